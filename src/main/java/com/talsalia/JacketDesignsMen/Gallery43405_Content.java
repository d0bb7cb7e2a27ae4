/*
 * Binds PhotoDetailActivity to Gallery43405: its photo file list, the gallery_1 asset folder, its
 * title and Up target.
 */
package com.talsalia.JacketDesignsMen;

/**
 * Full photo of a Gallery43405 entry.
 */
public class Gallery43405_Content extends PhotoDetailActivity {

    public Gallery43405_Content() {
        super(Gallery43405.class, R.array.Gallery43405_photo_files, "Gallery43405/gallery_1/",
                R.string.Gallery43405_activity_title);
    }
}
