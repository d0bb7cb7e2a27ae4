/*
 * Shows a grid of image thumbnails taken from the app's assets and lets the user open a detail
 * screen, share an image, or set it as wallpaper. onCreate sizes the columns from the display and
 * attaches PhotoAdapter, whose view holders send taps to openPhotoDetail and build a context menu.
 * onContextItemSelected then acts on that menu: the group id picks the action and the item id
 * carries the adapter position. Setting a wallpaper first checks the storage-write permission and
 * keeps the position in pendingPosition; setWallpaper then either offers a saved copy to a chooser
 * or streams the asset to WallpaperManager. wallpaperSetPending links that work to the
 * wallpaper-changed receiver, which onCreate registers and onDestroy unregisters.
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
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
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
 * An activity that lists photos in the application.
 */

public class Gallery43411 extends AndromoActivity implements ItemClickListener {
    /**
     * These static flags are also read by the static nested view holder, so they decide which
     * context menu entries exist and whether a menu listener is attached at all; wallpaperEnabled
     * is fixed once, when the class loads.
     */
    private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareEnabled = true;

    /**
     * Shared by all instances; only isParentReachable uses it.
     */
    private static NavigationHelper parentChecker = new NavigationHelper();

    /**
     * One receiver per activity; onCreate registers it for ACTION_WALLPAPER_CHANGED and onDestroy
     * unregisters it, so the two calls must stay paired.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

    /**
     * A broadcast receiver that notifies of important wallpaper messages. This is used for important messages, like the
     * completion of a wallpaper setting operation.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any wallpaper change sends this broadcast, including ones made by other apps; the
            // flag limits the toast to a change this activity started, and clearing it stops a
            // second toast on a later change.
            if (wallpaperSetPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetPending = false;
            }
        }
    }

    /**
     * An adapter for photos that will be shown on the screen.
     */
    public static final class PhotoAdapter extends RecyclerView.Adapter {

