/*
 * Reads and writes string values in one private SharedPreferences file. getString returns null for
 * a key that was never written, and putString saves in the background through apply.
 */
package com.zalnolio.transport.utils;

import android.content.Context;

/**
 * String values kept in the app's shared preferences.
 */
public class Prefs {

    private static final String NAME = "transport_prefs";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, null);
    }
}
