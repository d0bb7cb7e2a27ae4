/*
 * Shows a grid of square photo thumbnails loaded from bundled assets, opens a detail screen when
 * one is tapped, and offers a long-press menu to set a photo as wallpaper or to share it. onCreate
 * sizes the thumbnails from the display and gives them to GalleryAdapter, whose view holders
 * report taps back through ItemClickListener, which is this activity. A wallpaper choice passes
 * through onContextItemSelected and a storage-permission check, then through
 * onRequestPermissionsResult when needed, to setAsWallpaper. That method either writes the asset
 * stream to WallpaperManager or copies the asset into the public pictures folder, registers it
 * with MediaStore and opens an attach-data chooser. The wallpaperPending flag is shared with
 * WallpaperReceiver, so the success toast appears only after a wallpaper write that this screen
 * started.
 */
package com.talsalia.JacketDesignsMen;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The activity is its own ItemClickListener, so a tap on any view holder ends in openPhotoDetail
 * here with the tapped position.
 */
public class Gallery43409 extends AndromoActivity implements ItemClickListener {

    // Switches for the wallpaper and share features of this photo gallery.
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    /**
     * Both flags are static because the static nested PhotoViewHolder reads them when it decides
     * whether to attach a context menu and which entries to add.
     */
    private static boolean shareEnabled = true;

    // This helper object determines whether the parent activity is reachable from this one.
    private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();

    /**
     * -1 means the theme has not been resolved yet; onCreate fills it in with ColorResolver only
     * while it still holds -1.
     */
    int colorTheme = -1;
    GalleryAdapter adapter;

    private int selectedIndex = -1;

    // Wallpaper handling after permission requests
    int permissionRequestCode;
    /**
     * Holds the chosen photo across the asynchronous permission request, so
     * onRequestPermissionsResult can still set that photo once access is granted.
     */
    private int pendingPhotoIndex;
    /**
     * Set to true just before a direct WallpaperManager write and cleared when that write fails;
     * the receiver shows its toast only while the flag is true, then clears it.
     */
    private boolean wallpaperPending = false;

    // Simple receiver that displays a toast after the wallpaper has been updated.
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    // The RecyclerView that will display the photo thumbnails
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutMgr;
    /**
     * thumbnailSize and spanCount stay 0 until onCreate derives them from the display size.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects the grid with spacing; 0 or any other value gives a plain vertical list without
     * spacing.
     */
    private int layoutStyle = 1;

    // This method will be called when the user clicks on the thumbnail in position "index"
    @Override
    public final void openPhotoDetail(int index) {
        // The detail activity is looked up by name; if the class cannot be loaded, the exception
        // is swallowed and the tap does nothing.
        try {
            Class<?> detailActivity = Class.forName("com.talsalia.JacketDesignsMen.Gallery43409_Content");
            Intent intent = new Intent(this, detailActivity);
            // If the detail activity is already in the task, CLEAR_TOP closes the activities above
            // it instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen reads the position under "index_position"; it indexes the same
            // photo arrays this gallery uses.
            intent.putExtra("index_position", index);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) {
        }
    }

    /*
     * This view adapter binds the photo thumbnails of the gallery. Thumbnails are requested from
     * the image cache, which hands them to a callback when they are not available yet.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {

        /**
         * Thumbnails come from the photo_index_files array, while getPhotoPath reads photo_files
         * for wallpaper and sharing; a context-menu position is used in both, so the two arrays
         * must list the photos in the same order.
         */
        int photoFilesArrayId = R.array.Gallery43409_photo_index_files;
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        String[] photoFiles;
        Resources resources;
        private int thumbnailSize;
        private ItemClickListener clickListener;

        /**
         * The name array is read once here, so the item count stays fixed for the adapter's
         * lifetime.
         */
        public GalleryAdapter(Context context, int size, ItemClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesArrayId);
            thumbnailSize = size;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder only ever creates PhotoViewHolder
            // instances.
            PhotoViewHolder pHolder = (PhotoViewHolder) viewHolder;

