/*
 * Checks that SharedPrefs saves strings, ints and booleans and reads them back, with the given
 * default for a missing key.
 */
package com.evnelia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsTest {

	@Test
	public void savedValuesComeBackFromMyPref() {
		Context c = RuntimeEnvironment.getApplication();
		SharedPrefs.saveStringPrefs("name", "Anna", c);
		SharedPrefs.saveIntPrefs("level", 7, c);
		SharedPrefs.saveBoolPrefs("sound", false, c);

		assertEquals("Anna", SharedPrefs.loadStringPrefs("name", "none", c));
		assertEquals(7, SharedPrefs.loadIntPrefs("level", 0, c));
		assertFalse(SharedPrefs.loadBooleanPrefs("sound", true, c));
		assertEquals("none", SharedPrefs.loadStringPrefs("missing", "none", c));
		// Values go to the file MY_PREF, not the app's default preferences file.
		assertEquals(7, c.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).getInt("level", 0));
		assertFalse(c.getSharedPreferences(c.getPackageName() + "_preferences", Context.MODE_PRIVATE)
				.contains("level"));
	}
}
