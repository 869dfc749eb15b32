/*
 * Robolectric tests for the lesson pager: a lesson is opened the way a tap on the list opens it,
 * then paged through to check its step images and the rate prompt. Each helper idles the main
 * looper so that layout, page creation and click handlers have run before any assertion.
 */
package com.evnelia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.evnelia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LessonActivityTest {

	/** Opens the list's first lesson (Circles, 4 steps) as a tap on its row does. */
	static LessonActivity openFirstLesson() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ListView lv = MainActivityTest.listOf(main);
		// The click reaches MainActivity's listener, which hands its Intent to the shadow instead
		// of launching anything.
		lv.performItemClick(MainActivityTest.row(lv, 0), 0, lv.getItemIdAtPosition(0));
		// Building from the captured Intent gives onCreate the serialized lesson, as a real launch
		// would.
		LessonActivity activity = Robolectric.buildActivity(LessonActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static ViewPager pagerOf(LessonActivity activity) {
		return (ViewPager) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/**
	 * Jumps to a page without scrolling and returns the view laid out there, or null when no child
	 * sits at that offset.
	 */
	static ViewGroup pageAt(ViewPager pager, int position) {
		pager.setCurrentItem(position, false);
		shadowOf(Looper.getMainLooper()).idle();
		// Pages sit at position times the pager width, so on a 480-pixel pager page 2 is the child
		// whose left edge is 960.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == position * pager.getWidth())
				return (ViewGroup) pager.getChildAt(i);
		return null;
	}

	@Test
	public void pagerShowsEachStepImage() throws Exception {
		LessonActivity activity = openFirstLesson();
		ViewPager pager = pagerOf(activity);
		// The 4-step lesson is expected to have five pages, one per asset step_00 to step_04.
		assertEquals(5, pager.getAdapter().getCount());
		for (int p = 0; p < 5; p++) {
			ImageView iv = pageAt(pager, p).findViewById(R.id.ivImage);
			// Matching the top-left pixel ties each page to its own image file.
			assertEquals(BitmapFactory.decodeStream(activity.getAssets().open("lesson02/step_0" + p + ".png")).getPixel(0, 0),
					((BitmapDrawable) iv.getDrawable()).getBitmap().getPixel(0, 0));
		}
	}

	/**
	 * Set by promptAt, so the test can keep paging the screen it last opened.
	 */
	static ViewPager pager;

	/** A new pager, paged one by one: no prompt before the given page, the prompt there. */
	static AlertDialog promptAt(int position) {
		// Clears the dialog record so a prompt from an earlier opening is not taken for a new one.
		ShadowDialog.reset();
		pager = pagerOf(openFirstLesson());
		for (int p = 0; p < position; p++)
			pageAt(pager, p);
		assertNull(ShadowDialog.getLatestDialog());
		pageAt(pager, position);
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/**
	 * Idling lets the button's handler finish before its effects are checked.
	 */
	static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void ratePromptAsksOnceAndStoresTheAnswer() {
		Application app = RuntimeEnvironment.getApplication();
		// This is the file MainActivity builds from the package name.
		SharedPreferences sp = app.getSharedPreferences("com.evnelia_preferences", Context.MODE_PRIVATE);
		// Circles has 4 steps: page 2 is the first at 40% of the lesson, instantiated from page 1
		AlertDialog dialog = promptAt(1);
		assertTrue(dialog.isShowing());
		// Neutral sets the flag to true and opens nothing; paging on to page 4 must not raise a
		// second dialog.
		click(dialog, AlertDialog.BUTTON_NEUTRAL);
		assertTrue(sp.getBoolean("canwerate?number23232", false));
		assertNull(shadowOf(app).getNextStartedActivity());
		pageAt(pager, 4);
		assertSame(dialog, ShadowDialog.getLatestDialog());

		// After Negative, a fresh opening prompts on no page up to 4 and logs the check under tag
		// MY.
		click(promptAt(1), AlertDialog.BUTTON_NEGATIVE);
		assertFalse(sp.getBoolean("canwerate?number23232", true));
		assertNull(shadowOf(app).getNextStartedActivity());
		// Clearing keeps only the entries from the opening below.
		ShadowLog.clear();
		assertNull(promptAt(4));
		assertTrue(ShadowLog.getLogsForTag("MY").stream().anyMatch(l -> l.msg.equals("can we rate? false")));

		sp.edit().putBoolean("canwerate?number23232", true).commit();
		click(promptAt(1), AlertDialog.BUTTON_POSITIVE);
		assertFalse(sp.getBoolean("canwerate?number23232", true));
		assertEquals(Uri.parse("market://details?id=com.evnelia"), shadowOf(app).getNextStartedActivity().getData());

		// No store app: the https page is opened instead
		Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.evnelia");
		// Only the https Intent resolves, so with checkActivities on, the market Intent has no
		// target.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
		shadowOf(app).checkActivities(true);
		sp.edit().putBoolean("canwerate?number23232", true).commit();
		click(promptAt(1), AlertDialog.BUTTON_POSITIVE);
		assertEquals(web, shadowOf(app).getNextStartedActivity().getData());
	}
}
