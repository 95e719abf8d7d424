/*
 * Maps a resource name to its id at run time through Resources.getIdentifier, resolved in the
 * context's own package, so SDK code can find layouts, views and drawables without compile-time R
 * constants. An unknown name gives 0, and callers must not treat that as a real id.
 */
package com.velvaro.sys.sdk.utils;

import android.content.Context;

/**
 * Looks the SDK's resources up by name, in the package of the app that holds them.
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
