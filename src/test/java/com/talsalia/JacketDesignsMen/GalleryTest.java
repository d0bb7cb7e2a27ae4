/*
 * Runs each gallery row from GalleryScreens through the same checks: the grid shows the right
 * title and three thumbnails matching their assets, tapping a cell opens that photo's detail
 * screen whose Up leads back to the gallery, and Up from the gallery leads home. Pixel checks
 * compare centre colours because decodes finish on another thread.
 */
package com.talsalia.JacketDesignsMen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import java.util.Collection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

/**
 * One run of every test per row of GalleryScreens.all(), each row passed to the constructor.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class GalleryTest {

    private final Class<?> gallery;
    private final int titleResId;
    private final String folder;

    public GalleryTest(Class<?> gallery, int titleResId, String folder) {
        this.gallery = gallery;
        this.titleResId = titleResId;
        this.folder = folder;
    }

    /**
     * "{0}" names each run after the gallery class.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> galleries() {
        return GalleryScreens.all();
    }

    @Test
    public void showsItsTitleAndThreeThumbnailsInAGrid() throws Exception {
        AndromoActivity screen = GalleryScreens.open(gallery);
        assertEquals(screen.getString(titleResId), screen.getSupportActionBar().getTitle());
        assertEquals(3, GalleryScreens.grid(screen).getAdapter().getItemCount());
        for (int p = 0; p < 3; p++) {
            ImageView thumbnail = GalleryScreens.thumbnail(screen, p);
            // Position p maps to file photo(p+1).jpg, so p = 0 checks photo1.jpg.
            assertEquals(GalleryScreens.assetColour(screen, folder + "photo" + (p + 1) + ".jpg"),
                    GalleryScreens.colour(GalleryScreens.shown(thumbnail)));
        }
    }

    @Test
    public void tapOpensTheDetailScreenOfThatPhotoAndUpReturnsToTheGallery() throws Exception {
        AndromoActivity screen = GalleryScreens.open(gallery);
        // Cell 1 is the second photo, so the extra below must be 1.
        GalleryScreens.cell(screen, 1).performClick();
        Intent detailIntent = shadowOf(screen).getNextStartedActivity();
        // Detail screens are found by appending "_Content" to the gallery class name.
        assertEquals(gallery.getName() + "_Content", detailIntent.getComponent().getClassName());
        assertEquals(1, detailIntent.getIntExtra("index_position", -1));

        // Builds the detail screen from the very Intent the gallery sent, so it reads the same
        // index_position extra.
        AndromoActivity detail = (AndromoActivity) Robolectric.buildActivity(
                Class.forName(detailIntent.getComponent().getClassName()).asSubclass(Activity.class),
                detailIntent).setup().get();
        assertEquals(screen.getString(titleResId), detail.getSupportActionBar().getTitle());
        ImageView photo = (ImageView) detail.findViewById(R.id.photo);
        int shown = GalleryScreens.colour(GalleryScreens.shown(photo));
        assertEquals(GalleryScreens.assetColour(detail, folder + "photo2.jpg"), shown);
        // Guards against the detail screen falling back to index 0, which would show photo1.
        assertNotEquals(GalleryScreens.assetColour(detail, folder + "photo1.jpg"), shown);

        // True means AndromoActivity handled Up itself rather than passing it on.
        assertTrue(detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent up = shadowOf(detail).getNextStartedActivity();
        assertEquals(gallery.getName(), up.getComponent().getClassName());
        // Checks that CLEAR_TOP is set, which brings back the existing gallery.
        assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void upFromTheGalleryGoesToTheHomeScreen() {
        AndromoActivity screen = GalleryScreens.open(gallery);
        // Relies on each gallery reaching MainActivity as its parent, which the assertions below
        // confirm.
        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        Intent up = shadowOf(screen).getNextStartedActivity();
        assertNotNull(up);
        assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
