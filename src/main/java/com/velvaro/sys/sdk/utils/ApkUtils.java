/*
 * Returns true only for a portrait configuration; landscape, square and undefined orientations all
 * count as not portrait.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ApkUtils {

    public static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
