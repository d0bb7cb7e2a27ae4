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
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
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
 * Photo index
 */
public class Gallery43407 extends AndromoActivity implements ItemClickListener {
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /*
     * Application theme colour.
     */
    int themeColor = -1;
    PhotoGridAdapter adapter;
    private static NavigationHelper parentChecker = new NavigationHelper();
    private int selectedPosition;
    int permissionRequestCode;

    /**
     * Save photo to external storage, then insert into media store
     *
     * @param photoPosition Position of photo within array
     * @return URI of inserted image
     */
    private Uri savePhotoToStorage(final int photoPosition, final boolean forSetAs) {
        final String assetPath = getPhotoPath(photoPosition);
        if (assetPath == "") {
            return null;
        }
        final Uri photoUri;
        final String uriFileName;
        final String photosDirectory;
        File photosDirectoryFile = null;
        File newFile = null;
        String fileBaseName;
        String fileExtension;
        String generatedFilename;

        photoUri = Uri.parse(assetPath);
        if (photoUri == null) return null;
        uriFileName = photoUri.getLastPathSegment();
        // Everything from the last "." onward: "coat.jpg" gives ".jpg". A segment with no "."
        // makes lastIndexOf return -1, and substring then throws.
        fileExtension = uriFileName.substring(uriFileName.lastIndexOf("."));
        // Set filename base name for storing image in the wallpaper directory. Trying to add unique
        // base name, so the current wallpaper does not get overwritten.
        if (forSetAs) {
            if ((uriFileName != null) && (!"".equals(uriFileName))) {
                fileExtension = uriFileName.substring(uriFileName.lastIndexOf("."));
                fileBaseName = "wallpaper";
            } else {
                fileBaseName = "wallpaper";
                fileExtension = ".jpg";
            }
        } else {
            if ((uriFileName != null) && (!"".equals(uriFileName))) {
                // In share mode the base name is the whole segment, extension included, so the
                // stored name ends up as, for example, "coat.jpg.jpg".
                fileBaseName = uriFileName;
            } else {
                fileBaseName = "image";
                fileExtension = ".jpg";
            }
        }

        // Public Pictures directory from FROYO on; older releases build the same path by hand
        // under external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            photosDirectoryFile = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), (File.separator + "Jacket Designs Men"));
        } else {
            photosDirectoryFile = new File(Environment.getExternalStorageDirectory() +
                    File.separator + "Pictures" + File.separator + "Jacket Designs Men");
        }
        // mkdirs failing is not checked here. A missing directory shows up later as an IOException
        // from the copy.
        if (!photosDirectoryFile.exists()) {
            photosDirectoryFile.mkdirs();
        }
        photosDirectory = photosDirectoryFile.getAbsolutePath();
        if (photosDirectory != null) {
            generatedFilename = uniqueFileUri(photosDirectory, fileBaseName, fileExtension);
        } else {
            generatedFilename = null;
        }
        if (generatedFilename != null) {
            // get Uri from filename
            final Uri parsedUri = Uri.parse(generatedFilename);
            // get File instance from Uri
            if (parsedUri != null) {
                newFile = new File(parsedUri.getPath());
            }
            if (newFile != null) {
                // make a new file reference and write file data there
                try {
                    // openFd works only on assets stored uncompressed in the package; compressed
                    // assets raise IOException, which is reported here.
                    AssetFileDescriptor assetFileDescriptor = getResources().getAssets().
                            openFd(assetPath);
                    copyAssetToFile(assetFileDescriptor, newFile);
                    // tell the media scanner that there's a new file added
                    final Intent mediaScanIntent = new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, parsedUri);
                    // The scan lets the gallery and MediaStore pick up the new file.
                    sendBroadcast(mediaScanIntent);
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                    newFile.delete();
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                }
            }
            // For use with the attach-data intent
            return parsedUri;
        }
        return null;
    }

    /**
     * Insert file into MediaStore.
     *
     * @param context Application context
     * @param file    File for which media entry is to be inserted.
     * @return URI str URI of inserted image that matches local device.
     */
    private static Uri insertIntoMediaStore(Context context, File file) {

        // MediaStore rows are matched on the absolute path in the DATA column.
        final String newFileName = file.getAbsolutePath();
        // Find the file if it exists
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns._ID},
                MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[]{newFileName}, null);
        try {
            // An existing row is reused so repeated set-as actions do not add duplicate entries for
            // the same file.
            if (cursor != null && cursor.moveToFirst()) {
                // Media entry for this file already exists, return URI for that entry
                int entryId = cursor.getInt(
                        cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        String.valueOf(entryId));
            } else {
                // No media entry yet; create one if the file exists
                if (file.exists()) {
                    ContentValues values = new ContentValues();
                    // From API 29 the MediaStore refuses a given _data path; the row then names the file.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, file.getName());
                        values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Jacket Designs Men");
                    } else {
                        values.put(MediaStore.Images.ImageColumns.DATA, newFileName);
                    }
                    return context.getContentResolver()
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                } else {
                    return null;
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Setup handler and filter for wallpaper change event that we requested
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * @param baseDirectoryPath Directory where file will be located
     * @param baseName          Base name without extension
     * @param extension         Extension including the leading "."
     * @return URI with unique name which does not match and existing entry
     */
    private static String uniqueFileUri(final String baseDirectoryPath, final String baseName,
                                        final String extension) {
        // The number appended when the name is taken starts at 1. If "wallpaper.jpg" and
        // "wallpaper1.jpg" exist, the result is "wallpaper2.jpg".
        int fileNum = 0;
        final String baseFileName = baseName + extension;
        String newFileName = baseFileName;
        File newFile;
        newFile = new File(baseDirectoryPath, newFileName);
        // Only checks existence at call time. The file is created later by copyAssetToFile.
        while (newFile.exists()) {
            fileNum++;
            newFileName = baseName + fileNum + extension;
            newFile = new File(baseDirectoryPath, newFileName);
        }

        return "file://" + baseDirectoryPath + File.separator + newFileName;
    }

    /**
     * Copy an asset file to the specified path.
     *
     * @param assetFileDescriptor AssetFileDescriptor for the asset
     * @param destination         File where data is to be written
     * @throws IOException
     */
    private static void copyAssetToFile(final AssetFileDescriptor assetFileDescriptor,
                                        final File destination) throws IOException {
        InputStream sourceFileInputStream = null;
        OutputStream destinationFileOutputStream = null;
        try {
            // 8 KB chunks; read returns -1 at end of stream, which ends the loop.
            final byte[] copyBuffer = new byte[8192];
            int numBytesRead;
            sourceFileInputStream = new BufferedInputStream(
                    assetFileDescriptor.createInputStream());
            destinationFileOutputStream = new BufferedOutputStream(
                    new FileOutputStream(destination));
            while ((numBytesRead = sourceFileInputStream.read(copyBuffer)) != -1) {
                destinationFileOutputStream.write(copyBuffer, 0, numBytesRead);
            }
        } catch (IOException ioException) {
            ioException.printStackTrace();
            throw ioException;
        } finally {
            // Both streams are closed in finally, even after a failed read or write. Closing the
            // output stream also flushes its buffer.
            try {
                if (sourceFileInputStream != null) {
                    sourceFileInputStream.close();
                }
                if (destinationFileOutputStream != null) {
                    destinationFileOutputStream.close();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
                throw ioException;
            }
        }
    }

    /*
     * Photo grid view group and value
     */
    private int itemSize = 0;
    private int spanCount = 0;
    private int layoutMode = 1;

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        switch (requestCode) {
            // Request code 2 is the storage permission asked for from the wallpaper context menu.
            // selectedPosition holds the photo chosen before the request.
            case 2: {
                // An empty result array means the request was cancelled; nothing is applied.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(selectedPosition);
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Helper method to store share/wallpaper photo and start the share intent chooser
     *
     * @param photoPosition Image asset index within array
     */
    private void openSetAsChooser(final int photoPosition) {
        if (!wallpaperEnabled) {
            return;
        }
        final String assetPath = getPhotoPath(photoPosition);
        if (assetPath == "") {
            return;
        }
        // wallpaperEnabled is always true past the check above, so this always saves in set-as
        // mode.
        final Uri storedPhotoUri = savePhotoToStorage(photoPosition, wallpaperEnabled);
        // Register the saved file with the media store
        final Uri photoMediaStoreUri = insertIntoMediaStore(this, new File(storedPhotoUri.getPath()));
        if (photoMediaStoreUri != null) {
            final Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
            setAsIntent.setDataAndType(photoMediaStoreUri, "image/*");
            setAsIntent.putExtra("mimeType", "image/*");
            // Grants the chosen app access to the MediaStore entry for this photo.
            setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Intent chooserIntent = Intent.createChooser(
                    setAsIntent, getString(R.string.set_as_chooser_title));
            // NEW_TASK lets the chooser be started as its own task.
            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getActivityTitleForAnalytics();
            try {
                startActivity(chooserIntent);
            } catch (ActivityNotFoundException ex) {
                // Without a chooser, the asset is streamed straight to WallpaperManager unless
                // WallpaperSupport offers its own fallback.
                if (WallpaperSupport.hasFallback()) {
                    WallpaperSupport.showFallback(this);
                    return;
                }
                // No chooser available, set the wallpaper directly
                try {
                    try {
                        // Set before setStream so WallpaperReceiver shows the success toast when
                        // ACTION_WALLPAPER_CHANGED arrives. It is cleared again on failure.
                        wallpaperPending = true;
                        InputStream is = getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(Gallery43407.this).setStream(is);
                        } finally {
                            is.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException ioException) {
                        wallpaperPending = false;
                        Toast.makeText(Gallery43407.this,
                                R.string.failed_to_set_wallpaper,
                                Toast.LENGTH_LONG).show();
                    }
                } catch (NullPointerException nullPointerException) {
                    // Ignored
                }
            }
        }
    }

    /**
     * Photo activity launch helper method.
     *
     * @param position The index of the selected photo
     */
    @Override
    public final void openPhotoDetail(final int position) {
        try {
            Class contentActivity;
            Intent intent;
            // Load content activity class for this photo
            contentActivity = Class.forName(
                    "com.talsalia.JacketDesignsMen.Gallery43407_Content");
            // New intent and activity with this class as source
            intent = new Intent(this, contentActivity);
            // Reuse an existing instance on the back stack
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Pass photo index
            intent.putExtra("index_position", position);

            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException classNotFoundException) {
            // Detail activity not available; ignore
        }
    }

    private String getPhotoPath(final int photoPosition) {
        final String[] photoFiles = getResources().getStringArray(
                R.array.Gallery43407_photo_files);

        // Entries in the photo array that are empty produce "", which every caller treats as no
        // photo.
        if (!"".equals(photoFiles[photoPosition])) {
            // Asset paths are relative to the assets root, under the gallery's own folder.
            return "Gallery43407/gallery_3/" + photoFiles[photoPosition];
        }
        return "";
    }

    private boolean wallpaperPending = false;

    private void applyWallpaper(final int photoPosition) {
        if (!wallpaperEnabled) {
            return;
        }
        // Direct setStream is used only before GINGERBREAD when the set-as chooser is not
        // configured; otherwise the photo goes through the chooser.
        if (((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) &&
                !WallpaperSupport.useChooser())) {
            String photoPath = getPhotoPath(photoPosition);
            if (photoPath != "") {
                try {
                    wallpaperPending = true;
                    InputStream is = getResources().getAssets().open(photoPath);
                    // Set system wallpaper
                    try {
                        WallpaperManager.getInstance(Gallery43407.this).setStream(is);
                    } finally {
                        is.close();
                    }
                    // Send analytics event
                    getActivityTitleForAnalytics();
                } catch (IOException ioException) {
                    wallpaperPending = false;
                    Toast.makeText(Gallery43407.this,
                            R.string.failed_to_set_wallpaper,
                            Toast.LENGTH_LONG).show();
                }
            }
        } else {
            openSetAsChooser(photoPosition);
        }
    }

    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // The item ID carries the adapter position that the context menu set in
        // onCreateContextMenu; -1 is passed to the superclass.
        final int photoListIndex = item.getItemId();
        if (photoListIndex == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }

        // Group IDs match the menu groups in ThumbnailHolder: 1 is wallpaper and 3 is share. Group
        // 2 is consumed without action.
        switch (item.getGroupId()) {
            case 1:
                if (!wallpaperEnabled) {
                    return true;
                }
                // Stored in a field because the dialog listener below reads it later, after this
                // method has returned.
                permissionRequestCode = 2;
                // Kept so onRequestPermissionsResult can apply the same photo once permission is
                // granted.
                selectedPosition = photoListIndex;
                if (android.support.v4.content.ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // Should we show an explanation?
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        DialogInterface.OnClickListener positiveButtonListener =
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int which) {
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery43407.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    permissionRequestCode);
                                        }
                                    }
                                };
                        String message = getString(R.string.file_save_permission_request);

                        new android.support.v7.app.AlertDialog.Builder(Gallery43407.this).setMessage(message).setPositiveButton(android.R.string.ok,
                                positiveButtonListener).setNegativeButton(android.R.string.cancel, positiveButtonListener).create().show();

                    } else {
                        // No explanation needed, we can request the permission.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                2);
                    }
                } else {
                    applyWallpaper(selectedPosition);
                }
                return true;

            case 2:
                return true;
            case 3:
                if (!shareEnabled) {
                    return true;
                }
                Intent shareIntent = null;
                if (shareEnabled) {
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpeg");
                    String photoPath = getPhotoPath(photoListIndex);
                    if (photoPath != "") {
                        // The share stream is served from the app's FileAssetProvider by asset
                        // path, so no copy to storage is needed.
                        String contentPath = "content://com.talsalia.JacketDesignsMen" +
                                ".provider.FileAssetProvider/";
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                                contentPath + photoPath));
                        shareIntent = Intent.createChooser(shareIntent,
                                getString(R.string.share_using));
                    } else {
                        shareIntent = null;
                    }
                }
                if (shareIntent != null) {
                    startActivity(shareIntent);
                }
                return true;
            default:
        }
        return super.onContextItemSelected(item);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery43407_activity_title);
    }

    /**
     * Family of wallpaper management activities.
     */
    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        return parentChecker.isReachable(Gallery43407.this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Remove broadcast receiver for wallpaper notification
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().
                getStringArray(R.array.activity_000_classes);
    }

    private int lastPosition = -1;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listen for and handle wallpaper change completed event
        final IntentFilter wallpaperFilter = new IntentFilter(
                Intent.ACTION_WALLPAPER_CHANGED);
        // Registered here and unregistered in onDestroy; the pair must stay matched, or
        // unregisterReceiver throws.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        // -1 means no theme has been resolved yet.
        if (themeColor == -1) {
            themeColor = ColorResolver.resolve(this);
        }
        setToolbarTitle(R.string.Gallery43407_activity_title);
        // Find grid layout and property values
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Compute best thumbnail size for horizontal or vertical orientation
            Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Thumbnails start at a third of the shorter screen side so at least three fit across
            // in either orientation. On a 1080x1920 display: min(360, 640) = 360.
            itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            // Integer division can round the column count down. For a 1000x1800 display, itemSize
            // is 333, and 1000 / 333 gives 3.
            spanCount = display.getWidth() / itemSize;
            // Compared as a double so a remainder adds a column: 1000 / 333.0 is about 3.003,
            // which is more than 3, so the count becomes 4. On 1080 wide, 1080 / 360.0 is exactly
            // 3.0, so it stays at 3.
            if (spanCount < (double) display.getWidth() / itemSize) {
                spanCount++;
            }
            // Recompute the size from the final column count so the columns fill the width: 1000 /
            // 4 = 250 pixels per thumbnail.
            itemSize = display.getWidth() / spanCount;
            // Improve performance where content changes do not affect grid size
            recyclerView.setHasFixedSize(true);
            // Create layout manager
            switch (layoutMode) {
                // Linear list
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                // For grids, we need to know how many columns and compute a consistent
                // grid entry size
                case 1:
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;

                default:
                    layoutManager = new LinearLayoutManager(this);
            }
            // Set the layout manager for the grid view
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoGridAdapter(this, itemSize, this);
            // If showing as grid view, add a little space around the thumbnails
            if (layoutMode == 1) {
                // 4.0F is the spacing passed to GridSpacingDecoration; it is added only in grid
                // mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, contentAdLayout);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Photo grid adapter support class
     */
    public static final class PhotoGridAdapter extends RecyclerView.Adapter {

        /*
         * Data members
         */
        /** Image cache object */
        private ImageCache imageCache = null;
        /** Use this resource ID to get the list of images */
        int fileListResId = R.array.Gallery43407_photo_index_files;
        /** Layout inflater */
        private final LayoutInflater inflater;
        Resources resources;
        String[] photoFiles;
        /** Thumbnail size */
        private int thumbnailSize;
        /** Photo grid item on-click listener */
        private ItemClickListener clickListener;

        /**
         * Constructor
         *
         * @param context
         * @param thumbnailSize Size value controls height and width
         */
        public PhotoGridAdapter(final Context context, final int thumbnailSize,
                                final ItemClickListener clickListener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(fileListResId);
            this.thumbnailSize = thumbnailSize;
            this.clickListener = clickListener;
        }

        /**
         * @see android.support.v7.widget.RecyclerView.Adapter#getItemCount()
         */
        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        /**
         * @see android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder
         * (android.support.v7.widget.RecyclerView.ViewHolder, int)
         */
        @Override
        public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            // load image
            if (thumbnailHolder != null && thumbnailHolder.thumbnail != null) {
                // Cache key is the image path
                String cacheKey;
                // The key is the same asset path form that getPhotoPath builds. Thumbnails come
                // from the photo_index_files array, not the full-size photo_files array.
                cacheKey = "Gallery43407/gallery_3/" + photoFiles[position];
                // Check for cached image, set thumbnail content appropriately
                ImageView imageView = thumbnailHolder.thumbnail;
                // Set up callback for cache image retrieval completion
                ImageLoadCallback imageLoadCallback = new ImageLoadCallback(imageView, cacheKey);
                // Mark this image view with cache key as its tag
                imageView.setTag(cacheKey);
                // Try to get entry from cache
                BitmapDrawable cachedImageDrawable = imageCache.getDrawable(cacheKey,
                        imageLoadCallback);
                if (cachedImageDrawable != null) {
                    imageView.setImageDrawable(cachedImageDrawable);
                    // A cache hit clears the tag because no load is pending for this view.
                    imageView.setTag(null);
                }
            }
        }

        /**
         * Create and initialize child views for recycler
         *
         * @param parent   {@link RecyclerView} parent
         * @param viewType The view type of the new {@link View}.
         * @return holder containing new child views
         */
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent,
                                                                final int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
            return new ThumbnailHolder(v, thumbnailSize, this.clickListener);
        }

        /**
         * An instance of View.OnClickListener to handle user selection of a grid entry
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnCreateContextMenuListener {
            /*
             * Each ViewHolder instance owns the views used to display an item
             */
            ImageView thumbnail = null;
            /*
             * Hold a reference to the on-click listener.
             */
            private ItemClickListener clickListener;

            /**
             * Constructor for underlying {@link RecyclerView.ViewHolder}
             *
             * @param itemView      The {@link View} containing the on-screen elements
             * @param thumbnailSize Size measurement (height and width) for the {@link ImageView}
             */
            public ThumbnailHolder(final View itemView, final int thumbnailSize,
                        final ItemClickListener clickListener) {
                super(itemView);
                this.clickListener = clickListener;
                // Respond to taps and context menu long-press
                itemView.setOnClickListener(this);
                // The context menu is attached only when at least one of its actions is enabled.
                if ((Gallery43407.wallpaperEnabled) || (Gallery43407.shareEnabled)) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                this.thumbnail = itemView.findViewById(
                        R.id.thumbnail);
                // Set width and height
                if (this.thumbnail != null) {
                    ViewGroup.LayoutParams layoutParams
                            = new LinearLayout.LayoutParams(
                            thumbnailSize,
                            thumbnailSize);
                    this.thumbnail.setLayoutParams(
                            layoutParams);
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // getAdapterPosition can be NO_POSITION (-1) while the layout is changing.
                    clickListener.openPhotoDetail(getAdapterPosition());
                }
            }

            @Override
            public final void onCreateContextMenu(final ContextMenu menu, final View v,
                                                  final ContextMenu.ContextMenuInfo menuInfo) {
                int adapterPosition = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (Gallery43407.wallpaperEnabled) {
                    // Group 1 is the wallpaper action and group 3 is the share action. The item ID
                    // is the adapter position, which onContextItemSelected reads back.
                    menu.add(1, adapterPosition, Menu.NONE,
                            R.string.photo_context_menu_wallpaper);
                }
                if (Gallery43407.shareEnabled) {
                    menu.add(3, adapterPosition, Menu.NONE,
                            R.string.photo_context_menu_share);
                }
            }
        }
    }

    /**
     * Listen for wallpaper update completion event and provide confirmation to user
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(final Context context, final Intent intent) {
            // The toast appears only for wallpaper changes this activity started; other changes
            // are ignored.
            if (wallpaperPending) {
                Toast.makeText(context,
                        R.string.wallpaper_set_successfully,
                        Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }
}
