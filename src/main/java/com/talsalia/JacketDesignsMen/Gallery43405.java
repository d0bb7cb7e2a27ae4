/*
 * Shows gallery photos stored as app assets in a thumbnail grid, opens a detail screen when a
 * thumbnail is tapped, and offers a long-press menu to share a photo or set it as wallpaper.
 * GalleryAdapter turns each entry of a string-array resource into an asset path and asks
 * ImageCache for its drawable, while ThumbnailHolder sends taps to openPhotoDetail and builds menu
 * items whose item id is the adapter position. onContextItemSelected switches on the menu group;
 * the wallpaper branch first checks the storage write permission and keeps the item in
 * pendingItemId, so applyWallpaper runs either at once or later from onRequestPermissionsResult.
 * setAsWallpaper copies the asset into the public Pictures folder, resolves a MediaStore uri and
 * opens a "set as" chooser. The direct WallpaperManager route raises wallpaperPending so the
 * WALLPAPER_CHANGED receiver, registered in onCreate and removed in onDestroy, can show a success
 * toast.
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
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

/**
 * Implements ItemClickListener so that the adapter's thumbnail taps come back to openPhotoDetail
 * on this activity.
 */
public class Gallery43405 extends AndromoActivity implements ItemClickListener {

    /**
     * Create thumbnails for <code>Gallery</code> items.
     */
    public static final class GalleryAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;

        /**
         * Shared instance from ImageCache.getInstance; onBindViewHolder either gets a ready
         * drawable from it or hands it a callback for the thumbnail view.
         */
        private ImageCache imageCache = null;

        /**
         * Thumbnail widget & background for <code>GalleryAdapter</code> items.
         */
        public static final class ThumbnailHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener, View.OnCreateContextMenuListener
        {
            /**
             * Stays null when the inflated entry has no R.id.thumbnail view; both sizing here and
             * binding in onBindViewHolder skip the image in that case.
             */
            ImageView thumbnail = null;
            private ItemClickListener clickListener;

            /**
             * thumbSize is the column width computed in onCreate, so every thumbnail is a square
             * of that many pixels, for example 360 by 360.
             */
            public ThumbnailHolder(View itemView, int thumbSize,
                    ItemClickListener clickListener)
            {
                super(itemView);

                this.clickListener = clickListener;

                itemView.setOnClickListener(this);

                // The outer static flags are read when each holder is built; with neither
                // wallpaper nor share allowed, a long press opens no context menu at all.
                if (wallpaperAllowed || shareAllowed) {
                    itemView.setOnCreateContextMenuListener(this);
                }

                thumbnail = itemView.findViewById(R.id.thumbnail);

                if (thumbnail != null) {
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
                }
            }

