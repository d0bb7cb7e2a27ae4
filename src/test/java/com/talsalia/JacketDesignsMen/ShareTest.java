/*
 * Checks the long-press menu on a gallery cell: its title, two items, and that Share sends the
 * photo's exact bytes as an image/jpeg stream through a chooser. Also checks that menu items whose
 * id is -1 start nothing.
 */
package com.talsalia.JacketDesignsMen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ContextMenu;
import com.android.internal.view.menu.ContextMenuBuilder;
import java.io.InputStream;
import java.util.Collection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class ShareTest {

    private final Class<?> gallery;
    private final String folder;

    public ShareTest(Class<?> gallery, int titleResId, String folder) {
        this.gallery = gallery;
        this.folder = folder;
    }

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> galleries() {
        return GalleryScreens.all();
    }

    @Test
    public void shareFromTheLongPressMenuHandsOnThePhotosBytes() throws Exception {
        AndromoActivity screen = GalleryScreens.open(gallery);
        // Position 2 is the third photo, photo3.jpg, compared byte for byte below.
        ContextMenuBuilder menu = GalleryScreens.longPress(screen, 2);
        assertEquals(screen.getString(R.string.photo_context_menu_title), menu.getHeaderTitle());
        assertEquals(2, menu.size());
        assertEquals(1, menu.getItem(0).getGroupId());
        assertEquals(screen.getString(R.string.photo_context_menu_wallpaper), menu.getItem(0).getTitle());
        assertEquals(3, menu.getItem(1).getGroupId());
        // The item id carries the long-pressed position; the second test relies on -1 meaning no
        // position.
        assertEquals(2, menu.getItem(1).getItemId());

        assertTrue(screen.onContextItemSelected(menu.getItem(1)));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(screen.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Type and bytes come back through the content resolver, so the Uri must resolve to a
        // provider that serves the asset.
        assertEquals("image/jpeg", screen.getContentResolver().getType(stream));
        try (InputStream in = screen.getContentResolver().openInputStream(stream)) {
            assertArrayEquals(GalleryScreens.assetBytes(screen, folder + "photo3.jpg"), in.readAllBytes());
        }
    }

    @Test
    public void anItemWithNoPositionStartsNothing() {
        AndromoActivity screen = GalleryScreens.open(gallery);
        ContextMenu menu = new ContextMenuBuilder(screen);
        // Group 3 with id -1 is a share item with no position; group 1 is the wallpaper item.
        screen.onContextItemSelected(menu.add(3, -1, 0, R.string.photo_context_menu_share));
        screen.onContextItemSelected(menu.add(1, -1, 0, R.string.photo_context_menu_wallpaper));
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Neither item may start an activity nor ask for any permission.
        assertNull(shadowOf(screen).getLastRequestedPermission());
    }
}
