package com.selsania.union.sdk.project_mm.utils;

import android.content.Context;

/**
 * Looks resources up by name at runtime (getIdentifier), so the SDK code needs no compiled R.
 * The one-argument forms use the context given to init, which is the game Activity.
 */
public class ResourceUtils {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }

    private static int getIdentifier(Context ctx, String name, String type) {
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }

    public static int getLayoutId(String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getLayoutId(Context ctx, String name) {
        return getIdentifier(ctx, name, "layout");
    }

    public static int getViewId(String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getId(String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getId(Context ctx, String name) {
        return getIdentifier(ctx, name, "id");
    }

    public static int getDrawableId(String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getDrawableId(Context ctx, String name) {
        return getIdentifier(ctx, name, "drawable");
    }

    public static int getStyleId(String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getStyleResId(Context ctx, String name) {
        return getIdentifier(ctx, name, "style");
    }

    public static String getString(String name) {
        return context.getString(getIdentifier(context, name, "string"));
    }

    /**
     * Returns the resolved colour value (not the resource id), as setBackgroundColor expects.
     */
    public static int getColorId(String name) {
        return context.getResources().getColor(getIdentifier(context, name, "color"));
    }
}
