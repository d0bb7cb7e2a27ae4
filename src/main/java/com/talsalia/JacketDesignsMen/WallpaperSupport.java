package com.talsalia.JacketDesignsMen;

import android.app.Activity;
import android.content.Intent;

/**
 * How the gallery screens hand a photo to the system for a wallpaper.
 */
public final class WallpaperSupport {

    private WallpaperSupport() {
    }

    /** Whether the "Set as" chooser is also used below API 9. */
    public static boolean useChooser() {
        // Always false.
        return false;
    }

    /** Whether a fallback screen stands in when nothing takes the "Set as" chooser. */
    public static boolean hasFallback() {
        return false;
    }

    /** Opens the system wallpaper picker. */
    public static void showFallback(Activity activity) {
        // Opens the system screen that picks a wallpaper.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
