/*
 * Opens the home screen and checks its title, that it lists every gallery in GalleryScreens order
 * and that tapping each row starts the matching gallery.
 */
package com.talsalia.JacketDesignsMen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void startListsTheGalleriesAndATapOpensThatGallery() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Jacket Designs Men", home.getSupportActionBar().getTitle());
        // The ListView is the content view's only child because MainActivity sets it directly.
        ListView list = (ListView) ((ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        List<Object[]> galleries = GalleryScreens.all();
        assertEquals(galleries.size(), list.getCount());
        for (int i = 0; i < galleries.size(); i++) {
            assertEquals(home.getString((Integer) galleries.get(i)[1]), list.getItemAtPosition(i));
            // The item id passed equals the position; getNextStartedActivity then consumes the
            // intent, so each pass sees only its own start.
            list.performItemClick(list.getChildAt(i), i, i);
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) galleries.get(i)[0]).getName(), started.getComponent().getClassName());
        }
    }
}
