package com.talsalia.JacketDesignsMen;

import android.content.Context;
import android.util.TypedValue;

/**
 * Reads colours from the current theme.
 */
public final class ColorResolver {

    private ColorResolver() {
    }

    /** The theme's colorPrimary. */
    public static int resolve(Context context) {
        TypedValue value = new TypedValue();
        // Passing true follows references, so data holds the colour value and not a resource id.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        return value.data;
    }
}
