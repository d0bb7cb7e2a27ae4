package com.talsalia.JacketDesignsMen;

/**
 * Switches for the features that the gallery screens offer.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    /** The app offers "Set as wallpaper". */
    public static boolean isWallpaperDisabled() {
        // Always false, so "Set as wallpaper" stays in the photo menus.
        return false;
    }
}