            @Override
            public final void onClick(View view) {
                if (clickListener != null) {
                    // getAdapterPosition gives RecyclerView.NO_POSITION when the holder has no
                    // current position, and that value reaches openPhotoDetail as it is.
                    int position = getAdapterPosition();
                    clickListener.openPhotoDetail(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
                // The position becomes the menu item id; onContextItemSelected reads it back with
                // getItemId and acts only when it differs from RecyclerView.NO_POSITION.
                final int position = getAdapterPosition();

                menu.setHeaderTitle(R.string.photo_context_menu_title);

                // The group id, not the item id, tells onContextItemSelected which action was
                // picked.
                if (wallpaperAllowed) {
                    // Menu action for setting wallpaper.
                    menu.add(GROUP_WALLPAPER, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
                }

                if (shareAllowed) {
                    // Menu action for sharing photo.
                    menu.add(GROUP_SHARE, position, Menu.NONE, R.string.photo_context_menu_share);
                }
            }
        }

        private ItemClickListener itemClickListener;
        private int thumbSize;
        /**
         * File names read once from the index array in the constructor; its length is the item
         * count and a position indexes it directly.
         */
        String[] photoFiles;
        int photoArrayRes = R.array.Gallery43405_photo_index_files;
        android.content.res.Resources resources;

        /**
         * The same context supplies the inflater, the shared ImageCache and the resources that
         * hold the file-name array.
         */
        public GalleryAdapter(Context context, int thumbSize, ItemClickListener clickListener) {
            this.inflater = LayoutInflater.from(context);
            this.imageCache = ImageCache.getInstance(context);
            this.resources = context.getResources();
            this.photoFiles = resources.getStringArray(this.photoArrayRes);

            this.thumbSize = thumbSize;
            this.itemClickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            // One grid cell per entry of the index array, including any empty entries.
            return this.photoFiles.length;
        }
	
        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder builds only ThumbnailHolder instances.
            ThumbnailHolder tmb = (ThumbnailHolder) holder;

            if (tmb != null && tmb.thumbnail != null) {
                // Paths are relative to the asset root; a file name "a.jpg" gives
                // "Gallery43405/gallery_1/a.jpg", the same key used for the cache and the view
                // tag.
                String fileFolderOption = "Gallery43405" + "/" + "gallery_1";
                String fileName = this.photoFiles[position];
                String file = fileFolderOption + "/" + fileName;

                ImageLoadCallback cb = new ImageLoadCallback(tmb.thumbnail, file);
                // The view is tagged with the path before the cache lookup, which receives the
                // callback built for this view and path.
                tmb.thumbnail.setTag(file);

                // A cached drawable is shown right away; otherwise the callback is used.
                BitmapDrawable drawable = this.imageCache.getDrawable(file, cb);

                if (drawable != null) {
                    tmb.thumbnail.setImageDrawable(drawable);
                    // The tag is cleared once the drawable has been set here directly from the
                    // cache.
                    tmb.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            View thumbnailEntry = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);

            return new ThumbnailHolder(thumbnailEntry, this.thumbSize, this.itemClickListener);
        }
    }

    /**
     * Runs for every wallpaper change while the activity is registered, but toasts only when
     * wallpaperPending was raised by the direct WallpaperManager route; clearing the flag keeps
     * later changes silent.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    private Uri copyAssetToPictures(int itemId, boolean forWallpaper) {
        String asset = getPhotoPath(itemId);
        Uri outFileUri = null;

        if (asset != "") {
            Uri assetUri = Uri.parse(asset);

            if (assetUri != null) {
                String assetFileName = assetUri.getLastPathSegment();
                // The extension keeps its dot, so "jacket.png" gives ".png".
                String assetFileExt = assetFileName.substring(assetFileName.lastIndexOf("."));
                String outPictureName = assetFileName;
                String outPictureExt = assetFileExt;

                // When forWallpaper is true, the output is always named "wallpaper" with the
                // asset's extension, for example "wallpaper.png". Otherwise the asset's own name
                // is kept.
                if (forWallpaper) {
                    if (assetFileName == null || "".equals(assetFileName)) {
                        outPictureName = "wallpaper";
                        outPictureExt = ".jpg";
                    } else {
                        outPictureName = "wallpaper";
                        outPictureExt = assetFileName.substring(assetFileName.lastIndexOf("."));
                    }
                } else if (assetFileName == null || "".equals(assetFileName)) {
                    outPictureName = "image";
                    outPictureExt = ".jpg";
                }

                File publicPictures;

                // From API 8 the platform supplies the public Pictures directory; older builds put
                // the same folder under the external storage root by hand.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    publicPictures = new File(
                            Environment.getExternalStoragePublicDirectory(
                                    Environment.DIRECTORY_PICTURES), File.separator + "Jacket Designs Men");
                } else {
                    publicPictures = new File(Environment.getExternalStorageDirectory() + File.separator
                            + "Pictures" + File.separator + "Jacket Designs Men");
                }

                // mkdirs also creates any missing parent directories on first use.
                if (!publicPictures.exists()) {
                    publicPictures.mkdirs();
                }

                String outFileFolderUri = publicPictures.getAbsolutePath();
                if (outFileFolderUri != null) {
                    outFileFolderUri = uniqueFileUri(outFileFolderUri, outPictureName, outPictureExt);
                }

                if (outFileFolderUri != null) {
                    outFileUri = Uri.parse(outFileFolderUri);
                }

                File outFile = null;

                if (outFileUri != null) {
                    outFile = new File(outFileUri.getPath());
                }

                if (outFile != null) {
                    try {
                        // AssetManager.openFd works only for assets stored uncompressed in the
                        // package; otherwise it throws, which lands in the catch below.
                        copyStream(this.getResources().getAssets().openFd(asset), outFile);

                        // The scan broadcast lets the MediaStore learn about the new file, which
                        // findMediaUri then looks up by path.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outFileUri));
                    } catch (IOException e) {
                        e.printStackTrace();
                        // The partly written copy is removed so no broken image is left in the
                        // Pictures folder.
                        outFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }

        return outFileUri;
    }

    /**
     * Looks up the MediaStore image whose DATA column equals the file's absolute path and returns
     * its content uri; with no match it inserts a new row when the file exists, and returns null
     * when it does not. The cursor is closed in the finally block on every return path.
     */
    private static Uri findMediaUri(Context context, File file) {
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {
                        android.provider.MediaStore.Images.ImageColumns._ID
                },
                android.provider.MediaStore.Images.ImageColumns.DATA + "=? ",
                new String[] {
                        path
                }, null);

        try {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first matching row is used; an id of 42 gives EXTERNAL_CONTENT_URI
                // followed by "/42".
                int imageId = cursor.getInt(cursor.getColumnIndex(android.provider.MediaStore.Images.ImageColumns._ID));
                return Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
            }

            if (file.exists()) {
                ContentValues values = new ContentValues();
                // From API 29 the MediaStore refuses a given _data path; the row then names the file.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    values.put(android.provider.MediaStore.Images.Media.DISPLAY_NAME, file.getName());
                    values.put(android.provider.MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Jacket Designs Men");
                } else {
                    values.put(android.provider.MediaStore.Images.Media.DATA, path);
                }
                return context.getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }

            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Generate a unique filename in the desired folder.  The unique filename
     * will be based the desired fileName, but it could have an ordinal string
     * appended to it in order to ensure uniqueness.
     *
     * @param folderUri The folder where the filename will be generated.
     * @param fileName The desired filename.
     * @param extension The extension appended to the filename.
     * @return A unique filename in the desired folder.
     */
    private static String uniqueFileUri(String folderUri, String fileName, String extension) {
        // The first candidate carries no number, so a free name is returned unchanged.
        String uniqueFileName = fileName + extension;
        File file = new File(folderUri, uniqueFileName);
        int ordinal = 0;

        // With "wallpaper.png" and "wallpaper1.png" already present, the loop tries ordinals 1 and
        // 2 and stops at "wallpaper2.png"; the number goes before the extension.
        while (file.exists()) {
            uniqueFileName = fileName + ++ordinal + extension;
            file = new File(folderUri, uniqueFileName);
        }

        return "file://" + folderUri + File.separator + uniqueFileName;
    }

    /**
     * Copies the asset into outFile in 8 KB chunks and closes the input stream before the output
     * stream; read, write and close errors are printed and rethrown to the caller.
     */
    private static void copyStream(AssetFileDescriptor inAssetFd, File outFile) throws IOException {
        BufferedOutputStream o = null;
        BufferedInputStream i = null;

        try {
            byte[] buf = new byte[8192];
            i = new BufferedInputStream(inAssetFd.createInputStream());
            o = new BufferedOutputStream(new FileOutputStream(outFile));

            int c = 0;
            // read returns -1 at the end, and only c bytes are written since the last chunk is
            // usually short; 20000 bytes are written as 8192, 8192 and 3616.
            while ((c = i.read(buf)) != -1) {
                o.write(buf, 0, c);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            // Rethrowing lets copyAssetToPictures delete the partial file and show its failure
            // toast.
            throw ioe;
        } finally {
            try {
                if (i != null) {
                    i.close();
                }
                if (o != null) {
                    o.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
                throw closeException;
            }
        }
    }

    /**
     * Builds the asset path from the photo_files array, not from the index array the adapter uses;
     * the same position indexes both. An empty entry yields "", and an itemId past the end of the
     * array throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int itemId) {
        android.content.res.Resources resources = getResources();
        String[] photoFiles = resources.getStringArray(
                R.array.Gallery43405_photo_files);

        if (!"".equals(photoFiles[itemId])) {
            String fileFolderOption = "Gallery43405" + "/" + "gallery_1";
            String fileName = photoFiles[itemId];
            return fileFolderOption + "/" + fileName;
        } else
            return "";
    }

    /**
     * On API 9 and later, or when WallpaperSupport.useChooser() is true, the chooser route in
     * setAsWallpaper is taken; otherwise the asset is streamed straight into WallpaperManager.
     */
    private void applyWallpaper(int itemId) {
        if (wallpaperAllowed) {
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperSupport.useChooser()) {
                setAsWallpaper(itemId);
            } else {
                String asset = getPhotoPath(itemId);
                if (asset != "") {
                    try {
                        // The flag is raised before setStream so the WALLPAPER_CHANGED broadcast
                        // that follows can show the success toast.
                        wallpaperPending = true;
                        InputStream in = getResources().getAssets().open(asset);
                        WallpaperManager wpm = WallpaperManager.getInstance(this);

                        try {
                            wpm.setStream(in);
                        } finally {
                            // The asset stream is closed even when setStream throws.
                            in.close();
                        }

                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        // Lowered again on failure so an unrelated later wallpaper change shows no
                        // success toast.
                        wallpaperPending = false;

                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * Hands a copy of the photo to an app chosen by the user through an ACTION_ATTACH_DATA
     * chooser. Because of the enclosing guard, the copy is always requested with forWallpaper true
     * and so is named "wallpaper" plus the asset's extension.
     */
    private void setAsWallpaper(int itemId) {
        if (wallpaperAllowed) {
            String asset = getPhotoPath(itemId);

            if (asset != "") {
                Uri file = copyAssetToPictures(itemId, wallpaperAllowed);
                File f = new File(file.getPath());

                Uri mediaUri = findMediaUri(this, f);

                if (mediaUri != null) {
                    Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    wallpaperIntent.setDataAndType(mediaUri, "image/*");
                    wallpaperIntent.putExtra("mimeType", "image/*");
                    // The read and write grants apply to the content uri for whichever app is
                    // picked in the chooser.
                    wallpaperIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                    Intent chooserIntent = Intent.createChooser(wallpaperIntent, getString(R.string.set_as_chooser_title));
                    // FLAG_ACTIVITY_NEW_TASK starts the chooser in a task of its own.
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    getActivityTitleForAnalytics();

                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException anfe) {
                        if (WallpaperSupport.hasFallback()) {
                            WallpaperSupport.showFallback(this);
                        } else {
                            // No chooser activity, so set the wallpaper directly.
                            try {
                                if (asset != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream in = getResources().getAssets().open(asset);
                                        WallpaperManager wpm = WallpaperManager.getInstance(this);

                                        try {
                                            wpm.setStream(in);
                                        } finally {
                                            in.close();
                                        }

                                        getActivityTitleForAnalytics();

                                    } catch (IOException e) {
                                        wallpaperPending = false;

                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException npe) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Group ids let onContextItemSelected tell the two menu actions apart, since the item id holds
     * the position.
     */
    private static final int GROUP_WALLPAPER = 1;
    private static final int GROUP_SHARE = 3;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    /**
     * Raised only around direct WallpaperManager calls; WallpaperChangeReceiver reads it and
     * clears it.
     */
    private boolean wallpaperPending = false;
    /**
     * Static and evaluated once, when the class is initialized; ThumbnailHolder reads it too.
     */
    private static boolean wallpaperAllowed = !FeatureFlags.isWallpaperDisabled();
    private static boolean shareAllowed = true;
    private static AndromoActivity.NavigationHelper navHelper = new AndromoActivity.NavigationHelper();

    GalleryAdapter adapter;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * -1 means not resolved yet; onCreate fills it in from ColorResolver.
     */
    int themeColor = -1;

    private int selectedIndex = -1;

    /**
     * Both values are computed in onCreate from the display size; the width becomes the thumbnail
     * size.
     */
    private int columnWidth = 0;
    private int columnCount = 0;
    // 0 displays using a linear layout manager.
    // 1 display using a grid layout manager.
    private int layoutMode = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery43405_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override 
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override 
    protected boolean isDetailActivity() {
        return false;
    }

    @Override 
    public String[] getParentClassNamesArray() {
        // Ask applicationResources in order to get an array of parent activities.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isParentReachable() {
        return Gallery43405.navHelper.isReachable(this, "material");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Set to PERMISSION_SDCARD_WRITE before the rationale dialog, so the dialog's listener
     * requests with the code onRequestPermissionsResult handles.
     */
    int permissionRequestCode;

    /**
     * Keeps the chosen item between the permission request and its result, when applyWallpaper is
     * called with it.
     */
    private int pendingItemId;

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The item id is the adapter position that onCreateContextMenu stored.
        int itemId = item.getItemId();

        if (itemId != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case GROUP_SHARE:
                    if (shareAllowed) {
                        Intent i = null;

                        if (shareAllowed) {
                            i = new Intent(Intent.ACTION_SEND);
                            i.setType("image/jpeg");
                            String asset = getPhotoPath(itemId);

                            if (asset != "") {
                                // The stream points at the app's FileAssetProvider followed by the
                                // asset path, for example
                                // ".../FileAssetProvider/Gallery43405/gallery_1/a.jpg", so no file
                                // copy is made for sharing.
                                i.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                                        "content://com.talsalia.JacketDesignsMen.provider.FileAssetProvider/" + asset));
                                // Wrapping in a chooser lets the user pick the receiving app each
                                // time.
                                i = Intent.createChooser(i, getString(R.string.share_using));
                            } else {
                                i = null;
                            }
                        }

                        if (i != null) {
                            startActivity(i);
                        }
                    }
                    return true;
                // Group 2 is consumed without any action.
                case 2:
                    // Consumed without any action.
                    return true;
                case GROUP_WALLPAPER:
                    if (wallpaperAllowed) {
                        // Attempt to set the wallpaper, requesting permission if necessary.
                        permissionRequestCode = PERMISSION_SDCARD_WRITE;
                        pendingItemId = itemId;

                        // When the permission is already granted the wallpaper is applied at once;
                        // otherwise the result arrives in onRequestPermissionsResult.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            {
                                // Show an explanation to the user before requesting the permission again.
                                String permissionRequest = getString(R.string.file_save_permission_request);

                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);

                                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public final void onClick(DialogInterface dialog, int which) {
                                        // Only the OK button requests the permission; Cancel
                                        // leaves pendingItemId set without applying anything.
                                        if (which == DialogInterface.BUTTON_POSITIVE) {
                                            ActivityCompat.requestPermissions(Gallery43405.this,
                                                    new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                    permissionRequestCode);
                                        }
                                    }
                                };

                                builder.setMessage(permissionRequest)
                                        .setPositiveButton(android.R.string.ok, listener)
                                        .setNegativeButton(android.R.string.cancel, listener)
                                        .create()
                                        .show();

                            } else {
                                ActivityCompat.requestPermissions(this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                        PERMISSION_SDCARD_WRITE);
                            }
                        } else {
                            // pendingItemId was just set to itemId, so this applies the selected
                            // photo.
                            applyWallpaper(pendingItemId);
                        }
                    }
                    return true;
            }
        }
        // Items with no position or with an unknown group go to the superclass.
        return super.onContextItemSelected(item);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);

        if (themeColor == -1) {
            themeColor = ColorResolver.resolve(this);
        }

        // Display the app activity name in the toolbar.
        setToolbarTitle(R.string.Gallery43405_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);

        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // In portrait 1080 by 1920 this gives a width of 360 and 3 columns; in landscape 1920
            // by 1080 it gives 360 and 1920/360 = 5 columns.
            columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / columnWidth;

            // The count is rounded up when the width does not divide evenly, so landscape goes
            // from 5 to 6 columns because 5 < 5.33.
            if (columnCount < ((double) display.getWidth() / columnWidth)) {
                columnCount++;
            }

            // Dividing the screen width by the final count fills the row, so landscape ends with 6
            // columns of 320 pixels.
            columnWidth = display.getWidth() / columnCount;

            // Fixed size recyclerview.
            recyclerView.setHasFixedSize(true);

            // layoutMode is fixed at 1 here, so the grid manager with columnCount spans is used.
            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }

            recyclerView.setLayoutManager(layoutManager);
            // The adapter receives the final column width as thumbnail size and this activity as
            // its click listener.
            adapter = new GalleryAdapter(this, columnWidth, this);

            if (layoutMode == 1) {
                // The spacing decoration is only added in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }

            recyclerView.setAdapter(adapter);
        }

        // Show any ads that need to be shown
        AdLoader.loadAd(this, ((LinearLayout) findViewById(R.id.contentAdLayout)));
    }

    private static final int PERMISSION_SDCARD_WRITE = 2;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_SDCARD_WRITE:
                // grantResults is empty when the request is cancelled; only the first entry is
                // checked because only one permission is requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    applyWallpaper(pendingItemId);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();

        // Show any ads that need to be shown
        AdLoader.loadAd(this, ((LinearLayout) findViewById(R.id.contentAdLayout)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Paired with the registerReceiver call in onCreate.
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

    @Override
    public final void openPhotoDetail(int position) {
        try {
            // The detail activity is looked up by class name; when it is not found, nothing is
            // started.
            Intent i = new Intent(this, Class.forName("com.talsalia.JacketDesignsMen.Gallery43405_Content"));
            // CLEAR_TOP removes any activities above an existing instance of the detail screen in
            // the task.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The detail screen receives the tapped grid position under "index_position".
            i.putExtra("index_position", position);
            ActivityLauncher.start(this, i);
        } catch (ClassNotFoundException cnfe) {
        }
    }
}
