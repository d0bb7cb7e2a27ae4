/*
 * Shows the bundled gallery photos as a grid of thumbnails and lets the user open a photo, set it
 * as wallpaper, or share it. onCreate sizes the columns from the screen and gives an ImageAdapter
 * to the RecyclerView. A tap calls openPhotoDetail. A long press builds a context menu whose group
 * id picks the action and whose item id carries the adapter position. Setting a wallpaper first
 * checks the storage write permission, keeping the position in pendingPosition until the result
 * arrives, then copies the asset to the public Pictures folder, registers it with MediaStore and
 * offers an attach-data chooser, setting the wallpaper directly only when no chooser can run.
 * wallpaperPending links a direct set to the receiver that reports success.
 */
package com.talsalia.JacketDesignsMen;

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
import android.support.v7.app.AlertDialog;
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

public class Gallery43404 extends AndromoActivity implements ItemClickListener  {
	
	//Feature Flag Variables
	private static boolean wallpaperEnabled = !FeatureFlags.isWallpaperDisabled();
	/**
	 * Both feature flags are static so the static ThumbnailHolder can read them when it decides
	 * whether to attach a context menu and which entries to add.
	 */
	private static boolean shareEnabled = true;
	/**
	 * Used only by isParentReachable.
	 */
	private static AndromoActivity.NavigationHelper parentNavigator = new AndromoActivity.NavigationHelper();
	
	ImageAdapter adapter;
									   	    
	/**
	 * Set to 2 just before a storage permission request; PermissionRationaleListener passes it on,
	 * so the result lands in case 2 of onRequestPermissionsResult.
	 */
	int requestCode;
	/**
	 * Adapter position waiting for the storage permission; written in onContextItemSelected and
	 * read again when the permission result comes back.
	 */
	private int pendingPosition;
	
	/**
	 * -1 means not resolved yet; onCreate fills it once.
	 */
	int themeColor = -1;
	
	private int lastIndex = -1;
	