        /**
         * A view holder used in the photo RecycleView.
         */
        public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View
                .OnCreateContextMenuListener {
            private ItemClickListener listener;
            ImageView thumbnail = null;

            /**
             * The context-menu listener is installed only when at least one menu action is
             * enabled, so with both flags off a long press shows no menu. The thumbnail is forced
             * to a square of thumbnailSize pixels, which is the column width computed in onCreate.
             */
            public PhotoViewHolder(View itemView, int thumbnailSize, ItemClickListener listener) {
                super(itemView);
                this.listener = listener;
                itemView.setOnClickListener(this);
                if (wallpaperEnabled || shareEnabled) {
                    itemView.setOnCreateContextMenuListener(this);
                }
                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
                    thumbnail.setLayoutParams(params);
                }
            }

            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The adapter position is the index into both photo arrays, and
                    // openPhotoDetail passes it on to the detail screen.
                    int position = getAdapterPosition();
                    listener.openPhotoDetail(position);
                }
            }

            @Override
            public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id, and the group id encodes the action (1
                // wallpaper, 3 share); onContextItemSelected decodes both and hands a NO_POSITION
                // id back to the base class.
                int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled) {
                    menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }
                if (shareEnabled) {
                    menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }

        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        /**
         * Constructs a new photo adapter.
         *
         * @param context Parent context.
         */
        public PhotoAdapter(Context context, int thumbnailSize, ItemClickListener listener) {
            // The file list is read once here, so getItemCount stays fixed for the adapter's
            // lifetime.
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoFilesResId);

            this.thumbnailSize = thumbnailSize;
            this.clickListener = listener;
        }

        @Override
        public int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PhotoViewHolder itemViewHolder = (PhotoViewHolder) holder;
            if (itemViewHolder == null || itemViewHolder.thumbnail == null) return;

            // Thumbnails come from the index file array, while getPhotoPath reads the full-size
            // array under the same asset folder at the same position, so the two arrays must stay
            // aligned entry for entry.
            String imageUrl = "Gallery43411/gallery_7/" + photoFiles[position];
            ImageLoadCallback imageCallback = new ImageLoadCallback(itemViewHolder.thumbnail,
                    imageUrl);
            // The view is tagged with its URL before the cache lookup. A synchronous hit sets the
            // image and clears the tag at once; on a miss the tag stays and the image is left to
            // imageCallback.
            itemViewHolder.thumbnail.setTag(imageUrl);
            BitmapDrawable result = imageCache.getDrawable(imageUrl, imageCallback);

            if (result != null) {
                itemViewHolder.thumbnail.setImageDrawable(result);
                itemViewHolder.thumbnail.setTag(null);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The parent's context inflates each row; the stored inflater field is not used for
            // this.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            return new PhotoViewHolder(view, thumbnailSize, clickListener);
        }
        /**
         * Java runs field initializers before the constructor body, so this id is already set when
         * the constructor reads the array.
         */
        int photoFilesResId = R.array.Gallery43411_photo_index_files;
        private int thumbnailSize;
        private ItemClickListener clickListener;
        Resources resources;
        String[] photoFiles;
    }

    /**
     * Looks up the media store entry for a file, adding one if the file exists but is not yet listed.
     */
    private static final Uri findMediaUri(Context context, File file) {
        // The query matches the DATA column against the absolute path and turns the first row's
        // _ID into a content URI; for example, id 42 gives EXTERNAL_CONTENT_URI with "/42"
        // appended. When there is no match, a row is inserted only if the file exists. Otherwise
        // the result is null, and attachPhotoToChooser then skips the chooser.
        final String filePath = file.getAbsolutePath();

        // find it first (if exists)
        final String selection = MediaStore.Images.Media.DATA + "=? ";
        final Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String [] {BaseColumns._ID },
                selection,
                new String[] {
                        filePath
                },
                null);
        Uri outURI = null;
        // moveToFirst returns false on an empty cursor, which sends control to the insert branch.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(BaseColumns._ID));
            outURI = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String
                    .valueOf(id));
        } else {
            // add this image to media store but only if it exists
            if (file.exists()) {
                final ContentValues values = new ContentValues();
                // From API 29 the MediaStore refuses a given _data path; the row then names the file.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                    values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Jacket Designs Men");
                } else {
                    values.put(MediaStore.Images.Media.DATA, filePath);
                }

                // insert can return null, which passes straight to the caller like the not-found
                // case.
                outURI = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values);
            }
        }
        // The cursor is closed on both branches, after any insert has run.
        if (cursor != null) {
            cursor.close();
        }
        return outURI;
    }
    private Uri saveWallpaperFile(int pos, boolean wallpaper) {
        String fileName = getPhotoPath(pos);
        Uri returnUri = null;
        File wallpaperFile = null;
        if (!"".equals(fileName)) {
            Uri fileUri = Uri.parse(fileName);
            if (fileUri != null) {
                String assetFileName = fileUri.getLastPathSegment();
                String extension = assetFileName.substring(assetFileName.lastIndexOf("."));
                String baseName;
                if (wallpaper) {
                    baseName = "wallpaper";
                    if (assetFileName != null && !"".equals(assetFileName)) {
                        extension = assetFileName.substring(assetFileName.lastIndexOf("."));
                    } else {
                        extension = ".jpg";
                    }
                } else {
                    baseName = assetFileName;
                    if (assetFileName == null || "".equals(assetFileName)) {
                        baseName = "image";
                        extension = ".jpg";
                    }
                }

                File wallpaperDir;
                // FROYO added getExternalStoragePublicDirectory; older builds assemble the same
                // Pictures path by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    wallpaperDir = new File(Environment.getExternalStoragePublicDirectory(Environment
                            .DIRECTORY_PICTURES), File.separator + "Jacket Designs Men");
                } else {
                    wallpaperDir = new File(Environment.getExternalStorageDirectory() + File.separator +
                            "Pictures" + File.separator +"Jacket Designs Men");
                }
                // The folder is created on demand so that uniqueFileUrl probes a real directory
                // and FileOutputStream has a parent to write into.
                if (!wallpaperDir.exists()){
                    wallpaperDir.mkdirs();
                }

                String uniqueFileName = wallpaperDir.getAbsolutePath();
                if (uniqueFileName != null) {
                    uniqueFileName = uniqueFileUrl(uniqueFileName, baseName, extension);
                }
                if (uniqueFileName != null) {
                    returnUri = Uri.parse(uniqueFileName);
                    if (returnUri != null) {
                        wallpaperFile = new File(returnUri.getPath());
                    }
                }
                if (wallpaperFile != null) {
                    // Copy the source file to wallpaper file.
                    AssetFileDescriptor fd;
                    try {
                        // openFd needs the asset stored uncompressed in the package; otherwise it
                        // throws an IOException, which lands in the catch below.
                        fd = getResources().getAssets().openFd(fileName);
                        copyAssetToFile(fd, wallpaperFile);
                        // Media scanning runs asynchronously, so findMediaUri, called right after,
                        // may not find the row yet and then inserts one itself.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, returnUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        wallpaperFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return returnUri;
    }

    private static String uniqueFileUrl(String parent, String baseFileName, String extension) {
        String outFileName = baseFileName + extension;
        File file = new File(parent, outFileName);
        int i = 0;
        while (file.exists()) {
            ++i;
            outFileName = baseFileName + i + extension;
            file = new File(parent, outFileName);
        }
        return "file://" + parent + File.separator + outFileName;
    }
    /**
     * Streams the asset in 8 KB chunks until read returns -1. Both streams are closed in the
     * finally block; closing the buffered output flushes its last bytes, so the file is complete
     * only after close. The exception is logged and rethrown so saveWallpaperFile can delete a
     * partial file.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetFile, File destinationFile)
            throws IOException {
        InputStream sourceStream = null;
        try {
            OutputStream destStream = null;
            try {
                byte[] buffer = new byte[8192];
                sourceStream = new BufferedInputStream(assetFile.createInputStream());
                destStream = new BufferedOutputStream(new FileOutputStream(destinationFile));
                int readBytes = -1;
                while ((readBytes = sourceStream.read(buffer)) != -1)
                {
                    destStream.write(buffer, 0, readBytes);
                }
            } finally {
                if (sourceStream != null) {
                    sourceStream.close();
                }
                if (destStream != null) {
                    destStream.close();
                }
            }
        }
        catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }
    /**
     * -1 marks the colour as not yet resolved; onCreate resolves it once.
     */
    int themeColor = -1;
    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery43411_activity_title);
    }
    @Override
    protected String getActivityTypeForAnalytics() {
        // A fixed type label reported alongside the title from getActivityTitleForAnalytics.
        return "Photo Index";
    }
    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }
    @Override
    public String[] getParentClassNamesArray() {
        // The candidate parent activity class names come from a resource array rather than from
        // code.
        return getResources().getStringArray(R.array.activity_000_classes);
    }
    @Override
    protected boolean isDetailActivity() {
        return false;
    }
    @Override
    protected boolean isParentReachable() {
        // Whether the parent screen can be reached is delegated to NavigationHelper with the
        // "material" key.
        return parentChecker.isReachable(this, "material");
    }
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position stored by onCreateContextMenu, and NO_POSITION falls
        // through to the base class.
        int id = item.getItemId();
        if (id == RecyclerView.NO_POSITION) {
            return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
            case 1:
                if (wallpaperEnabled) {
                    // Request code and position are stored before the permission check because the
                    // answer arrives later in onRequestPermissionsResult, which reads
                    // pendingPosition.
                    permissionRequestCode = 2;
                    pendingPosition = id;
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission
                            .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        if (ActivityCompat.shouldShowRequestPermissionRationale
                                (this,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            String message = getString(R.string
                                    .file_save_permission_request);
                            DialogInterface.OnClickListener listener = new DialogInterface
                                    .OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        // permissionRequestCode was set to 2 just above, which
                                        // matches the case handled in onRequestPermissionsResult;
                                        // pressing Cancel requests nothing.
                                        ActivityCompat.requestPermissions
                                                (Gallery43411.this,
                                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                        permissionRequestCode);
                                    }
                                }
                            };
                            new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
                        } else {
                            ActivityCompat.requestPermissions
                                    (this,
                                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            2);
                        }
                    } else {
                        // With the permission already granted, the wallpaper is set at once,
                        // without the request round trip.
                        setWallpaper(pendingPosition);
                    }
                }
                return true;
            case 2:
                // Group 2 is consumed with no action; onCreateContextMenu never adds it.
                return true;
            case 3:
                if (shareEnabled) {
                    Intent intent = null;
                    if (shareEnabled) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        String photoPath = getPhotoPath(id);
                        if (photoPath != "") {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.talsalia" +
                                    ".JacketDesignsMen.provider.FileAssetProvider/" + photoPath));
                            intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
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
    int permissionRequestCode;
    /**
     * The position waits here between the permission request and its result.
     */
    private int pendingPosition;
    /**
     * On GINGERBREAD or later, or whenever WallpaperSupport.useChooser() is true, the photo goes
     * to attachPhotoToChooser. Otherwise the asset is streamed straight into
     * WallpaperManager.setStream. The pending flag is raised before the call so the resulting
     * broadcast triggers the success toast, and an IOException lowers it again and shows the
     * failure toast instead.
     */
    private void setWallpaper(int position) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.useChooser()) {
                attachPhotoToChooser(position);
            } else {
                String fileName = getPhotoPath(position);
                if (fileName != "") {
                    try {
                        wallpaperSetPending = true;
                        InputStream inputStream = getResources().getAssets().open(fileName);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            wallpaperManager.setStream(inputStream);
                        } finally {
                            // The asset stream is closed even when setStream throws.
                            inputStream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        wallpaperSetPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
    private int unusedIndex = -1;
    /**
     * Set just before setStream and read by WallpaperReceiver; a receiver registered this way runs
     * on the main thread, the same thread as these writes.
     */
    private boolean wallpaperSetPending = false;
    /**
     * Saves a copy with saveWallpaperFile, finds its MediaStore URI, and offers it through an
     * ACTION_ATTACH_DATA chooser with read and write grants. If no activity can take the intent,
     * WallpaperSupport's fallback runs when it has one, and otherwise the asset is streamed to
     * WallpaperManager as in setWallpaper. A null media URI ends the method silently.
     */
    private void attachPhotoToChooser(int position) {
        if (wallpaperEnabled) {
            String fileName = getPhotoPath(position);
            if (fileName != "") {
                Uri uri = saveWallpaperFile(position, wallpaperEnabled);
                Uri mediaUri = findMediaUri(this, new File(uri.getPath()));
                if (mediaUri != null){
                    Intent attachIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    attachIntent.setDataAndType(mediaUri, "image/*");
                    attachIntent.putExtra("mimeType", "image/*");
                    attachIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(attachIntent, getString(R.string
                            .set_as_chooser_title));
                    // NEW_TASK lets the chooser start outside this activity's task.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.showFallback(this);
                        } else {
                            try {
                                if (fileName != "") {
                                    try {
                                        wallpaperSetPending = true;
                                        InputStream inputStream = getResources().getAssets().open(fileName);
                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                        try {
                                            wallpaperManager.setStream(inputStream);
                                        } finally {
                                            inputStream.close();
                                        }
                                        getActivityTitleForAnalytics();
                                    } catch (IOException innerE) {
                                        wallpaperSetPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npException) {
                            }
                        }
                    }
                }
            }
        }
    }
    @Override
    public void openPhotoDetail(int position) {
        try {
            // The detail activity is loaded by name at run time; if the class is absent, the
            // exception is swallowed and the tap does nothing.
            Class<?> contentActivity = Class.forName("com.talsalia.JacketDesignsMen.Gallery43411_Content");
            Intent intent = new Intent(this, contentActivity);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // CLEAR_TOP reuses an existing detail screen in the stack, and "index_position" tells
            // it which photo to show.
            intent.putExtra("index_position", position);
            ActivityLauncher.start(this, intent);
        } catch (ClassNotFoundException e) { }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        // Loads the ad into the same placeholder that onCreate fills.
        final LinearLayout adPlaceholder = (LinearLayout) this.findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adPlaceholder);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that onCreate registered.
        unregisterReceiver(wallpaperReceiver);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // grantResults is empty when the request is cancelled, so the length check comes
                // before reading the first entry.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setWallpaper(pendingPosition);
                }
                break;
            }
            default :{
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    private int columnWidth = 0;
    private int columnCount = 0;
    /**
     * 1 selects the grid; 0 or any other value selects a single-column list.
     */
    private int layoutType = 1;
    PhotoAdapter adapter;
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before any wallpaper action can start, so the first broadcast
        // is not missed.
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        if (themeColor == -1) {
            themeColor = ColorResolver.resolve(this);
        }
        setToolbarTitle(R.string.Gallery43411_activity_title);
        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Get the width of the screen
            WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
            Display display = manager.getDefaultDisplay();

            // Fit at least three thumbnails across the smaller screen dimension
            columnWidth = Math.min((display.getWidth()/3),(display.getHeight()/3));
            // Column count is the ceiling of width / columnWidth. On a 1920x1080 landscape
            // display, columnWidth is min(640, 360) = 360; 1920/360 is 5.33, so the count becomes
            // 6. On 1080x1920 portrait, it is exactly 3.
            columnCount = (display.getWidth()/columnWidth);
            if (columnCount < ((double)display.getWidth()/columnWidth)) {
                columnCount++;
            }

            // The width is recomputed so the columns fill the screen: 1920/6 gives 320 in the
            // landscape example, and any remainder pixels are dropped.
            columnWidth = display.getWidth() / columnCount;
            // If you know that the GridLayoutManager's elements are of fixed size.
            recyclerView.setHasFixedSize(true);
            // Create the GridLayoutManager with our dynamic spanCount
            switch (layoutType) {
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            // Specify the adapter
            adapter = new PhotoAdapter(this, columnWidth, this);
            if (layoutType == 1) {
                // Spacing decoration is added only for the grid layout.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }
            recyclerView.setAdapter(adapter);
        }
        // The ad is loaded even when the recycler view is missing from the layout.
        final LinearLayout adPlaceholder = (LinearLayout) this.findViewById(R.id.contentAdLayout);
        AdLoader.loadAd(this, adPlaceholder);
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
     * Returns the asset-relative path, or "" when the array entry is empty; callers treat "" as no
     * photo. pos must be within the array's bounds.
     */
    private String getPhotoPath(int pos) {
        Resources r=getResources();
        String[] photoFileNames = r.getStringArray(R.array.Gallery43411_photo_files);
        String photoFile = "";
        if (!"".equals(photoFileNames[pos])) {
            photoFile = "Gallery43411/gallery_7/" + photoFileNames[pos];
        }
        return photoFile;
    }
    
    @Override
    protected void setContentView() {
        // onCreate looks up the recycler and contentAdLayout ids in this layout.
        setContentView(R.layout.photo_index_main);
    }
}
