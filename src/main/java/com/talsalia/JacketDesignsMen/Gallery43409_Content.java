/*
 * Binds PhotoDetailActivity to Gallery43409: its photo file list, the gallery_5 asset folder, its
 * title and Up target.
 */
package com.talsalia.JacketDesignsMen;

/**
 * Full photo of a Gallery43409 entry.
 */
public class Gallery43409_Content extends PhotoDetailActivity {

    public Gallery43409_Content() {
        super(Gallery43409.class, R.array.Gallery43409_photo_files, "Gallery43409/gallery_5/",
                R.string.Gallery43409_activity_title);
    }
}
