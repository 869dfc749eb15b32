package com.evnelia.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.evnelia.adapter.AdapterLessonsImages;
import com.evnelia.entity.Lesson;

/**
 * Pager over the step images of the lesson handed in the Intent.
 */
public class LessonActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewPager pager = new ViewPager(this);
		// Without a "lesson" extra, getSerializableExtra returns null and the adapter receives
		// null.
		pager.setAdapter(new AdapterLessonsImages(this,
				(Lesson) getIntent().getSerializableExtra("lesson")));
		setContentView(pager);
	}
}
