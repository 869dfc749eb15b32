/*
 * Static helpers that save and load string, int and boolean values in the private preferences file
 * named MY_PREF, which is separate from the package-named file the lesson adapters use. Each call
 * opens the file by name, so no instance or setup call is needed.
 */
package com.evnelia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
	public static void saveStringPrefs(String Variable_Name, String Value,
			Context c) {
		SharedPreferences prefs = c.getSharedPreferences("MY_PREF",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(Variable_Name, Value);
		// commit writes synchronously on the calling thread; its success result is ignored here
		// and in the other save methods.
		editor.commit();
	}

	public static void saveIntPrefs(String Variable_Name, int Value,
			Context c) {
		SharedPreferences prefs = c.getSharedPreferences("MY_PREF",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(Variable_Name, Value);
		editor.commit();
	}

	public static String loadStringPrefs(String var_name,
			String default_value, Context c) {
		SharedPreferences sp = c.getSharedPreferences("MY_PREF",
				Context.MODE_PRIVATE);
		// Returns default_value when the key is absent.
		String value = sp.getString(var_name, default_value);
		return value;
	}

	public static int loadIntPrefs(String var_name, int default_value,
			Context c) {
		SharedPreferences sp = c.getSharedPreferences("MY_PREF",
				Context.MODE_PRIVATE);
		int value = sp.getInt(var_name, default_value);
		return value;
	}

	/**
	 * Value is boxed, so passing null throws a NullPointerException when it is unboxed for
	 * putBoolean.
	 */
	public static void saveBoolPrefs(String Variable_Name, Boolean Value,
			Context c) {
		SharedPreferences prefs = c.getSharedPreferences("MY_PREF",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(Variable_Name, Value);
		editor.commit();
	}

	/**
	 * Always returns a non-null Boolean, boxed from the primitive result.
	 */
	public static Boolean loadBooleanPrefs(String var_name,
			boolean default_value, Context c) {
		SharedPreferences sp = c.getSharedPreferences("MY_PREF",
				Context.MODE_PRIVATE);
		Boolean value = sp.getBoolean(var_name, default_value);
		return value;
	}

}
