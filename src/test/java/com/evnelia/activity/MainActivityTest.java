/*
 * Robolectric test for the lesson list: it checks each row's text, images and lock against the
 * expected sort order, which rows open the pager, and that stored locks are read again by a second
 * launch.
 */
package com.evnelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evnelia.R;
import com.evnelia.entity.Lesson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * MainActivity sets the ListView itself as content, so it is the content frame's only child.
	 */
	static ListView listOf(MainActivity activity) {
		return (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * A null convertView makes the adapter inflate a fresh row each call.
	 */
	static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	@Test
	public void listShowsLessonsByOrderAndOpensOnlyUnlockedOnes() {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		ListView lv = listOf(activity);
		// Expected values by row after sorting, not in the file's order.
		String[] names = {"Circles", "Lines", "Faces", "Trees", "Cats", "Hands"};
		int[] steps = {4, 3, 3, 3, 3, 3};
		int[] rates = {R.drawable.rate5, R.drawable.rate4, R.drawable.rate0, R.drawable.rate3,
				R.drawable.rate1, R.drawable.rate2};
		assertEquals(6, lv.getCount());
		for (int i = 0; i < 6; i++) {
			View row = row(lv, i);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.tvName)).getText().toString());
			assertEquals(steps[i] + " steps", ((TextView) row.findViewById(R.id.tvSteps)).getText().toString());
			assertEquals(rates[i], shadowOf(((ImageView) row.findViewById(R.id.ivRate)).getDrawable()).getCreatedFromResId());
			assertNotNull(((ImageView) row.findViewById(R.id.ivIcon)).getDrawable());
			// The first four rows are unlocked and the last two locked.
			assertEquals(i < 4 ? View.GONE : View.VISIBLE, row.findViewById(R.id.ivLock).getVisibility());
		}

		// Row 2 is unlocked, so its lesson, id 12, goes to LessonActivity.
		lv.performItemClick(row(lv, 2), 2, lv.getItemIdAtPosition(2));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(LessonActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(12, ((Lesson) started.getSerializableExtra("lesson")).getId());
		lv.performItemClick(row(lv, 4), 4, lv.getItemIdAtPosition(4));
		// Row 4 is locked, so its tap starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Stored locks outlive a new launch: the "filled" flag stops a second fill
		activity.getSharedPreferences("com.evnelia_preferences", Context.MODE_PRIVATE).edit()
				.putBoolean("5", false).commit();
		// The new launch reads the same preferences file, where key 5 now unlocks row 4 only.
		lv = listOf(Robolectric.setupActivity(MainActivity.class));
		assertEquals(View.GONE, row(lv, 4).findViewById(R.id.ivLock).getVisibility());
		assertEquals(View.VISIBLE, row(lv, 5).findViewById(R.id.ivLock).getVisibility());
	}
}
