package com.talsalia.JacketDesignsMen;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Shows a photo that ImageCache decoded, unless the view has since been bound to another path.
 */
public class ImageLoadCallback {

    private final ImageView view;
    private final String path;

    public ImageLoadCallback(ImageView view, String path) {
        this.view = view;
        this.path = path;
    }

    public void onImageLoaded(BitmapDrawable drawable) {
        // The tag holds the path the view waits for; a different tag means the view now shows
        // another photo.
        if (path.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            // Clears the tag so that this view waits for nothing more.
            view.setTag(null);
        }
    }
}
