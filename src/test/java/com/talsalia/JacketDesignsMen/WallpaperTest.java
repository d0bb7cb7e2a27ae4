/*
 * Runs every test once for each row from GalleryScreens.all(), checking what a long-press at index
 * 1 followed by context item 0 does with the gallery's photo2.jpg. With write-external-storage
 * granted, the photo's asset bytes are copied into the public Pictures folder and a "Set as"
 * chooser is started. Without the permission, a rationale dialog or a permission request comes
 * first. Two optional shadows replace the wallpaper manager with one that records the bytes it
 * receives, and blank the second photo-file entry. The recorded bytes are static, so setUp clears
 * them before each test.
 */
package com.talsalia.JacketDesignsMen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;
import com.android.internal.view.menu.ContextMenuBuilder;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Collection;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@RunWith(ParameterizedRobolectricTestRunner.class)
public class WallpaperTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** Stands in for the system wallpaper service, which Robolectric cannot start on SDK 35. */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager {
        /**
         * Static so tests can read it without a handle on the WallpaperManager the app obtained;
         * it stays null if setStream is never reached.
         */
        static byte[] wallpaper;

        @Implementation
        protected static WallpaperManager getInstance(Context context) {
            // Gives the app a WallpaperManager built by Robolectric, whose calls route to this
            // shadow.
            return Shadow.newInstanceOf(WallpaperManager.class);
        }

        @Implementation
        protected int setStream(InputStream data) throws IOException {
            wallpaper = data.readAllBytes();
            return 1;
        }
    }

    /** Empties the second entry of each gallery's photo list, as a photo that has no file. */
    @Implements(Resources.class)
    public static class SecondPhotoHasNoFile extends ShadowResources {
        @RealObject Resources resources;

        @Implementation
        protected String[] getStringArray(int id) {
            // Goes through the @Direct reflector to reach the real implementation, so this shadow
            // does not call itself again.
            String[] entries = reflector(StringArrays.class, resources).getStringArray(id);
            // Only arrays whose entry name ends in _photo_files are altered, so titles and other
            // string arrays come back unchanged.
            if (resources.getResourceEntryName(id).endsWith("_photo_files")) {
                entries[1] = new String();
            }
            return entries;
        }
    }

    /**
     * Reflector view of Resources that reaches the unshadowed getStringArray.
     */
    @ForType(Resources.class)
    interface StringArrays {
        @Direct
        String[] getStringArray(int id);
    }

    private final Class<?> gallery;
    private final String photo;
    private Application app;

    public WallpaperTest(Class<?> gallery, int titleResId, String folder) {
        this.gallery = gallery;
        // The folder is concatenated as given, so it must already end with its separator for the
        // asset path to resolve.
        this.photo = folder + "photo2.jpg";
    }

    /**
     * "{0}" names each run after the gallery class.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> galleries() {
        return GalleryScreens.all();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RecordingWallpaperManager.wallpaper = null;
    }

    private static void setAsWallpaper(AndromoActivity screen) {
        // Fails here unless onContextItemSelected reports the item as handled.
        assertTrue(screen.onContextItemSelected(GalleryScreens.longPress(screen, 1).getItem(0)));
    }

    private static File saved(String name) {
        // Expected output location: a "Jacket Designs Men" folder inside the public Pictures
        // directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Jacket Designs Men/" + name);
    }

    /** The next started activity is a "Set as" chooser on a MediaStore content URI. */
    private static void assertSetAsChooser(AndromoActivity screen) {
        // getNextStartedActivity removes the intent it returns, so a second call after another
        // set-as checks the newer start.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(screen.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        Uri data = attach.getData();
        // The attached data must be a MediaStore content URI, not a file URI.
        assertEquals("content", data.getScheme());
        assertEquals(MediaStore.AUTHORITY, data.getAuthority());
    }

    @Test
    public void withThePermissionEachSetAsCopiesThePhotoAndOffersIt() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        AndromoActivity screen = GalleryScreens.open(gallery);
        byte[] bytes = GalleryScreens.assetBytes(screen, photo);

        setAsWallpaper(screen);
        assertArrayEquals(bytes, Files.readAllBytes(saved("wallpaper.jpg").toPath()));
        assertSetAsChooser(screen);

        // A second set-as must not overwrite the first copy: wallpaper.jpg already exists, so the
        // copy goes to wallpaper1.jpg.
        setAsWallpaper(screen);
        assertArrayEquals(bytes, Files.readAllBytes(saved("wallpaper1.jpg").toPath()));
        assertSetAsChooser(screen);
    }

    @Test
    public void theRationaleDialogAsksAgainOnlyOnOk() {
        // Makes the app show its explanation dialog before requesting the permission.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE, true);
        AndromoActivity screen = GalleryScreens.open(gallery);

        setAsWallpaper(screen);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Dismissing with the negative button must leave no permission request behind.
        assertNull(shadowOf(screen).getLastRequestedPermission());

        setAsWallpaper(screen);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {STORAGE}, request.requestedPermissions);
        // The permission is only requested here, not granted, so nothing is saved yet.
        assertFalse(saved("wallpaper.jpg").exists());
    }

    @Test
    public void theRequestCarriesCode2AndItsGrantFinishesThePhoto() throws Exception {
        AndromoActivity screen = GalleryScreens.open(gallery);
        setAsWallpaper(screen);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[] {STORAGE}, request.requestedPermissions);

        // Empty grant results act as a cancelled request: nothing may be written.
        screen.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[0]);
        assertFalse(saved("wallpaper.jpg").exists());

        // The permission is granted both in the shadow and in the result array, so the pending
        // photo is finished without another tap.
        shadowOf(app).grantPermissions(STORAGE);
        screen.onRequestPermissionsResult(2, new String[] {STORAGE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(GalleryScreens.assetBytes(screen, photo), Files.readAllBytes(saved("wallpaper.jpg").toPath()));
        assertSetAsChooser(screen);
    }

    @Test
    @Config(shadows = RecordingWallpaperManager.class)
    public void withNoChooserThePhotoGoesStraightToTheWallpaperManager() throws Exception {
        shadowOf(app).grantPermissions(STORAGE);
        // startActivity now throws when nothing resolves the chooser, which forces the path that
        // hands the stream to WallpaperManager.
        shadowOf(app).checkActivities(true);
        AndromoActivity screen = GalleryScreens.open(gallery);

        setAsWallpaper(screen);
        assertArrayEquals(GalleryScreens.assetBytes(screen, photo), RecordingWallpaperManager.wallpaper);
        // No toast yet, because success is only reported once the wallpaper-changed broadcast
        // arrives.
        assertEquals(0, ShadowToast.shownToastCount());

        for (int i = 0; i < 2; i++) {
            app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Two broadcasts still give one toast, so only the first change after a set-as is
        // reported.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(screen.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = SecondPhotoHasNoFile.class)
    public void aPhotoWithNoFileIsNeitherSetNorShared() {
        shadowOf(app).grantPermissions(STORAGE);
        AndromoActivity screen = GalleryScreens.open(gallery);
        ContextMenuBuilder menu = GalleryScreens.longPress(screen, 1);

        // Both items still report handled, but neither may start an activity or write a file.
        assertTrue(screen.onContextItemSelected(menu.getItem(0)));
        assertTrue(screen.onContextItemSelected(menu.getItem(1)));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(saved("wallpaper.jpg").exists());
    }
}
