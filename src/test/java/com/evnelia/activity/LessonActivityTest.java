package com.evnelia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.evnelia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LessonActivityTest {

	/** Opens the list's first lesson (Circles, 4 steps) as a tap on its row does. */
	static LessonActivity openFirstLesson() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ListView lv = MainActivityTest.listOf(main);
		lv.performItemClick(MainActivityTest.row(lv, 0), 0, lv.getItemIdAtPosition(0));
		LessonActivity activity = Robolectric.buildActivity(LessonActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static ViewPager pagerOf(LessonActivity activity) {
		return (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	static ViewGroup pageAt(ViewPager pager, int position) {
		pager.setCurrentItem(position, false);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == position * pager.getWidth())
				return (ViewGroup) pager.getChildAt(i);
		return null;
	}

	@Test
	public void pagerShowsEachStepImage() throws Exception {
		LessonActivity activity = openFirstLesson();
		ViewPager pager = pagerOf(activity);
		assertEquals(5, pager.getAdapter().getCount());
		for (int p = 0; p < 5; p++) {
			ImageView iv = (ImageView) pageAt(pager, p).findViewById(R.id.ivImage);
			assertEquals(BitmapFactory.decodeStream(activity.getAssets().open("lesson02/step_0" + p + ".png")).getPixel(0, 0),
					((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(0, 0));
		}
	}
}
