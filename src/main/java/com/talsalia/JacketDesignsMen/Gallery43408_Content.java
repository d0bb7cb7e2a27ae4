/*
 * Binds PhotoDetailActivity to Gallery43408: its photo file list, the gallery_4 asset folder, its
 * title and Up target.
 */
package com.talsalia.JacketDesignsMen;

/**
 * Full photo of a Gallery43408 entry.
 */
public class Gallery43408_Content extends PhotoDetailActivity {

    public Gallery43408_Content() {
        super(Gallery43408.class, R.array.Gallery43408_photo_files, "Gallery43408/gallery_4/",
                R.string.Gallery43408_activity_title);
    }
}
