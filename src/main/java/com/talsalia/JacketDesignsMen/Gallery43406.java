/*
 * Shows a grid of bundled asset photos and lets the user open one, share it, or set it as
 * wallpaper. onCreate sizes square thumbnails from the screen, builds the grid with PhotoAdapter
 * and registers WallpaperReceiver. A tap goes to openPhotoDetail; a long press builds a context
 * menu whose group id picks the action and whose item id carries the photo position. The wallpaper
 * action first checks the storage permission, keeping the position in pendingPosition until
 * onRequestPermissionsResult or PermissionRationaleListener resumes it. The wallpaper is then set
 * either by copying the asset into public Pictures storage and offering it through an attach-data
 * chooser, or by streaming the asset to WallpaperManager, with wallpaperPending gating the success
 * toast.
 */
package com.talsalia.JacketDesignsMen;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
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

public class Gallery43406 extends AndromoActivity implements
    ItemClickListener {

  /**
   * These flags are static so the nested PhotoViewHolder can read them when deciding whether to
   * attach a context menu; wallpaperEnabled is computed once, when the class loads.
   */
  private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
  private static boolean shareEnabled = true;
  private static AndromoActivity.NavigationHelper parentResolver = new AndromoActivity.NavigationHelper();
  protected RecyclerView recyclerView;
  protected RecyclerView.LayoutManager layoutManager;
  PhotoAdapter adapter;
  /**
   * -1 means not yet resolved; onCreate resolves it once through ColorResolver.
   */
  int themeColor = -1;
  private int selectedIndex = -1;
  /**
   * Set true just before a direct WallpaperManager write so WallpaperReceiver shows the success
   * toast; cleared on failure or after the toast, so the chooser path never produces it.
   */
  private boolean wallpaperPending = false;
  private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
  /**
   * The permission request code that the rationale dialog reuses; the wallpaper menu action sets
   * it to 2, which matches the case handled in onRequestPermissionsResult.
   */
  int requestCode;
  /**
   * The position to apply once permission is granted, since the grant arrives later in a separate
   * callback.
   */
  private int pendingPosition;
  private int columnWidth = 0;
  private int columnCount = 0;
  /**
   * 0 gives a vertical list and 1 a grid with spacing; any other value falls back to the list.
   */
  private int layoutType = 1;

  private Uri exportPhoto(int position, boolean isWallpaper) {
    String assetName = getPhotoPath(position);
    Uri uri = null;
    File file = null;
    String fileName;
    String fileExtension;

    if (assetName != "") {
      uri = Uri.parse(assetName);
    } else {
      return null;
    }
    if (uri != null) {
      fileName = uri.getLastPathSegment();
      fileExtension = fileName.substring(fileName.lastIndexOf("."));
      if (isWallpaper) {
        if (fileName == null || "".equals(fileName)) {
          fileName = "wallpaper";
          fileExtension = ".jpg";
        } else {
          fileExtension = fileName.substring(fileName.lastIndexOf("."));
          fileName = "wallpaper";
        }
      } else {
        if (fileName == null || "".equals(fileName)) {
          fileName = "image";
          fileExtension = ".jpg";
        }
      }
      File dir;
      // Froyo and later use the platform's public Pictures directory; older versions build the
      // same path by hand from the external storage root.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
        dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator +  "Jacket Designs Men");
      } else {
        dir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Jacket Designs Men");
      }

      // Creates the folder so the unique-name probe and the copy below have somewhere to write.
      if (!dir.exists()) dir.mkdirs();
      String exportDir = dir.getAbsolutePath();
      String exportUri = exportDir;
      if (exportDir != null) {
        exportUri = uniqueFileUri(exportDir, fileName, fileExtension);
      }

      if (exportUri != null) {
        uri = Uri.parse(exportUri);
        if (uri != null) {
          file = new File(uri.getPath());
        }
      } else {
        uri = null;
      }
      if (file != null) {
        try {
          // openFd only works for assets stored uncompressed in the package; otherwise it throws
          // IOException and the catch below runs.
          AssetFileDescriptor inputDescriptor = getResources().getAssets().openFd(assetName);
          copyAsset(inputDescriptor, file);
          // The media scanner broadcast lets gallery apps index the new file.
          sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
          e.printStackTrace();
          file.delete();
          Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
        }
      }

      return uri;

    } else {
      return null;
    }
  }

  /**
   * Returns a content Uri for the file. If an Images row already has this DATA path, its _ID is
   * appended to the external images Uri; otherwise a new row is inserted when the file exists, and
   * null is returned when it does not. The cursor is closed in finally on every path, including
   * the early returns.
   */
  private static Uri insertIntoMediaStore(Context context, File file) {
    String filePath = file.getAbsolutePath();

    Cursor imageCursor = context.getContentResolver().query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
        new String[]{filePath}, null);

    try {
      // moveToFirst is false for an empty result, so an unknown path falls through to the insert
      // branch.
      if (imageCursor != null && imageCursor.moveToFirst()) {
        int imageColumnIndex = imageCursor.getColumnIndex(MediaStore.Images.Media._ID);
        int imageId = imageCursor.getInt(imageColumnIndex);
        return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            String.valueOf(imageId));
      } else {
        if (file.exists()) {
          ContentValues values = new ContentValues();
          // From API 29 the MediaStore refuses a given _data path; the row then names the file.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Jacket Designs Men");
          } else {
            values.put(MediaStore.Images.Media.DATA, filePath);
          }
          return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
              values);
        } else {
          return null;
        }
      }
    } finally {
      if (imageCursor != null) {
        imageCursor.close();
      }
    }
  }

  private static String uniqueFileUri(String path, String fileName, String fileExtension) {
    int unique = 0;
    String lastChoice = fileName + fileExtension;
    File f = new File(path, lastChoice);
    while (f.exists()) {
      unique++;
      lastChoice = fileName + unique + fileExtension;
      f = new File(path, lastChoice);
    }

    return "file://" + path + File.separator + lastChoice;
  }

  /**
   * Streams the asset into targetFile in 8 KB chunks, writing only the count read on each pass so
   * the last partial chunk is not padded. Any IOException is logged and rethrown so exportPhoto
   * can delete the file; both streams are closed in finally, input first.
   */
  private static void copyAsset(AssetFileDescriptor inputDescriptor, File targetFile)
      throws IOException {
    InputStream inputStream = null;
    OutputStream outputStream = null;

    try {
      byte[] buffer = new byte[8192];
      inputStream = new BufferedInputStream(inputDescriptor.createInputStream());
      outputStream = new BufferedOutputStream(new FileOutputStream(targetFile));
      int read;
      while ((read = inputStream.read(buffer)) != -1) {
        outputStream.write(buffer, 0, read);
      }
    } catch (IOException e) {
      e.printStackTrace();
      throw(e);
    } finally {
      try {
        if (inputStream != null) inputStream.close();
        if (outputStream != null) outputStream.close();
      } catch (IOException e) {
        e.printStackTrace();
        throw e;
      }
    }
  }

  /**
   * Maps a grid position to an asset path by putting the gallery folder in front of that entry of
   * the photo_files array; an empty entry yields "", which callers test to skip the photo. The
   * adapter draws thumbnails from the photo_index_files array, so both arrays must list photos in
   * the same order for a position to mean the same photo.
   */
  private String getPhotoPath(int position) {
    String[] assetList;
    String filePath;
    assetList = getResources().getStringArray(R.array.Gallery43406_photo_files);
    if (!"".equals(assetList[position]))
      filePath = "Gallery43406/gallery_2" + "/" + assetList[position];
    else
      filePath = "";
    return filePath;
  }

  /**
   * On Gingerbread and later, or when WallpaperSupport.useChooser() says so, this hands off to the
   * chooser path; otherwise it writes the asset stream straight to WallpaperManager. The direct
   * path sets wallpaperPending first so that the broadcast following the change produces the
   * success toast.
   */
  private void setAsWallpaper(int position) {
    if (wallpaperEnabled) {
      String fileName;
      InputStream inputStream;

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.useChooser()) {
        setAsWallpaperViaChooser(position);
      } else {
        fileName = getPhotoPath(position);
        if (fileName != "") {
          try {
            wallpaperPending = true;
            inputStream = getResources().getAssets().open(fileName);
            try {
              WallpaperManager.getInstance(this).setStream(inputStream);
            } finally {
              // The inner finally closes the asset stream even when setStream throws.
              inputStream.close();
            }
            getActivityTitleForAnalytics();
          } catch (IOException e) {
            wallpaperPending = false;
            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
          }

        }
      }
    }
  }

  /**
   * Exports the photo, registers it in MediaStore and offers it through an ACTION_ATTACH_DATA
   * chooser; the read and write grants let the chosen app open the content Uri. If no activity can
   * take the chooser, WallpaperSupport's fallback is shown when it has one; otherwise the asset is
   * streamed to WallpaperManager as in setAsWallpaper.
   */
  private void setAsWallpaperViaChooser(int position) {
    if (wallpaperEnabled) {
      String fileName = getPhotoPath(position);
      if (fileName != "") {
        // wallpaperEnabled is true inside this block, so the export is always named as a
        // wallpaper.
        Uri uri = exportPhoto(position, wallpaperEnabled);
        Uri uriMediaStore = insertIntoMediaStore(this, new File(uri.getPath()));

        if (uriMediaStore != null) {
          Intent setWallpaper = new Intent(Intent.ACTION_ATTACH_DATA);
          setWallpaper.setDataAndType(uriMediaStore, "image/*");
          setWallpaper.putExtra("mimeType", "image/*");
          setWallpaper.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
              Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

          Intent chooserIntent =
              Intent.createChooser(setWallpaper, getString(R.string.set_as_chooser_title));
          chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          getActivityTitleForAnalytics();

          try {
            startActivity(chooserIntent);
          } catch (ActivityNotFoundException e) {
            if (WallpaperSupport.hasFallback()) {
              WallpaperSupport.showFallback(this);
            } else {
              try {
                InputStream inputStream;
                if (fileName != "") {
                  try {
                    wallpaperPending = true;
                    inputStream = getResources().getAssets().open(fileName);
                    try {
                      WallpaperManager.getInstance(this).setStream(inputStream);
                    } finally {
                      inputStream.close();
                    }
                    getActivityTitleForAnalytics();
                  } catch (IOException e2) {
                    wallpaperPending = false;
                    Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                  }
                }
              } catch (NullPointerException e2) {
                // ignored: wallpaper could not be set
              }
            }
          }

        }
      }
    }
  }

  @Override
  protected String getActivityTitleForAnalytics() {
    return getString(R.string.Gallery43406_activity_title);
  }

  @Override
  protected String getActivityTypeForAnalytics() {
    return "Photo Index";
  }

  /**
   * Loads the detail activity by name and passes the tapped position as "index_position";
   * CLEAR_TOP clears any activities above an existing instance of it in the task. If the class
   * cannot be found, the tap does nothing.
   */
  @Override
  public final void openPhotoDetail(int photoIndex) {
    try {
      Class nextActivity = Class.forName("com.talsalia.JacketDesignsMen.Gallery43406_Content");

      Intent intent = new Intent(this, nextActivity);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("index_position", photoIndex);
      ActivityLauncher.start(this, intent);

    } catch (ClassNotFoundException e) {
      // ignored: detail activity not available
    }
  }

  @Override
  public String[] getParentClassNamesArray() {
    return getResources().getStringArray(R.array.activity_000_classes);
  }

  @Override
  protected boolean isParentReachable() {
    return parentResolver.isReachable(this, "material");
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  /**
   * The menu item id is the adapter position set in onCreateContextMenu, and the group id selects
   * the action: 1 is wallpaper, 3 is share, and 2 is accepted without doing anything. Handled
   * groups return true; all others go to the superclass.
   */
  @Override
  public boolean onContextItemSelected(MenuItem item) {
    int photoIndex = item.getItemId();
    // NO_POSITION (-1) arrives when the holder had no adapter position when its menu was built.
    if (photoIndex != RecyclerView.NO_POSITION) {
      switch (item.getGroupId()) {
        case 1:
          if (wallpaperEnabled) {
            // Position and request code are saved before any prompt, because the grant comes back
            // later through onRequestPermissionsResult or the rationale dialog's listener.
            requestCode = 2;
            pendingPosition = photoIndex;

            if (ContextCompat.checkSelfPermission(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
              // The rationale dialog appears when the user has declined before; both of its
              // buttons go to PermissionRationaleListener, which asks again only on OK.
              if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                  .WRITE_EXTERNAL_STORAGE)) {
                String fileRationaleMessage = getString(R.string.file_save_permission_request);
                PermissionRationaleListener rationaleListener = new PermissionRationaleListener(
                    this);

                new android.support.v7.app.AlertDialog.Builder(this).setMessage(fileRationaleMessage).setPositiveButton(android.R.string.ok, rationaleListener)
                    .setNegativeButton(android.R.string.cancel, rationaleListener).create().show();
              } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .WRITE_EXTERNAL_STORAGE}, 2);
              }
            } else {
              setAsWallpaper(pendingPosition);
            }
          }
          break;
        case 2:
          break;
        case 3:
          if (shareEnabled) {
            Intent shareIntent = null;

            if (shareEnabled) {
              shareIntent = new Intent(android.content.Intent.ACTION_SEND);
              shareIntent.setType("image/jpeg");
              // Shares through a FileAssetProvider content Uri whose path is the asset path, so no
              // file copy is needed; an empty asset entry leaves shareIntent null and nothing
              // starts.
              String fileName = getPhotoPath(photoIndex);
              if (fileName != "") {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(
                    "content://com.talsalia.JacketDesignsMen.provider.FileAssetProvider/"
                        + fileName));
                shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
              } else {
                shareIntent = null;
              }
            }

            if (shareIntent != null) {
              startActivity(shareIntent);
            }
          }
          break;
        default:
          return super.onContextItemSelected(item);
      }
      return true;
    }
    return super.onContextItemSelected(item);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Registered here and unregistered in onDestroy; the two calls must stay paired.
    IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
    registerReceiver(wallpaperReceiver, intentFilter);

    if (themeColor == -1) {
      themeColor = ColorResolver.resolve(this);
    }

    setToolbarTitle(R.string.Gallery43406_activity_title);

    recyclerView = (RecyclerView) findViewById(R.id.recycler);
    if (recyclerView != null) {
      Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

      // Thumbnail sizing takes a third of the shorter screen side, counts how many fit across,
      // rounds that count up, then splits the width evenly. Example: portrait 1080x1920 gives 360,
      // then 3 columns of 360; landscape 1920x1080 gives 360, then 1920/360 = 5 (really 5.33),
      // which is bumped to 6 columns of 320.
      columnWidth = Math.min(display.getWidth() / 3, display.getHeight() / 3);
      columnCount = display.getWidth() / columnWidth;

      if (columnCount < ((double) display.getWidth() / columnWidth)) {
        columnCount++;
      }
      columnWidth = display.getWidth() / columnCount;

      recyclerView.setHasFixedSize(true);

      switch (layoutType) {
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

      // The adapter gets the final column width as the square thumbnail size and this activity as
      // the click listener.
      adapter = new PhotoAdapter(this, columnWidth, this);

      // The spacing decoration is only added for the grid layout.
      if (layoutType == 1)
        recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
      recyclerView.setAdapter(adapter);
    }
    // The ad goes into contentAdLayout; onDelayedAdLoad repeats the same load later.
    AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public void onDelayedAdLoad() {
    super.onDelayedAdLoad();
    AdLoader.loadAd(this, (LinearLayout) findViewById(R.id.contentAdLayout));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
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

  /**
   * Request code 2 is the storage request made for the wallpaper action. On a grant it applies
   * pendingPosition; on a denial or an empty result it does nothing. Other codes go to the
   * superclass.
   */
  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    switch (requestCode) {
      case 2: {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          setAsWallpaper(pendingPosition);
        }
        return;
      }
      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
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
  protected boolean getHandleCustomWindowColor() {
    return false;
  }

  @Override
  protected boolean isDetailActivity() {
    return false;
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  protected void setContentView() {
    setContentView(R.layout.photo_index_main);
  }

  /**
   * Binds one square thumbnail per entry of the photo_index_files array and loads the bitmaps
   * through the shared ImageCache. The cache either returns a drawable at once or is given an
   * ImageLoadCallback tied to the view for a later load.
   */
  public static final class PhotoAdapter extends RecyclerView.Adapter {

    Resources resources;
    String[] fileNames;
    int photoFilesResId = R.array.Gallery43406_photo_index_files;
    private ImageCache imageCache = null;
    private ItemClickListener clickListener;
    private final LayoutInflater inflater;
    private int thumbnailSize;

    public PhotoAdapter(Context context, int size, ItemClickListener itemClickListener) {
      super();
      inflater = LayoutInflater.from(context);
      imageCache = ImageCache.getInstance(context);

      resources = context.getResources();
      fileNames = resources.getStringArray(photoFilesResId);
      thumbnailSize = size;
      clickListener = itemClickListener;
    }

    @Override
    public final int getItemCount() {
      return fileNames.length;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

      PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
      String fileName = "";

      if (viewHolder != null && viewHolder.thumbnail != null) {
        fileName = "Gallery43406/gallery_2" + "/" + fileNames[position];

        ImageLoadCallback callback = new ImageLoadCallback(viewHolder.thumbnail, fileName);
        // The tag records the path this view is waiting for. It is cleared when the cache returns
        // a drawable at once, so only views still waiting for a load keep a tag.
        viewHolder.thumbnail.setTag(fileName);
        BitmapDrawable thumbnailDrawable = imageCache.getDrawable(fileName, callback);

        if (thumbnailDrawable != null) {
          viewHolder.thumbnail.setImageDrawable(thumbnailDrawable);
          viewHolder.thumbnail.setTag(null);
        }
      }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout
          .index_grid_entry, parent, false);
      // Every holder gets the same thumbnailSize, the column width the activity computed.
      return new PhotoViewHolder(view, thumbnailSize, clickListener);
    }

    /**
     * Sizes its thumbnail to size by size and forwards taps to the click listener. The context
     * menu is attached only when wallpaper or share is enabled.
     */
    public static final class PhotoViewHolder extends RecyclerView.ViewHolder implements
        View.OnClickListener, View.OnCreateContextMenuListener {
      private ItemClickListener clickListener;
      ImageView thumbnail = null;

      public PhotoViewHolder(View itemView, int size, ItemClickListener itemClickListener) {
        super(itemView);
        clickListener = itemClickListener;
        itemView.setOnClickListener(this);

        if (wallpaperEnabled || shareEnabled) {
          itemView.setOnCreateContextMenuListener(this);
        }
        thumbnail = itemView.findViewById(R.id.thumbnail);

        if (thumbnail != null) {
          thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        }

      }

      @Override
      public final void onClick(View view) {
        if (clickListener != null) {
          clickListener.openPhotoDetail(getAdapterPosition());
        }
      }

      /**
       * The group ids 1 and 3, and the adapter position used as the item id, are what
       * onContextItemSelected decodes; a change on one side needs the same change on the other.
       */
      @Override
      public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu
          .ContextMenuInfo contextMenuInfo) {
        int position = getAdapterPosition();

        contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled)
          contextMenu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
        if (shareEnabled)
          contextMenu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
      }
    }
  }

  /**
   * Listens for ACTION_WALLPAPER_CHANGED and toasts only while wallpaperPending is set, then
   * clears it so one change gives one toast; as an inner class it reads the activity's field
   * directly.
   */
  final class WallpaperReceiver extends BroadcastReceiver {
    private WallpaperReceiver() {
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
      if (wallpaperPending) {
        Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
        wallpaperPending = false;
      }
    }
  }

}
