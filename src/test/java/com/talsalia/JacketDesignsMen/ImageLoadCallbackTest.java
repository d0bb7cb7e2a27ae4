/*
 * Checks that ImageLoadCallback applies a decoded photo only when the view's tag still names that
 * callback's path, and clears the tag when it does.
 */
package com.talsalia.JacketDesignsMen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadCallbackTest {

    @Test
    public void aLateLoadLeavesARecycledViewAlone() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        BitmapDrawable photo = new BitmapDrawable(view.getResources(),
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // Tagging photo2 stands for a view rebound to another photo while photo1 was still
        // decoding.
        view.setTag("Gallery43404/gallery_0/photo2.jpg");

        new ImageLoadCallback(view, "Gallery43404/gallery_0/photo1.jpg").onImageLoaded(photo);
        assertNull(view.getDrawable());
        // The mismatched callback leaves both drawable and tag untouched.
        assertEquals("Gallery43404/gallery_0/photo2.jpg", view.getTag());

        new ImageLoadCallback(view, "Gallery43404/gallery_0/photo2.jpg").onImageLoaded(photo);
        assertSame(photo, view.getDrawable());
        // A matching load clears the tag so that no later callback can overwrite it.
        assertNull(view.getTag());
    }
}
