/*
 * Stores and reads booleans and longs in the private preferences file share_data. As the tests
 * show, the splash screen keeps the privacy choice and the version code it was given for there.
 */
package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values in one SharedPreferences file; the type of the default or of the value picks the accessor.
 */
public class SPUtil {
    private static final String FILE_NAME = "share_data";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        // Only Boolean and Long are written. Any other value, such as an Integer 1 or a String,
        // leaves the key unchanged, though the empty edit is still applied.
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        // apply() writes to disk in the background but updates the in-memory values at once, so a
        // get() right after sees the new value.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences preferences = preferences(context);
        // The default's type picks the getter. An Integer default is returned without reading
        // anything. Reading a key stored as a long with a Boolean default throws
        // ClassCastException.
        if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        }
        return defaultValue;
    }
}