	/**
	 * True only between a direct WallpaperManager.setStream call and either its IOException or the
	 * next wallpaper-changed broadcast, so only that broadcast produces the success toast.
	 */
	private boolean wallpaperPending = false;
	/**
	 * Final so onCreate registers the same instance that onDestroy later unregisters.
	 */
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return  super.onOptionsItemSelected(item);
    }
    
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }
    
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery43404_activity_title);
    }
    
	/**
	 * Returns "" when the array entry is "", and callers skip work on "".
	 */
	private String getAssetPath(int position) {
		// position must be within the array, or the lookup throws ArrayIndexOutOfBoundsException.
		String photoFiles[] = getResources().getStringArray(R.array.Gallery43404_photo_files);
		String assetPath = "";
		if (!"".equals(photoFiles[position])) {
			// The path is relative to the assets root; for example, entry "coat.png" gives
			// "Gallery43404/gallery_0/coat.png", the same prefix ImageAdapter uses for thumbnails.
			assetPath = "Gallery43404/gallery_0/" + photoFiles[position];
		}
		return assetPath;
	} 
	
	private Uri copyToPictures(int position, boolean wallpaper) {
		String assetPath = getAssetPath(position);
		File picFile = null;
		Uri picUri = null;
		String dirName = null;
		if (assetPath != "") {
			Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null) {
				final String lastSegment = assetUri.getLastPathSegment();
				String filePrefix = lastSegment;
				// Entries need a dot: lastIndexOf returns -1 without one, and substring(-1) throws
				// StringIndexOutOfBoundsException. "coat.png" gives the suffix ".png".
				int dotIndex = lastSegment.lastIndexOf(".");
				String fileSuffix = lastSegment.substring(dotIndex);
				// For a wallpaper, the copy keeps the asset's extension but takes the prefix
				// "wallpaper", so "coat.png" becomes "wallpaper.png", or a numbered name if that
				// file exists.
				if (wallpaper) {
					if (lastSegment != null && !"".equals(lastSegment)) {
						filePrefix = "wallpaper";
						dotIndex = lastSegment.lastIndexOf(".");
						fileSuffix = lastSegment.substring(dotIndex);
					}
					else {
						filePrefix = "wallpaper";
						fileSuffix = ".jpg";						
					}
				}
				else {
					if (lastSegment == null || "".equals(lastSegment)) {
						filePrefix = "image";
						fileSuffix = ".jpg";						
					}
				}
				File picsDir = null;
				// getExternalStoragePublicDirectory exists from API 8; older builds put the same
				// folder together by hand.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					picsDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Jacket Designs Men");
				}
				else {
					picsDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Jacket Designs Men");
				}
				// mkdirs's result is ignored; if the folder can't be made, the copy below fails
				// with an IOException that is reported below.
				if (!picsDir.exists()) {
					picsDir.mkdirs();
				}
				dirName = picsDir.getAbsolutePath();	
				String fileUri = null;
				if (dirName != null) {
					fileUri = uniqueFilePath(dirName, filePrefix, fileSuffix);
				}
				if (fileUri != null) {
					picUri = Uri.parse(fileUri);
					if (picUri != null) {
						picFile = new File(picUri.getPath());
					}
				}
				if (picFile != null) {
					try {
						AssetManager am = getResources().getAssets();
						AssetFileDescriptor afd = am.openFd(assetPath);
						copyAsset(afd, picFile);	
						// Lets the media scanner index the new file so that gallery apps and the
						// MediaStore lookup in getMediaUri can find it.
						Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, picUri);
						sendBroadcast(scanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						// Removes the partly written copy so a broken file is not left in
						// Pictures.
						picFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		return picUri;
	}
	
	/**
	 * Finds the MediaStore row whose DATA column equals the file's absolute path and returns its
	 * content URI; for example, row id 42 gives EXTERNAL_CONTENT_URI/42. If there is no row but
	 * the file exists, it inserts one and returns the new URI. If the file is missing, it returns
	 * null. The finally block closes the cursor on every return path.
	 */
	private static Uri getMediaUri(Context context, File file) {
		final String path = file.getAbsolutePath();
		Cursor cursor = context.getContentResolver().query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=? ",
				new String[] { path }, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				final int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
				return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
			} 
			else if (file.exists()) {
				ContentValues values = new ContentValues();
				// From API 29 the MediaStore refuses a given _data path; the row then names the file.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
					values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Jacket Designs Men");
				} else {
					values.put(MediaStore.Images.Media.DATA, path);
				}
				return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			} 
			else {
				return null;
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	private static String uniqueFilePath(String dirPath, String filename, String fileSuffix) {
		String baseName = filename + fileSuffix;
		File pic = new File(dirPath, baseName);
		int increment = 0;
		while (pic.exists()) {
			baseName = filename + (++increment) + fileSuffix;
			pic = new File(dirPath, baseName);		
		} 
		return "file://" + dirPath + File.separator + baseName;
	}
	
	/**
	 * Streams the asset in 8 KB chunks. On success both streams are closed and set to null, so the
	 * finally block does not close them again. On failure, finally closes whichever streams are
	 * still open. Every IOException is rethrown, so copyToPictures can delete the partial file.
	 */
	private static void copyAsset(AssetFileDescriptor afd, File dest) throws IOException {
		InputStream is = null;
	   	OutputStream os = null;
	   	try {
	   		byte[] buff = new byte[8192];
	   		int len;
	   		is = new BufferedInputStream(afd.createInputStream());
	   		os = new BufferedOutputStream(new FileOutputStream(dest)); 		
	   		while ((len = is.read(buff)) != -1) {
	   			os.write(buff, 0, len);
	   		}
	   		is.close();
	   		is = null;
	   		os.close();
	   		os = null;
	   	} catch (IOException e) {
	   		e.printStackTrace();
	   		throw e;
	   	} 
	   	finally {
	   			try {
	   				if (is != null) {
	   					is.close();
	   				}
	   				if (os != null) {
	   					os.close();
	   				}
	   			} catch (IOException e) {
	   				e.printStackTrace();
	   				throw e;
	   			}
	   	}  
	}
	
	/**
	 * Copies the asset, gets its MediaStore content URI and offers an ACTION_ATTACH_DATA chooser,
	 * so the user picks the app that applies the image. The grant flags let that app read the
	 * content URI.
	 */
	private void setAsImage(int position) {
		if (wallpaperEnabled) {
			String assetPath = getAssetPath(position);
			if (assetPath != "") {
				Uri picUri = copyToPictures(position, wallpaperEnabled);
				Uri contentUri = getMediaUri(this, new File(picUri.getPath()));
				if (contentUri != null) {
					Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
					intent.setDataAndType(contentUri, "image/*");
		    		intent.putExtra("mimeType", "image/*");
		    		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		    		Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
		    		// The chooser is started with NEW_TASK, so it runs in a task of its own.
		    		chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    		getActivityTitleForAnalytics();
		    		try {
		    			startActivity(chooserIntent);
		    		}
		    		catch (ActivityNotFoundException ex) {
		    			// Reached only when no activity can take the chooser: the WallpaperSupport
		    			// fallback is used if one exists, otherwise the wallpaper is set directly
		    			// from the asset stream.
		    			if (WallpaperSupport.hasFallback()) {
		    				WallpaperSupport.showFallback(this);
		    			}
		    			else {
		    				try {
		    					if (assetPath != "") {
		    						try {
	    								// Raised before setStream because the wallpaper-changed
	    								// broadcast that follows relies on it to show the success
	    								// toast; lowered again on failure, so a later unrelated
	    								// change shows no toast.
	    								wallpaperPending = true;
		    							AssetManager am = getResources().getAssets();
		    							InputStream asset = am.open(assetPath);
		    							WallpaperManager wm = WallpaperManager.getInstance(this);
		    							try {
		    								wm.setStream(asset);
		    							} finally {
		    								// Closing in finally releases the asset stream even
		    								// when setStream throws.
		    								asset.close();
		    							}
		    							getActivityTitleForAnalytics();
		    						} catch (IOException e) {
		    							wallpaperPending = false;
		    							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		    						}
		    					}
		    				}
		    				catch (NullPointerException ae) {
		    				}
		    			}
		    		}
				}
			}
		}
	}	
    
    /**
     * Runs only once the storage permission is held; it is called from onContextItemSelected or
     * onRequestPermissionsResult. On GINGERBREAD and later, or when WallpaperSupport asks for the
     * chooser, it goes through setAsImage; otherwise it streams the asset straight into
     * WallpaperManager.
     */
    private void setWallpaper(int position) {
		if (wallpaperEnabled) {	
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || (WallpaperSupport.useChooser())) {
				setAsImage(position);
			}
			else {
				String assetPath = getAssetPath(position);
				if (assetPath != "") {
					try {
						wallpaperPending = true;
						AssetManager am = getResources().getAssets();
						InputStream asset = am.open(assetPath);
						WallpaperManager wm = WallpaperManager.getInstance(this);
						try {
							wm.setStream(asset);
						} finally {
							asset.close();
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

    @Override
    public final void openPhotoDetail(int position) {
    	try {
    		Class detailClass = Class.forName("com.talsalia.JacketDesignsMen.Gallery43404_Content");
    		Intent intent = new Intent(this, detailClass);
    		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		intent.putExtra("index_position", position);
    		ActivityLauncher.start(this, intent);
    	} catch (ClassNotFoundException e) {
    	}
    }
    
    protected void setContentView() {
    	setContentView(R.layout.photo_index_main);
    }
    
    protected boolean isToolbarEnabled() {
    	return true;
    }
    
    protected boolean getHandleCustomWindowColor() {
    	return false;
    }
    
    public String[] getParentClassNamesArray() {
    	// Gives the base activity the class names listed in R.array.activity_000_classes.
    	return getResources().getStringArray(R.array.activity_000_classes);
    }
    
    protected boolean isParentReachable() {
    	return parentNavigator.isReachable(this, "material");
    }
    
    protected boolean isDetailActivity() {
    	return false;
    }
    
    protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
    
	/**
	 * columnWidth and spanCount are set in onCreate; columnWidth is also the side of each square
	 * thumbnail.
	 */
	private int columnWidth = 0;
	private int spanCount = 0;
	
	/**
	 * 1 selects the grid layout; 0 or any other value selects a single-column list.
	 */
	private int layoutType = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered here and unregistered in onDestroy, so it listens for the whole life of the
		// activity.
		registerReceiver(wallpaperReceiver, wallpaperIntentFilter);
		if (themeColor == -1) {
			themeColor = ColorResolver.resolve(this);
		}
		setToolbarTitle(R.string.Gallery43404_activity_title);
		
		recyclerView = (RecyclerView) findViewById(R.id.recycler);	
		if (recyclerView != null) {
			// Columns start at a third of the short screen side, and the count is rounded up to
			// fill the width. At 1080x1920: 360 px, 3 columns, width 360. At 1000x1920: 333 px,
			// 1000/333 = 3, but 3 < 3.003, so 4 columns of 250 px. The short side must be at least
			// 3 px, or the division by initWidth fails.
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			int w = display.getWidth();
			int h = display.getHeight();
			int initWidth = (Math.min(w, h) / 3);
			columnWidth = initWidth;
			spanCount = (display.getWidth() / initWidth);
			if (spanCount < ((double)display.getWidth())/initWidth) {
				spanCount++;
			}
			columnWidth = (display.getWidth() / spanCount);
			// Allowed because the grid's item count and cell size are fixed once the adapter is
			// built.
			recyclerView.setHasFixedSize(true);
			switch (layoutType) {
				case 1:
					layoutManager = new GridLayoutManager(this,spanCount);
					break;
				case 0:
				default:
					layoutManager = new LinearLayoutManager(this);	
			}
			recyclerView.setLayoutManager(layoutManager);
		    adapter = new ImageAdapter(this, columnWidth, this);
		    if (layoutType == 1) {
		    	// Spacing is added only for the grid layout.
		    	recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
		    }
			recyclerView.setAdapter(adapter);
		}
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		// The ad slot is filled at creation and again in onDelayedAdLoad.
		AdLoader.loadAd(this, adLayout);
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
		AdLoader.loadAd(this, adLayout);
	}
    
    @Override
    public void onDestroy() {
		super.onDestroy();
    	// Pairs with the registerReceiver call in onCreate.
    	unregisterReceiver(wallpaperReceiver);
    }
    
	@Override
	public void onStart() {
		super.onStart();
	}
    
	@Override
	public void onStop()
	{
	    super.onStop();
	}
    
    public void onPause() {
		super.onPause();
    }
    
    @Override
    public void onResume() {
		super.onResume();
    }
    
    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }

    
	/**
	 * Serves both dialog buttons, but only the positive button requests the permission. Cancel
	 * leaves pendingPosition unused until the next menu choice overwrites it.
	 */
	static final class PermissionRationaleListener implements DialogInterface.OnClickListener {
		final  Gallery43404 activity;

		PermissionRationaleListener(Gallery43404 gallery) {
			activity = gallery;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			if (which == DialogInterface.BUTTON_POSITIVE) {
				ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, activity.requestCode);
			}
		}
	}

    /**
     * An inner class, so it reads and clears the activity's wallpaperPending; each pending set
     * produces at most one toast.
     */
    final class WallpaperReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
    	
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
    	// The item id is the adapter position and the group id is the action: 1 is wallpaper, 3 is
    	// share, and 2 is consumed with no action. NO_POSITION goes to super.
    	int position = menuItem.getItemId();
    	if (position != RecyclerView.NO_POSITION) {
			switch(menuItem.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						requestCode = 2;
						pendingPosition = position;
				        // With the permission already held, the wallpaper is set at once.
				        // Otherwise a rationale dialog or a direct request goes out with code 2,
				        // and the work continues in onRequestPermissionsResult.
				        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
				        		!= PackageManager.PERMISSION_GRANTED) {
				        	// Should we show an explanation?
				        	if (ActivityCompat.shouldShowRequestPermissionRationale(this,
				        			android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				        		String message = getString(R.string.file_save_permission_request);
				        		PermissionRationaleListener dialogListener = new PermissionRationaleListener(this);
				        		AlertDialog.Builder permissionRequestDialog =
				        				new AlertDialog.Builder(Gallery43404.this)
				        					.setMessage(message)
				        					.setPositiveButton(android.R.string.ok, dialogListener).setNegativeButton(android.R.string.cancel, dialogListener);
				        		permissionRequestDialog.create().show();
				        	}
				        	else {			             
					            ActivityCompat.requestPermissions(this,
					                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
					                    2);
				        	}
				        } 
				        else {
				        	setWallpaper(pendingPosition);
				        }	
					}
					return true;
				case 2:
					return true;
				case 3: 
					if (shareEnabled) {
						Intent chooserIntent = null;
						if (shareEnabled) {
							Intent shareIntent = new Intent(Intent.ACTION_SEND);		
				    		shareIntent.setType("image/jpeg");
							String assetPath = getAssetPath(position);
							if (assetPath != "") {
						    	Uri uri = Uri.parse("content://com.talsalia.JacketDesignsMen.provider.FileAssetProvider/" + assetPath);
						    	shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
						    	chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
							}
						}
				    	if(chooserIntent != null) { 
				    		startActivity(chooserIntent); 
				    	}
				    }	
					return true;
				default:
					return super.onContextItemSelected(menuItem);
			}
    	}
    	else {
    		return super.onContextItemSelected(menuItem);
    	}
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Matches the request code 2 used in onContextItemSelected and
            // PermissionRationaleListener.
            case 2: 
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                	setWallpaper(pendingPosition);
                }
                return;
            default:
            	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    
	/**
	 * Makes one cell for each entry in Gallery43404_photo_index_files. The positions it hands out
	 * are later used to index Gallery43404_photo_files in getAssetPath, so both arrays must list
	 * the same photos in the same order.
	 */
	public static final class ImageAdapter extends RecyclerView.Adapter {
	
		int photoFilesResId = R.array.Gallery43404_photo_index_files;
		String[] photoFiles;
		
		private final LayoutInflater inflater;
		private ImageCache bitmapCache = null;
		private ItemClickListener listener;
		Resources resources;
		private int thumbnailSize;
	
		/**
		 * Sends taps to openPhotoDetail and builds the long-press menu for its position, and it
		 * fixes the thumbnail to a square of the given size.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
				View.OnCreateContextMenuListener {
			private ItemClickListener listener;
			ImageView thumbnail = null;
			public ThumbnailHolder (View view, int imageSize, ItemClickListener listener) {
				super(view);
				this.listener = listener;
				view.setOnClickListener(this);
				if ((wallpaperEnabled)||(shareEnabled)) {
					view.setOnCreateContextMenuListener(this);
				}
				thumbnail = view.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
					thumbnail.setLayoutParams(params);
				}
			}
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// getAdapterPosition returns NO_POSITION for a holder that has no bound item.
					final  int position = getAdapterPosition();
					listener.openPhotoDetail(position);
				}
			}
	        @Override
	        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	            final int position = getAdapterPosition();
	           	menu.setHeaderTitle(R.string.photo_context_menu_title);
	            if (wallpaperEnabled) {
	            	// The group ids 1 and 3 and the position as item id are what
	            	// onContextItemSelected decodes.
	            	menu.add(1, position, Menu.NONE, R.string.photo_context_menu_wallpaper);
	            }
	            if (shareEnabled) {
	            	menu.add(3, position, Menu.NONE, R.string.photo_context_menu_share);
	            }
	        }
		}
	
		public ImageAdapter(Context context, int imageSize, ItemClickListener listener) {
			inflater = LayoutInflater.from(context);
			// The ImageCache instance comes from getInstance rather than being created by the
			// adapter.
			bitmapCache = ImageCache.getInstance(context);	
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoFilesResId);
			thumbnailSize = imageSize;
			this.listener = listener;
		}
	
		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}
	
		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
			if ((thumbnailHolder != null) && (thumbnailHolder.thumbnail != null)) {
				
				String photoFilePath = "Gallery43404/gallery_0/" + photoFiles[position];
				ImageLoadCallback callbackHandler = new ImageLoadCallback(thumbnailHolder.thumbnail, photoFilePath);
				// The tag records which path the view is waiting for. On a cache hit, the drawable
				// is set at once and the tag cleared. Otherwise the callback, given the same view
				// and path, handles the later result.
				thumbnailHolder.thumbnail.setTag(photoFilePath);
				
				BitmapDrawable bd = bitmapCache.getDrawable(photoFilePath, callbackHandler);
				if (bd != null) {
					thumbnailHolder.thumbnail.setImageDrawable(bd);
					thumbnailHolder.thumbnail.setTag(null);
				}
			}
		}
	
		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// attachToRoot is false because RecyclerView attaches the item view itself; passing
			// the parent still lets the layout params be read from the XML.
			View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.index_grid_entry, parent, false);
			return new ThumbnailHolder (v, thumbnailSize, listener);
		}
	
	}
	

}
