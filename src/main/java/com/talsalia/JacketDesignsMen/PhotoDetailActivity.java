/*
 * Shows one full-size photo of a gallery, chosen by the "index_position" extra, with the gallery's
 * title, and sends Up back to that gallery. Each subclass passes its gallery class, a string-array
 * resource of file names, an asset folder and a title. The photo is tagged with its path before
 * asking ImageCache, so a late decode only lands if the view still expects that path.
 */
package com.talsalia.JacketDesignsMen;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Detail screen of a gallery: shows the full photo at the "index_position" extra under the
 * gallery's title. Up returns to the gallery.
 */
public abstract class PhotoDetailActivity extends AndromoActivity {

    /**
     * Shared by all detail screens; it keeps no state between calls.
     */
    private static AndromoActivity.NavigationHelper parentChecker = new AndromoActivity.NavigationHelper();

    private final Class<?> gallery;
    private final int photoFilesResId;
    private final String assetFolder;
    private final int titleResId;

    protected PhotoDetailActivity(Class<?> gallery, int photoFilesResId, String assetFolder, int titleResId) {
        this.gallery = gallery;
        this.photoFilesResId = photoFilesResId;
        this.assetFolder = assetFolder;
        this.titleResId = titleResId;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_detail);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(titleResId);
        String[] photoFiles = getResources().getStringArray(photoFilesResId);
        // The extra defaults to 0 and must lie within the array. With folder
        // "Gallery43405/gallery_1/", index 1 and files photo1.jpg, photo2.jpg, photo3.jpg, the
        // path is "Gallery43405/gallery_1/photo2.jpg".
        String photoPath = assetFolder + photoFiles[getIntent().getIntExtra("index_position", 0)];
        ImageView photo = (ImageView) findViewById(R.id.photo);
        // Set before the request so ImageLoadCallback can match this path when the decode arrives.
        photo.setTag(photoPath);
        BitmapDrawable drawable = ImageCache.getInstance(this).getDrawable(photoPath,
                new ImageLoadCallback(photo, photoPath));
        // On a cache hit the callback never fires, so this branch applies the drawable and clears
        // the tag itself.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
    }

    @Override
    public String[] getParentClassNamesArray() {
        // One candidate only, so Up works exactly when the gallery class can be loaded.
        return new String[] {gallery.getName()};
    }

    @Override
    protected boolean isParentReachable() {
        // The theme name is ignored by isReachable.
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Detail";
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(titleResId);
    }
}
