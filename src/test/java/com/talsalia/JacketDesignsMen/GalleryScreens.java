/*
 * Shared test data and helpers: the table of galleries that the parameterized tests run over, plus
 * helpers that open a gallery in Robolectric, reach its grid cells, long-press a cell and compare
 * displayed pixels with decoded assets. shown() bridges ImageCache's background decode by pumping
 * the main looper until a drawable appears.
 */
package com.talsalia.JacketDesignsMen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import com.android.internal.view.menu.ContextMenuBuilder;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import org.robolectric.Robolectric;

/** The seven galleries, and what the tests do on their screens as a user would. */
final class GalleryScreens {

    static final String PHOTOS = "Pictures/Jacket Designs Men";

    private GalleryScreens() {
    }

    /** Gallery class, its title and its asset folder. */
    static List<Object[]> all() {
        // Row order matches MainActivity's list, which HomeScreenTest checks index by index.
        // Columns are class, title resource and asset folder, in the order the test constructors
        // take them.
        return Arrays.asList(new Object[][] {
                {Gallery43404.class, R.string.Gallery43404_activity_title, "Gallery43404/gallery_0/"},
                {Gallery43405.class, R.string.Gallery43405_activity_title, "Gallery43405/gallery_1/"},
                {Gallery43406.class, R.string.Gallery43406_activity_title, "Gallery43406/gallery_2/"},
                {Gallery43407.class, R.string.Gallery43407_activity_title, "Gallery43407/gallery_3/"},
                {Gallery43408.class, R.string.Gallery43408_activity_title, "Gallery43408/gallery_4/"},
                {Gallery43409.class, R.string.Gallery43409_activity_title, "Gallery43409/gallery_5/"},
                {Gallery43411.class, R.string.Gallery43411_activity_title, "Gallery43411/gallery_7/"},
        });
    }

    static AndromoActivity open(Class<?> gallery) {
        // setup() takes the activity through create, start and resume, so views and adapters are
        // bound; asSubclass throws ClassCastException if the class is no Activity.
        return (AndromoActivity) Robolectric.buildActivity(gallery.asSubclass(Activity.class)).setup().get();
    }

    static RecyclerView grid(Activity gallery) {
        return (RecyclerView) gallery.findViewById(R.id.recycler);
    }

    /** The grid cell of the photo at position. */
    static View cell(Activity gallery, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so
        // position must be a visible cell.
        return grid(gallery).findViewHolderForAdapterPosition(position).itemView;
    }

    static ImageView thumbnail(Activity gallery, int position) {
        return (ImageView) cell(gallery, position).findViewById(R.id.thumbnail);
    }

    /** Long-presses the thumbnail at position and returns the context menu it builds. */
    static ContextMenuBuilder longPress(Activity gallery, int position) {
        // Builds the menu directly from the cell's context-menu callback, without a real
        // long-press gesture.
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        cell(gallery, position).createContextMenu(menu);
        return menu;
    }

    /** Runs the main looper until the image view shows a drawable that ImageCache decodes. */
    static Drawable shown(ImageView view) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about 5 seconds, letting ImageCache's worker finish and
        // then running its posted callback; on timeout it returns null.
        for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return view.getDrawable();
    }

    /** The colour at the centre of the drawable's bitmap. */
    static int colour(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // For a 100x60 bitmap this reads the pixel at (50, 30).
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    static int assetColour(Activity activity, String path) throws IOException {
        // Decodes the asset on its own, so the test has an expected value that does not come from
        // ImageCache.
        try (InputStream in = activity.getAssets().open(path)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        }
    }

    static byte[] assetBytes(Activity activity, String path) throws IOException {
        try (InputStream in = activity.getAssets().open(path)) {
            // readAllBytes needs Java 9 or later.
            return in.readAllBytes();
        }
    }
}
