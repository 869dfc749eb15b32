/*
 * Supplies the pages of a lesson's step pager: one page per step plus one more, each an inflated
 * layout whose ImageView is filled with a PNG read from the app's assets. The pager calls
 * instantiateItem to build a page and destroyItem to drop it, and the returned view also serves as
 * the page key. Building a page may also raise a rating dialog, at most once per adapter, gated by
 * a boolean in the package-named preferences file that AdapterLessonsLV also writes lock flags
 * into.
 */
package com.evnelia.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evnelia.R;
import com.evnelia.entity.Lesson;

import java.io.InputStream;

public class AdapterLessonsImages extends PagerAdapter {
	private Lesson lesson;
	private LayoutInflater inflater;
	private Context context;

	public AdapterLessonsImages(Context context, Lesson lesson) {
		super();
		this.lesson = lesson;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Positions run from 0 to getSteps(), so a lesson with 10 steps has 11 pages and needs
		// assets step_00 to step_10.
		return lesson.getSteps() + 1;
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		// This works because instantiateItem returns the page view itself as its key object.
		return v == obj;
	}

	/**
	 * Set when the dialog is first shown, so later pages of this adapter never show it again; a
	 * new adapter starts at false, so only the stored flag stops prompts across adapters.
	 */
	private boolean asked;

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Log.d("MY","Instantiate item");
		Log.d("MY","$: "+(position*100.0f/(lesson.getSteps())+1>=40));
		Log.d("MY","!asked: "+(!asked));
		Log.d("MY","can we rate? "+ context
				.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
				.getBoolean("canwerate?number23232", true));

		// Ask once for a store rating after enough progress through the lesson
		if (position*100.0f/(lesson.getSteps())+1>=40 && !asked && context
				.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
				.getBoolean("canwerate?number23232", true)) {
			// The test divides before adding 1: with 10 steps, position 4 gives 40 + 1 = 41, which
			// passes, while position 3 gives 31 and does not.
			asked = true;
			Log.d("MY","We are starting");
			new AlertDialog.Builder(context)
					.setTitle("Rate")
					.setCancelable(false)
					.setMessage(
							"Are you ready to rate this app now?")
					.setPositiveButton("yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Yes and No both store false so the dialog is not offered
									// again, while Later stores true and leaves it eligible for
									// the next adapter.
									context
											.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
											.putBoolean("canwerate?number23232", false).apply();
									dialog.dismiss();

									final String appPackage = context.getPackageName();
									Log.d("MY ", "appPackage = " + appPackage);
									// The market URI opens the store app; if no activity handles
									// it, the web store page is opened instead.
									try {
										context.startActivity(new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("market://details?id="
														+ appPackage)));
									} catch (ActivityNotFoundException anfe) {
										context.startActivity(new Intent(
												Intent.ACTION_VIEW,
												Uri.parse("https://play.google.com/store/apps/details?id="
														+ appPackage)));
									}
								}
							})
					.setNegativeButton("no", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							context
									.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
									.putBoolean("canwerate?number23232", false).apply();
							dialogInterface.dismiss();
						}
					})
					.setNeutralButton("Later", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							context
									.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
									.putBoolean("canwerate?number23232", true).apply();
							dialogInterface.dismiss();
						}
					})
					.show();
		}
		// attachToRoot is false because the view is added to the container explicitly below.
		View view = inflater.inflate(R.layout.item_lesson_image, container,
				false);
		ImageView ivImage = view.findViewById(R.id.ivImage);
		// Asset path pads both numbers to two digits, e.g. lesson id 3, position 7 gives
		// "lesson03/step_07.png"; the stream closes after decoding.
		try (InputStream is = context.getAssets()
					.open("lesson" + (lesson.getId() < 10 ? "0"+ lesson.getId() : lesson.getId()) + "/step_"
									+ (position < 10 ? "0" + position : position)
									+ ".png")) {
			ivImage.setImageDrawable(Drawable.createFromStream(is, null));
		} catch (Exception e) {
			// A missing or unreadable asset only prints the trace; the page is still added, with
			// an empty image.
			e.printStackTrace();
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Assumes the item layout's root is a LinearLayout, since the cast would otherwise throw.
		container.removeView((LinearLayout) object);
	}

}
