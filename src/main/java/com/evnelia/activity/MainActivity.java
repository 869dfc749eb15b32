package com.evnelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evnelia.adapter.AdapterLessonsLV;
import com.evnelia.entity.Lesson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Scanner;

/**
 * Launcher: the lessons from assets/lessons.json in a list; tapping an unlocked one opens its steps.
 */
public class MainActivity extends AppCompatActivity {
	private ArrayList<Lesson> lessons = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The "\\A" delimiter makes next() return the whole asset as one token.
			JSONArray array = new JSONArray(new Scanner(getAssets().open("lessons.json"), "UTF-8")
					.useDelimiter("\\A").next());
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				// Every entry needs all five keys as integers apart from name. A missing or
				// mistyped key throws and ends the loop at that entry.
				lessons.add(new Lesson(o.getInt("id"), o.getString("name"), o.getInt("steps"),
						o.getInt("order"), o.getInt("rate")));
			}
		} catch (Exception e) {
			// On failure, the lessons parsed so far are kept and the list still opens.
			e.printStackTrace();
		}
		ListView lv = new ListView(this);
		// The adapter sorts the list in place, so a row's position indexes it
		lv.setAdapter(new AdapterLessonsLV(this, lessons));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Lesson lesson = lessons.get(position);
				// Locks are stored by the adapter under the lesson id
				if (!getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE)
						.getBoolean(String.valueOf(lesson.getId()), false))
					startActivity(new Intent(MainActivity.this, LessonActivity.class)
							.putExtra("lesson", lesson));
			}
		});
		setContentView(lv);
	}
}
