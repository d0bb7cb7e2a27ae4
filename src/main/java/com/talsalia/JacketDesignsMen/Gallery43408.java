/*
 * Shows a grid of photo thumbnails read from app assets, opens a detail screen on tap, and offers
 * a context menu to set a photo as wallpaper or share it. onCreate derives a square thumbnail size
 * and column count from the display, then binds PhotoAdapter, which loads each thumbnail through
 * ImageCache. Each context-menu item carries the adapter position as its id and the action as its
 * group, and onContextItemSelected decodes both. Setting a wallpaper first checks the
 * storage-write permission, then either copies the asset into the public Pictures folder and
 * offers it through a "set as" chooser, or streams it straight to WallpaperManager. The
 * wallpaperPending flag links a direct write to WallpaperReceiver, which is registered in onCreate
 * and unregistered in onDestroy.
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
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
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

public class Gallery43408 extends AndromoActivity implements ItemClickListener {
	/**
	 * Evaluated once when the class loads; it gates the wallpaper menu entry, both wallpaper
	 * methods and whether holders register a context menu at all.
	 */
	private static boolean canSetWallpaper = ! FeatureFlags.isWallpaperDisabled();
	/**
	 * Static so the nested static holder class can read it when building the context menu.
	 */
	private static boolean canShare = true;
	private static AndromoActivity.NavigationHelper navigationHelper = new AndromoActivity.NavigationHelper();
	/**
	 * Set to 2 before the permission dialog appears, because the dialog's button listener reads
	 * this field later when it requests the permission.
	 */
	int permissionRequestCode;
	/**
	 * Remembers which photo was chosen across the asynchronous permission request, so
	 * onRequestPermissionsResult can apply that same photo.
	 */
	private int selectedPosition;
	int themeColor = android.graphics.Color.WHITE;	
	PhotoAdapter adapter;
	private int pendingIndex = -1;
	/**
	 * Set true just before a direct WallpaperManager write and cleared on failure or by
	 * WallpaperReceiver after it shows the success toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	private int thumbnailSize = 0;
	private int columnCount = 0;
	/**
	 * 0 selects a vertical list and 1 a grid with spacing; any other value falls back to the list.
	 */
	private int layoutType = 1;
    protected RecyclerView recycler;
    protected RecyclerView.LayoutManager layoutManager;	

	/** Copy the photo asset into the public Pictures folder and return the location
	of the copy */
	private Uri copyAssetToPictures(int index, boolean forWallpaper) {
		String asset = photoPath(index);
		if (asset == ""){
			return null;
		}

		Uri uri = Uri.parse(asset);
		if (uri == null){
			return null;
		}

		String filename = uri.getLastPathSegment();
		// lastIndexOf keeps the dot, so "a.png" yields ".png".
		String extension = filename.substring(filename.lastIndexOf("."));
		if (forWallpaper){
			if (filename != null && !"".equals(filename)){
				extension = filename.substring(filename.lastIndexOf("."));
			} else {
				extension = ".jpg";
			}
			filename = "wallpaper";
		} else {
			if (filename == null || "".equals(filename)){
				filename = "image";
				extension = ".jpg";
			} else {
				extension = filename.substring(filename.lastIndexOf("."));
			}
		}

		File picturesDir;
		// Before Froyo there is no public-directory API, so the same Pictures/Jacket Designs Men
		// path is built by hand from the storage root.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.FROYO){
			picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Jacket Designs Men");
		} else {
			picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Jacket Designs Men");
		}
		// The folder is created on demand so the FileOutputStream in copyAsset has a parent
		// directory.
		if (! picturesDir.exists()){
			picturesDir.mkdirs();
		}
		
		Uri storedFileUri = Uri.parse(uniqueFileUri(picturesDir.getAbsolutePath(), filename, extension));

		File storedFile = null;
		if (storedFileUri != null){
			storedFile = new File(storedFileUri.getPath());
		}
		if (storedFile != null){
			try {
				copyAsset(getResources().getAssets().openFd(asset), storedFile);
				// Asking the media scanner to index the file lets gallery apps see it and gives
				// findOrInsertMediaUri a row it can look up.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, storedFileUri));
			} catch (IOException e) {
				e.printStackTrace();
				storedFile.delete();
				Toast.makeText(this, com.talsalia.JacketDesignsMen.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		}
		return storedFileUri;
	}

	/**
	 * Queries MediaStore for an image row whose _data column equals the file's absolute path and
	 * returns its content Uri. When no row exists but the file does, it inserts one; when the file
	 * is missing it returns null. The cursor is closed in the finally block on every return path.
	 */
	private static Uri findOrInsertMediaUri(Context context, File file){
		String path = file.getAbsolutePath();

		Cursor cursor = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{"_id"}, "_data=? ",
				new String[] { path }, null);
		try {
			if (cursor != null && cursor.moveToFirst()){
				// A row with _id 57 yields the images collection Uri with "/57" appended.
				return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getInt(cursor.getColumnIndex("_id"))));
			} else {
				if (file.exists()){
					ContentValues values = new ContentValues();
					// From API 29 the MediaStore refuses a given _data path; the row then names the file.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
						values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
						values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Jacket Designs Men");
					} else {
						values.put(MediaStore.Images.Media.DATA, path);
					}
					return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
				}
			}
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** Return a string containing a unique Uri for the file, looks like: file:///path/name.ext or
	file:///path/name1.ext if /path/name.ext exists. */
	private static String uniqueFileUri(String path, String filename, String ext){
		String retval = filename + ext;
		int copyIndex = 0;

		File check = new File(path, retval);
		while (check.exists()){
			copyIndex += 1;
			retval = filename + copyIndex + ext;
			check = new File(path, retval);
		}

		return "file://" + path + File.separator + retval;
	}

	/**
	 * Streams the asset into dst in 8 KiB chunks. Errors are logged and rethrown so the caller can
	 * delete the partial file and report failure.
	 */
	private static void copyAsset(AssetFileDescriptor src, File dst) throws IOException {
		OutputStream out = null;
		InputStream in = null;

		try {
			byte[] buffer = new byte[8192];
			int read;
			in = new BufferedInputStream(src.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(dst));

			// read returns -1 at end of stream; only the bytes actually read are written, since
			// the last chunk is usually shorter than the buffer.
			while ((read = in.read(buffer)) != -1){
				out.write(buffer, 0, read);
			}

		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null){
					in.close();
				}
				if (out != null){
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Returns "" for a blank entry, which every caller treats as "nothing to do". Positions come
	 * from the adapter, which lists Gallery43408_photo_index_files, so this array must follow the
	 * same order and length or the index can point at the wrong photo or past the end.
	 */
	private String photoPath(int index) {
		/* This looks up the appropriate entry in the Gallery43408_photo_files string-array
		 * and returns the path name stored there. */
		String[] paths = getResources().getStringArray(com.talsalia.JacketDesignsMen.R.array.Gallery43408_photo_files);
		if (!"".equals(paths[index])){
			return "Gallery43408/gallery_4/" + paths[index];
		} else {
			return "";
		}
	}

	/**
	 * Returns null when sharing is off or the entry is blank; otherwise it wraps an ACTION_SEND
	 * for a content Uri formed by appending the asset path to the app's FileAssetProvider
	 * authority. The MIME type is always image/jpeg, whatever the file extension.
	 */
	private Intent shareIntent(int index) {
		if (!canShare){
			return null;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/jpeg");
		String path = photoPath(index);
		if (path == ""){
			return null;
		}
		intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.talsalia.JacketDesignsMen.provider.FileAssetProvider/".concat(path)));
		return Intent.createChooser(intent, getString(com.talsalia.JacketDesignsMen.R.string.share_using));
	}

	/**
	 * On Gingerbread or later, or whenever WallpaperSupport.useChooser() is true, the chooser
	 * route is taken; only older devices stream the asset directly to WallpaperManager.
	 */
	private void applyWallpaper(int index){
		if (!canSetWallpaper){
			return;
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.GINGERBREAD || WallpaperSupport.useChooser()){
			setWallpaperViaChooser(index);
		} else {
			String path = photoPath(index);
			if (path == ""){
				return;
			}
			try {
				// Raised before the write so that the ACTION_WALLPAPER_CHANGED broadcast it
				// triggers finds the flag set and shows the success toast.
				wallpaperPending = true;
				InputStream in = getResources().getAssets().open(path);
				try {
					WallpaperManager.getInstance(this).setStream(in);
				} finally {
					in.close();
				}
				getActivityTitleForAnalytics();
			} catch (IOException e) {
				wallpaperPending = false;
				Toast.makeText(this, com.talsalia.JacketDesignsMen.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Copies the photo into Pictures, resolves a MediaStore content Uri for the copy, and sends
	 * ACTION_ATTACH_DATA through a chooser so an app can apply it. If no media Uri can be
	 * obtained, nothing is started.
	 */
	private void setWallpaperViaChooser(int index){
		if (!canSetWallpaper){
			return;
		}
		String path = photoPath(index);
		if (path == ""){
			return;
		}

		Uri imageUri = copyAssetToPictures(index, true);

		Uri mediaUri = findOrInsertMediaUri(this, new File(imageUri.getPath()));

		if (mediaUri != null){
			Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
			intent.setDataAndType(mediaUri, "image/*");
			intent.putExtra("mimeType", "image/*");
			// The receiving app gets access to the content Uri only through these grant flags.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

			Intent chooser = Intent.createChooser(intent, getString(com.talsalia.JacketDesignsMen.R.string.set_as_chooser_title));
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivityTitleForAnalytics();
			// When no app can handle the chooser, a WallpaperSupport fallback is preferred;
			// failing that, the asset is streamed to WallpaperManager as on old devices.
			try {
				startActivity(chooser);
			} catch (ActivityNotFoundException e) {
				/* No activity can handle the chooser, fall back to another
				 * way of setting the wallpaper */
				if (WallpaperSupport.hasFallback()){
					WallpaperSupport.showFallback(this);
				} else {
					/* Try to set the wallpaper via the old interface */
					if (path == ""){
						return;
					}
					try {
						wallpaperPending = true;
						InputStream in = getResources().getAssets().open(path);
						try {
							WallpaperManager.getInstance(this).setStream(in);
						} finally {
							in.close();
						}
						getActivityTitleForAnalytics();
					} catch (IOException e2) {
						wallpaperPending = false;
						Toast.makeText(this, com.talsalia.JacketDesignsMen.R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					} catch (NullPointerException exception2){
						/* Setting the wallpaper failed entirely */
					}
				}
			}
		}
	}

	/**
	 * Supplies one square thumbnail per entry in Gallery43408_photo_index_files, passing the same
	 * size and click listener to every holder it creates.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private ImageCache imageCache = null;
		Resources resources;
		String[] photoFiles;
		int photoIndexFilesRes = com.talsalia.JacketDesignsMen.R.array.Gallery43408_photo_index_files;

		private final LayoutInflater inflater;

		private int thumbSize;
		private ItemClickListener listener;

		public PhotoAdapter(final Context context, int thumbnailSize, ItemClickListener clickListener) {
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);

			resources = context.getResources();
			photoFiles = resources.getStringArray(photoIndexFilesRes);

			thumbSize = thumbnailSize;
			listener = clickListener;
		}

		/**
		 * Routes a tap to openPhotoDetail and builds the long-press menu; the menu listener is
		 * registered only when at least one action is enabled.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private ItemClickListener listener;

			public ThumbnailHolder(View itemView, int thumbnailSize, ItemClickListener clickListener) {
				super(itemView);
				listener = clickListener;

				itemView.setOnClickListener(this);
				if (canSetWallpaper || canShare){
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(com.talsalia.JacketDesignsMen.R.id.thumbnail);
				if (thumbnail != null){
					// Forces the ImageView to a square of the computed size so the grid cells tile
					// evenly.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(View v) {
				if (listener != null){
					// getAdapterPosition can be RecyclerView.NO_POSITION while the item is being
					// removed; the value is passed on unchanged.
					int position = getAdapterPosition();
					listener.openPhotoDetail(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The item id carries the adapter position and the group id the action (1
				// wallpaper, 3 share); onContextItemSelected decodes both.
				int position = getAdapterPosition();
				menu.setHeaderTitle(com.talsalia.JacketDesignsMen.R.string.photo_context_menu_title);
				if (canSetWallpaper){
					menu.add(1, position, Menu.NONE, com.talsalia.JacketDesignsMen.R.string.photo_context_menu_wallpaper);
				}
				if (canShare){
					menu.add(3, position, Menu.NONE, com.talsalia.JacketDesignsMen.R.string.photo_context_menu_share);
				}
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext())
					.inflate(com.talsalia.JacketDesignsMen.R.layout.index_grid_entry, parent, false);

			return new ThumbnailHolder(v, thumbSize, listener);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;
			if (thumbnailHolder == null || thumbnailHolder.thumbnail == null){
				return;
			}
			// An index entry "b.jpg" becomes "Gallery43408/gallery_4/b.jpg", the key used both for
			// the cache and for the view's tag.
			String resourceName = "Gallery43408/gallery_4/" + photoFiles[position];
			ImageLoadCallback callback = new ImageLoadCallback(thumbnailHolder.thumbnail, resourceName);
			thumbnailHolder.thumbnail.setTag(resourceName);
			BitmapDrawable result = imageCache.getDrawable(resourceName, callback);

			// On a cache hit the drawable is set at once and the tag cleared; on a miss the tag
			// keeps naming the resource while the callback is pending.
			if (result != null){
				thumbnailHolder.thumbnail.setImageDrawable(result);
				thumbnailHolder.thumbnail.setTag(null);
			}
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}


	}

	@Override
	public final void openPhotoDetail(int position){
		try {
			@SuppressWarnings("rawtypes")
			Class detailClass = Class.forName("com.talsalia.JacketDesignsMen.Gallery43408_Content");
			Intent intent = new Intent(this, detailClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		}
		catch (ClassNotFoundException e) {
		}
	}


	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(wallpaperReceiver, intentFilter);	

		// themeColor starts as WHITE, so on the first create it is always replaced by the resolved
		// theme color.
		if (themeColor == android.graphics.Color.WHITE){
			themeColor = ColorResolver.resolve(this);
		}

		setToolbarTitle(com.talsalia.JacketDesignsMen.R.string.Gallery43408_activity_title);

		recycler = (RecyclerView) findViewById(R.id.recycler);
		if (recycler != null) {

			Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// Worked example at 1920x1080: min(640, 360) = 360; 1920/360 = 5, and 5 < 5.33 bumps
			// it to 6 columns; the size then becomes 1920/6 = 320. At 1080x1920 it stays 3 columns
			// of 360.
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);

	        columnCount = display.getWidth()/thumbnailSize;
	    	if (columnCount < display.getWidth()/(double)thumbnailSize){
	    		columnCount += 1;
	    	}

	        // Recomputing the size from the final column count makes the columns span the full
	        // width, apart from the integer-division remainder.
	        thumbnailSize = display.getWidth()/columnCount;

	        recycler.setHasFixedSize(true);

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
	        recycler.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(this, thumbnailSize, this);

			if (layoutType == 1) {
		    	GridSpacingDecoration decoration = new GridSpacingDecoration(this, 4f);
				recycler.addItemDecoration(decoration);
			}

	        recycler.setAdapter(adapter);
		}

		LinearLayout adContainer = (LinearLayout)findViewById(com.talsalia.JacketDesignsMen.R.id.contentAdLayout);
		AdLoader.loadAd(this, adContainer);

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the wallpaper request (code 2) is handled here; any other code goes to the
		// superclass.
		if (requestCode != 2) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		// grantResults can be empty when the request is interrupted, so the length is checked
		// before index 0 is read.
		if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
			applyWallpaper(selectedPosition);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected(android.view.MenuItem item){
		// The item id is the adapter position stored by ThumbnailHolder; NO_POSITION means no
		// photo, so the event goes to the superclass.
		int index = item.getItemId();
		if (index == RecyclerView.NO_POSITION){
			return super.onContextItemSelected(item);
		}

		switch (item.getGroupId()) {
		case 1:
			if (canSetWallpaper){
				permissionRequestCode = 2;
				selectedPosition = index;
				// Write access is checked first because the chooser route copies the photo into
				// the public Pictures folder.
				if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					// We don't have permission to write to external storage
					if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						// We previously asked for permission and the user denied it, display a reason for why
						// we need this permission.
						String message = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
							@Override public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case DialogInterface.BUTTON_POSITIVE:
									android.support.v4.app.ActivityCompat.requestPermissions(Gallery43408.this,
											new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
											permissionRequestCode);
									break;
								case DialogInterface.BUTTON_NEGATIVE:
									break;
								}
							}
						};
						new android.support.v7.app.AlertDialog.Builder(this)
						.setMessage(message)
						.setPositiveButton(android.R.string.ok, clickListener)
						.setNegativeButton(android.R.string.cancel, clickListener)
						.create()
						.show();
					} else {
						android.support.v4.app.ActivityCompat.requestPermissions(this,
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
								2);
					}
				} else {
					applyWallpaper(selectedPosition);
				}
			}
			return true;

		// Group 2 is consumed without any action.
		case 2:
			return true;

		// Share is started only when shareIntent returns a chooser, so a blank photo entry is
		// silently ignored.
		case 3:
			Intent shareIntent = null;
			if (canShare){
				shareIntent = shareIntent(index);
			}
			if (shareIntent != null){
				startActivity(shareIntent);
			}
			return true;

		default:
			return super.onContextItemSelected(item);
		}
	}

	@Override 
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout adContainer = (LinearLayout)findViewById(com.talsalia.JacketDesignsMen.R.id.contentAdLayout);
		AdLoader.loadAd(this, adContainer);
	}

	/**
	 * Reads and clears the enclosing activity's wallpaperPending flag, so it toasts only after a
	 * direct write started here; wallpaper changes made while the flag is false show nothing.
	 */
	final class WallpaperReceiver extends BroadcastReceiver {
		@Override public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending){
				Toast.makeText(context, com.talsalia.JacketDesignsMen.R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(com.talsalia.JacketDesignsMen.R.string.Gallery43408_activity_title);
	}

	@Override
	protected boolean isParentReachable() {
		// Delegates to the shared NavigationHelper with the "material" key.
		return navigationHelper.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled(){
		return true;
	}

	@Override
	protected boolean getHandleCustomWindowColor(){
		return false;
	}

	@Override
	protected boolean isDetailActivity(){
		return false;
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}

	@Override
	public String[] getParentClassNamesArray(){
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected void setContentView(){
	    // The layout must provide the recycler and contentAdLayout views that onCreate looks up.
	    setContentView(com.talsalia.JacketDesignsMen.R.layout.photo_index_main);
	}

}
