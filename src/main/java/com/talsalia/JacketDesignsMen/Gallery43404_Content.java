/*
 * Binds PhotoDetailActivity to Gallery43404: its photo file list, the gallery_0 asset folder, its
 * title and Up target.
 */
package com.talsalia.JacketDesignsMen;

/**
 * Full photo of a Gallery43404 entry.
 */
public class Gallery43404_Content extends PhotoDetailActivity {

    public Gallery43404_Content() {
        super(Gallery43404.class, R.array.Gallery43404_photo_files, "Gallery43404/gallery_0/",
                R.string.Gallery43404_activity_title);
    }
}
