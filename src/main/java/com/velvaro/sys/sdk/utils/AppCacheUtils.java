/*
 * Keeps strings across runs in the private "scc_cache" preferences file. Each get makes a new
 * wrapper, but every wrapper reads and writes the same file.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small texts the SDK keeps across runs.
 */
public class AppCacheUtils {

    private final SharedPreferences mPrefs;

    private AppCacheUtils(Context context) {
        // Going through the application context keeps the wrapper from holding an Activity.
        mPrefs = context.getApplicationContext().getSharedPreferences("scc_cache", Context.MODE_PRIVATE);
    }

    public static AppCacheUtils get(Context context) {
        return new AppCacheUtils(context);
    }

    /** the text kept under key, null when none */
    public String getString(String key) {
        return mPrefs.getString(key, null);
    }

    public void put(String key, String value) {
        // apply writes to disk in the background, and a getString right after it already sees the
        // new value.
        mPrefs.edit().putString(key, value).apply();
    }
}
