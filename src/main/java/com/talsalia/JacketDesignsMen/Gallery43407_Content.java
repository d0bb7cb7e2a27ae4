/*
 * Binds PhotoDetailActivity to Gallery43407: its photo file list, the gallery_3 asset folder, its
 * title and Up target.
 */
package com.talsalia.JacketDesignsMen;

/**
 * Full photo of a Gallery43407 entry.
 */
public class Gallery43407_Content extends PhotoDetailActivity {

    public Gallery43407_Content() {
        super(Gallery43407.class, R.array.Gallery43407_photo_files, "Gallery43407/gallery_3/",
                R.string.Gallery43407_activity_title);
    }
}