            if (pHolder != null && pHolder.thumbnail != null) {

                // The thumbnail path uses the same asset folder prefix as getPhotoPath.
                String fileName = "Gallery43409/gallery_5/" + photoFiles[position];
                ImageLoadCallback loaderCallback = new ImageLoadCallback(pHolder.thumbnail, fileName);

                // The tag marks the file this view is waiting for; it is cleared when the
                // image is returned right away.
                pHolder.thumbnail.setTag(fileName);
                // A non-null result is a cache hit and is applied at once; on a miss the view
                // keeps whatever drawable it already had until the callback delivers the image.
                BitmapDrawable image = imageCache.getDrawable(fileName, loaderCallback);

                if (image != null) {
                    pHolder.thumbnail.setImageDrawable(image);
                    pHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            View viewGroup = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(viewGroup, thumbnailSize, clickListener);
        }

        /**
         * Each holder handles its own clicks and long-press menu and passes only its current
         * adapter position onward.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;
            private ItemClickListener listener;

            public PhotoViewHolder(View view, int size, ItemClickListener clickListener) {
                super(view);
                listener = clickListener;
                view.setOnClickListener(this);

                // With both features switched off, no context menu listener is set, so a long
                // press opens no menu.
                if (wallpaperEnabled || shareEnabled) {
                    view.setOnCreateContextMenuListener(this);
                }
                thumbnail = view.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // The image is forced to a size-by-size square, so each grid cell matches the
                    // column width computed in onCreate.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(View view) {
                if (listener != null) {
                    // getAdapterPosition gives the item's current position in the adapter, or
                    // NO_POSITION (-1) while the holder is not bound to one.
                    int position = getAdapterPosition();
                    listener.openPhotoDetail(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view,
                                                  ContextMenu.ContextMenuInfo menuInfo) {
                // The photo position is stored as the menu item id and the action as the group id
                // (1 for wallpaper, 3 for share); onContextItemSelected reads both back.
                int index = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, index, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, index, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Saves the specified file to the pictures folder of the device.
     *
     * @param selectedIndex Index of the file to be saved
     * @param isWallpaper   The file is saved with a specific name if it is used as wallpaper
     * @return The URI of the saved file, or null if no file could be determined
     */
    private Uri saveToGallery(int selectedIndex, boolean isWallpaper) {

        // The asset is resolved to a path, given a file name, copied into an unused file name
        // under the public pictures subfolder, and then announced to the media scanner.
        File newFile = null;
        String assetName = getPhotoPath(selectedIndex);
        Uri uri = null;

        if (assetName != "") {
            uri = Uri.parse(assetName);
            if (uri != null) {
                String baseName = uri.getLastPathSegment();
                // The extension keeps its dot: for the segment "coat.png" it is ".png", while
                // baseName is still the whole segment.
                String extension = baseName.substring(baseName.lastIndexOf("."));
                // attachAsWallpaper passes wallpaperEnabled, which is true by the time it gets
                // here, so saves made in this class take this branch and are named "wallpaper"
                // plus the asset's own extension.
                if (isWallpaper) {
                    if (baseName != null && !"".equals(baseName)) {
                        extension = baseName.substring(baseName.lastIndexOf("."));
                        baseName = "wallpaper";
                    } else {
                        baseName = "wallpaper";
                        extension = ".jpg";
                    }
                } else {
                    if (baseName == null || "".equals(baseName)) {
                        baseName = "image";
                        extension = ".jpg";
                    }
                }

                File filePath = null;
                // getExternalStoragePublicDirectory exists from API 8; older systems get the same
                // folder built by hand from the storage root.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    filePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                            File.separator + "Jacket Designs Men");
                } else {
                    filePath = new File(Environment.getExternalStorageDirectory()
                            + File.separator + Environment.DIRECTORY_PICTURES
                            + File.separator + "Jacket Designs Men");
                }

                // On the first save, mkdirs creates the app subfolder and any missing parent
                // folders.
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }

                String externalFile = filePath.getAbsolutePath();
                if (externalFile != null) {
                    externalFile = uniqueFilePath(externalFile, baseName, extension);
                }

                if (externalFile != null) {
                    uri = Uri.parse(externalFile);
                    if (uri != null) {
                        newFile = new File(uri.getPath());
                    }
                } else {
                    uri = null;
                }

                if (newFile != null) {
                    try {
                        AssetManager assetManager = getResources().getAssets();
                        // openFd works only for assets stored uncompressed in the package; for any
                        // other asset it throws an IOException, which the catch below handles.
                        AssetFileDescriptor descriptor = assetManager.openFd(assetName);
                        copyAsset(descriptor, newFile);
                        // The scan request asks the media scanner to index the new file, so it can
                        // later be found by its path in MediaStore.
                        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        sendBroadcast(scanIntent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The partial copy is removed, and the user sees the wallpaper failure
                        // message even though the failure was in the copy.
                        newFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return uri;
            }
        }
        return null;
    }

    /**
     * The MediaStore row whose DATA column equals the file's absolute path is looked up and its id
     * appended to the images URI, for example id 57 gives the images content URI ending in "/57".
     * If no row matches and the file exists, a new row is inserted and its URI returned; otherwise
     * the result is null.
     */
    private static Uri getMediaUri(Context context, File newImageFile) {
        String imagePath = newImageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=? ",
                new String[]{imagePath}, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                return Uri.withAppendedPath(baseUri, String.valueOf(id));
            }
            // This covers a file that the media scanner has not indexed yet, since the scan
            // request only starts an asynchronous scan.
            if (newImageFile.exists()) {
                ContentValues values = new ContentValues();
                // From API 29 the MediaStore refuses a given _data path; the row then names the file.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, newImageFile.getName());
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Jacket Designs Men");
                } else {
                    values.put(MediaStore.Images.Media.DATA, imagePath);
                }
                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
            return null;
        } finally {
            // Closing in finally releases the cursor on every return path, including the early
            // return of a found row.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Makes sure that the specified directory and name do not exist in the system.
     *
     * @param path      Directory where the file is to exist
     * @param baseName  File name that must not already exist
     * @param extension Filename extension
     * @return A file URI for the name that was found
     */
    private static String uniqueFilePath(String path, String baseName, String extension) {
        // Names are tried in order until one is free: if wallpaper.jpg and wallpaper1.jpg both
        // exist, serial reaches 2 and the result names wallpaper2.jpg.
        String fileName = baseName + extension;
        File newFile = new File(path, fileName);
        int serial = 0;
        // The check happens only at call time; a file created between this check and the copy is
        // not detected.
        while (newFile.exists()) {
            serial++;
            fileName = baseName + serial + extension;
            newFile = new File(path, fileName);
        }
        return "file://" + path + File.separator + fileName;
    }

    /**
     * Copies the file specified in the descriptor to a newly created file.
     *
     * @param descriptor Descriptor for the original file
     * @param newFile    Copy of this file
     * @throws IOException if reading, writing or closing fails
     */
    private static void copyAsset(AssetFileDescriptor descriptor,
                                  File newFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {
            // The copy runs in 8 KB chunks until read returns -1 at the end of the stream, and
            // each write uses only the bytes actually read.
            final byte[] buffer = new byte[8192];
            in = new BufferedInputStream(descriptor.createInputStream());
            out = new BufferedOutputStream(new FileOutputStream(newFile));
            int read;

            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The exception is rethrown so that the caller's handler can delete the incomplete
            // file and report the failure.
            throw e;
        } finally {
            // Closing the buffered output flushes its last bytes to the file, so the copy is
            // complete only after this block has run.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * The full-size name list is read again on every call. An empty entry yields "", which callers
     * take to mean there is no file, and an index outside the array throws
     * ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int index) {
        String path = "";
        Resources resources = getResources();
        String[] photoFileList = resources.getStringArray(R.array.Gallery43409_photo_files);
        if (!"".equals(photoFileList[index])) {
            path = "Gallery43409/gallery_5/" + photoFileList[index];
        }
        return path;
    }

    /**
     * Sets the specified file as wallpaper on this device's home screen.
     *
     * @param index The position of the file that will be used as wallpaper.
     */
    private void setAsWallpaper(int index) {
        // Every wallpaper path checks the switch first, so when it is off, a call from the menu or
        // from the permission result does nothing.
        if (!wallpaperEnabled) {
            return;
        }

        // Below API level 9 without platform support the WallpaperManager is used directly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.useChooser()) {
            String photoFile = getPhotoPath(index);
            if (photoFile != "") {
                try {
                    // The flag is set before setStream, so the ACTION_WALLPAPER_CHANGED broadcast
                    // that follows the write produces the success toast.
                    wallpaperPending = true;
                    InputStream inputStream = getResources().getAssets().open(photoFile);
                    try {
                        WallpaperManager.getInstance(this).setStream(inputStream);
                    } finally {
                        // The stream is closed even when setStream throws, and an IOException from
                        // either call still reaches the outer catch.
                        inputStream.close();
                    }
                    getActivityTitleForAnalytics();
                } catch (IOException e) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
            return;
        }
        // On all other systems the photo is offered to other apps through a chooser instead of
        // being written directly.
        attachAsWallpaper(index);
    }

    /**
     * The asset is copied into the pictures folder, its MediaStore content URI is obtained, and an
     * ACTION_ATTACH_DATA chooser lets the user pick the app that sets it.
     */
    private void attachAsWallpaper(final int index) {
        if (!wallpaperEnabled) {
            return;
        }

        String photoFile = getPhotoPath(index);
        Uri uri = null;
        if (photoFile != "") {
            // wallpaperEnabled is known to be true after the early return, so the copy is saved
            // under the wallpaper name.
            uri = saveToGallery(index, wallpaperEnabled);
            Uri mediaUri = getMediaUri(this, new File(uri.getPath()));

            // When no MediaStore row can be found or created, the method ends without any message
            // to the user.
            if (mediaUri != null) {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.setDataAndType(mediaUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // The grant flags let the app picked in the chooser open the content URI, which
                // belongs to MediaStore and not to that app.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                getActivityTitleForAnalytics();

                try {
                    startActivity(chooserIntent);
                } catch (android.content.ActivityNotFoundException e) {
                    // When no activity can handle the chooser, the helper's fallback is shown if
                    // there is one; otherwise the asset is written to WallpaperManager directly,
                    // in the same way as the direct write in setAsWallpaper.
                    if (WallpaperSupport.hasFallback()) {
                        WallpaperSupport.showFallback(this);
                    } else {
                        try {
                            if (photoFile != "") {
                                wallpaperPending = true;
                                InputStream inputStream = getResources().getAssets().open(photoFile);
                                try {
                                    WallpaperManager.getInstance(this).setStream(inputStream);
                                } finally {
                                    inputStream.close();
                                }
                                getActivityTitleForAnalytics();
                            }
                        } catch (IOException e1) {
                            wallpaperPending = false;
                            Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                    Toast.LENGTH_LONG).show();
                        } catch (NullPointerException e1) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets up the RecyclerView with a grid of square photo thumbnails.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register the broadcast receiver for the wallpaper notification.
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // The receiver is registered here and unregistered in onDestroy, so it is active for
        // exactly the activity's lifetime.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        // Determine the app style, set the title of the toolbar and other options
        if (colorTheme == -1) {
            // The check leaves a theme already set before onCreate unchanged.
            colorTheme = ColorResolver.resolve(this);
        }
        setToolbarTitle(R.string.Gallery43409_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Determine an even thumbnail size for the grid view. The grid should be made up of squares.
            spanCount = 3;
            // For a 1080x1920 portrait screen, min(360, 640) gives 360, then 1080 / 360 gives 3
            // columns of 360 pixels. For 1920x1080, min(640, 360) gives 360 and 1920 / 360 gives 5
            // in integer division.
            thumbnailSize = Math.min(display.getWidth() / spanCount, display.getHeight() / spanCount);
            spanCount = display.getWidth() / thumbnailSize;
            // A remainder adds one column so the cells shrink rather than leave a gap: 5 < 5.33
            // gives 6 columns, and 1920 / 6 makes each thumbnail 320 pixels.
            if (spanCount < ((double) display.getWidth() / thumbnailSize)) {
                spanCount = spanCount + 1;
            }
            thumbnailSize = display.getWidth() / spanCount;

            // Fixed size tells the RecyclerView that adapter changes never change its own
            // dimensions, which saves a full layout pass on updates.
            recyclerView.setHasFixedSize(true);
            switch (layoutStyle) {
                case 0:  // List layout
                    layoutMgr = new LinearLayoutManager(this);
                    break;
                case 1:  // Grid layout
                    layoutMgr = new GridLayoutManager(this, spanCount);
                    break;
                default:  // Stick to the default (List layout)
                    layoutMgr = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutMgr);

            // The adapter receives the final square edge, so every holder sizes its image to
            // exactly one column.
            adapter = new GalleryAdapter(this, thumbnailSize, this);

            // Add spacing only for the grid style layout.
            if (layoutStyle == 1) {
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        // Load the ads into the content ad layout.
        LinearLayout mAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // Ads are requested into contentAdLayout here, and again when the base activity calls
        // onDelayedAdLoad.
        AdLoader.loadAd(this, mAdLayout);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout mAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, mAdLayout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void setContentView() {
        // The layout must provide the recycler and contentAdLayout ids that onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery43409_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        // The names come from a string array resource, and isParentReachable uses the navigation
        // helper to decide whether the parent can be reached.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return navigationHelper.isReachable(this, "material");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
    } // onStart

    @Override
    public void onResume() {
        super.onResume();
    } // onResume

    @Override
    public void onPause() {
        super.onPause();
    } // onPause

    @Override
    public void onStop() {
        super.onStop();
    } // onStop

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in onCreate; without it the receiver would
        // outlive the activity.
        unregisterReceiver(wallpaperReceiver);
    } // onDestroy

    @Override
    public boolean onContextItemSelected(final MenuItem item) {

        // The item id is the photo position stored by onCreateContextMenu; a NO_POSITION id means
        // no photo, so the item is passed to the base class.
        int photoIndex = item.getItemId();
        if (photoIndex == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        switch (item.getGroupId()) {
            case 1: // Set as wallpaper
                if (wallpaperEnabled) {
                    // Code 2 is what onRequestPermissionsResult matches, and pendingPhotoIndex
                    // carries the photo through the permission round trip.
                    permissionRequestCode = 2;
                    pendingPhotoIndex = photoIndex;
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // When Android advises a rationale, the permission is requested only after
                        // OK; Cancel closes the dialog and nothing else happens.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String dialogMessage = getString(R.string.file_save_permission_request);
                            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        ActivityCompat.requestPermissions(Gallery43409.this,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                permissionRequestCode);
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(this)
                                    .setMessage(dialogMessage)
                                    .setPositiveButton(android.R.string.ok, clickListener)
                                    .setNegativeButton(android.R.string.cancel, clickListener).create().show();
                        } else {
                            // The literal 2 here is the same request code as permissionRequestCode
                            // above.
                            ActivityCompat.requestPermissions(this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                        }
                    } else {
                        // With the permission already granted, the wallpaper is set right away
                        // without a request.
                        setAsWallpaper(pendingPhotoIndex);
                    }
                }
                return true;
            // Group 2 is never added by onCreateContextMenu, so such an item is consumed without
            // any action.
            case 2:
                return true;
            case 3: // Share via
                if (shareEnabled) {
                    Intent intent = null;
                    if (shareEnabled) {
                        intent = new Intent(Intent.ACTION_SEND);
                        // The MIME type is always image/jpeg, whatever the asset's own extension.
                        intent.setType("image/jpeg");
                        String photoFile = getPhotoPath(photoIndex);
                        if (photoFile != "") {
                            // The stream is a content URI made of the app's provider authority
                            // followed by the asset path, so receiving apps read the photo through
                            // that provider and no copy is saved.
                            intent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.talsalia.JacketDesignsMen.provider.FileAssetProvider/" + photoFile));
                            intent = Intent.createChooser(intent,
                                    getString(R.string.share_using));
                        } else {
                            intent = null;
                        }
                    }
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
                return true;
        }
        return super.onContextItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: // Set wallpaper
                // The results array can be empty when the request is interrupted, so the length is
                // checked before the first entry is read.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pendingPhotoIndex);
                }
                return;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    final class WallpaperReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(Context context, Intent intent) {
            // The broadcast arrives for any wallpaper change; the flag limits the toast to changes
            // started from this screen, and the receiver is an inner class so it can read and
            // clear that flag.
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
