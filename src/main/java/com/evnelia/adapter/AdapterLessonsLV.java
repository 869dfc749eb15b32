/*
 * Feeds a list of lessons, sorted by their order value, into rows showing name, step count, icon,
 * rating and a lock marker. The constructor sorts the passed list in place and, the first time it
 * runs, writes one lock flag per lesson id into the package-named preferences file; getView then
 * reads those flags back for each row. Because the flags are written only once, a lesson with no
 * stored flag reads as false and shows unlocked.
 */
package com.evnelia.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelia.R;
import com.evnelia.entity.Lesson;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AdapterLessonsLV extends BaseAdapter {
	
	private Context context;
	private ArrayList<Lesson> lessons;
	private LayoutInflater mInf;
	
	public AdapterLessonsLV(Context context, ArrayList<Lesson> lessons) {
		super();
		this.context = context;
		// Sorting happens before the lock flags are written, so the first four are the four lowest
		// order values; the caller's list is reordered too.
		Collections.sort(lessons, new Comparator<Lesson>() {
			@Override
			public int compare(Lesson lesson, Lesson t1) {
				return lesson.getOrder()-t1.getOrder();
			}
		});
		this.lessons = lessons;
		SharedPreferences sp=context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
		// On first run, lock every lesson after the first four
		if(!sp.getBoolean("filled", false)){
			// With five lessons, indexes 0 to 3 get false (unlocked) and index 4 gets true
			// (locked).
			for (int i=0; i<lessons.size(); i++){
				if(i > 3){
					sp.edit().putBoolean(String.valueOf(lessons.get(i).getId()), true).apply();
					Log.d("MY","true");
				}else {
					sp.edit().putBoolean(String.valueOf(lessons.get(i).getId()), false).apply();
					Log.d("MY","false");
				}
			}
			// The filled marker is stored only after the loop, so the loop runs again on each
			// construction until this line is reached.
			sp.edit().putBoolean("filled", true).apply();
		}

		mInf = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return lessons.size();
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the Lesson object.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		// Row ids are lesson ids, which are also the preference keys and the asset folder numbers.
		return lessons.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Recycled rows carry their ViewHolder as a tag, so the view lookups by id happen only
		// when a row is first inflated.
		if (convertView != null)
			vh = (ViewHolder) convertView.getTag();
		else {
			convertView = mInf.inflate(R.layout.item_lesson, parent, false);
			vh = new ViewHolder();
			vh.name = convertView.findViewById(R.id.tvName);
			vh.steps = convertView.findViewById(R.id.tvSteps);
			vh.icon = convertView.findViewById(R.id.ivIcon);
			vh.rate = convertView.findViewById(R.id.ivRate);
			vh.lock = convertView.findViewById(R.id.ivLock);
			convertView.setTag(vh);
		}
		Lesson lesson = lessons.get(position);
		vh.name.setText(lesson.getName());
		vh.steps.setText(lesson.getSteps() + " steps");
		// The lock marker is set to GONE rather than INVISIBLE, so it takes no space when the
		// lesson is unlocked.
		if(	context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).getBoolean(String.valueOf(lesson.getId()), false))
			vh.lock.setVisibility(View.VISIBLE);
		else vh.lock.setVisibility(View.GONE);
		Log.d("MY","Lessond id: " + lesson.getId()+". Is locked: " + context
				.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
				.getBoolean(String.valueOf(lesson.getId()), false));
		try {
			// Ids below 10 get a leading zero, e.g. id 7 gives "lesson07/icon.png".
			// Each stream closes after decoding.
			if (lesson.getId() >= 10) {
				try (InputStream is = context.getAssets().open(
								"lesson" + lesson.getId() + "/icon.png")) {
					vh.icon.setImageDrawable(Drawable.createFromStream(is, null));
				}
			} else
				try (InputStream is = context.getAssets().open(
								"lesson0" + lesson.getId() + "/icon.png")) {
					vh.icon.setImageDrawable(Drawable.createFromStream(is, null));
				}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		int rate;
		// Ratings 1 to 5 each map to their own drawable; 0, negatives and anything above 5 fall
		// back to rate0.
		switch (lesson.getRate()) {
		case 1:
			rate = R.drawable.rate1;
			break;
		case 2:
			rate = R.drawable.rate2;
			break;
		case 3:
			rate = R.drawable.rate3;
			break;
		case 4:
			rate = R.drawable.rate4;
			break;
		case 5:
			rate = R.drawable.rate5;
			break;
		default:
			rate = R.drawable.rate0;
			break;
		}
		vh.rate.setImageResource(rate);
		return convertView;
	}
	
	/**
	 * Caches a row's child views so getView can reuse them without searching the layout again.
	 */
	private static class ViewHolder {
		TextView name, steps;
		ImageView icon, rate, lock;
	}
	
}
