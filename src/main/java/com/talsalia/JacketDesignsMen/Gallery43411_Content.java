/*
 * Binds PhotoDetailActivity to Gallery43411: its photo file list, the gallery_7 asset folder, its
 * title and Up target.
 */
package com.talsalia.JacketDesignsMen;

/**
 * Full photo of a Gallery43411 entry.
 */
public class Gallery43411_Content extends PhotoDetailActivity {

    public Gallery43411_Content() {
        super(Gallery43411.class, R.array.Gallery43411_photo_files, "Gallery43411/gallery_7/",
                R.string.Gallery43411_activity_title);
    }
}
