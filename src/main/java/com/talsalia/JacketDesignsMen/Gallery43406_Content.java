/*
 * Binds PhotoDetailActivity to Gallery43406: its photo file list, the gallery_2 asset folder, its
 * title and Up target.
 */
package com.talsalia.JacketDesignsMen;

/**
 * Full photo of a Gallery43406 entry.
 */
public class Gallery43406_Content extends PhotoDetailActivity {

    public Gallery43406_Content() {
        super(Gallery43406.class, R.array.Gallery43406_photo_files, "Gallery43406/gallery_2/",
                R.string.Gallery43406_activity_title);
    }
}
