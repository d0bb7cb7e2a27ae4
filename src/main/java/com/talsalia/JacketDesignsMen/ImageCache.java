/*
 * Caches decoded asset photos in memory, keyed by asset path, and decodes misses on one background
 * thread. getDrawable answers a hit at once; on a miss it queues a decode, stores the result and
 * posts the callback to the main thread. A single shared instance holds the LRU cache, the decoder
 * thread and the main-thread Handler.
 */
package com.talsalia.JacketDesignsMen;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps decoded photo assets, keyed by asset path, and decodes missing ones off the main thread.
 */
public final class ImageCache {

    /**
     * One instance per process, created lazily by getInstance.
     */
    private static ImageCache instance;

    private final Resources resources;
    private final AssetManager assets;
    private final LruCache<String, BitmapDrawable> drawables;
    /**
     * A single thread runs decodes one at a time in request order.
     */
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageCache(Context context) {
        resources = context.getResources();
        assets = context.getAssets();
        // A quarter of the heap, counted in kilobytes.
        drawables = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 4096)) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                // Adds 1 so no entry ever weighs zero; a 4x4 ARGB_8888 bitmap (64 bytes) counts as
                // 1 KB.
                return value.getBitmap().getByteCount() / 1024 + 1;
            }
        };
    }

    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the long-lived cache from holding on to whichever
            // Activity called first.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Returns the cached drawable at once. Otherwise returns null and hands the drawable to the
     * callback on the main thread once it is decoded.
     */
    public BitmapDrawable getDrawable(final String assetPath, final ImageLoadCallback callback) {
        // On a hit the callback is never called; the caller must apply the returned drawable
        // itself.
        BitmapDrawable cached = drawables.get(assetPath);
        if (cached != null) {
            return cached;
        }
        // Nothing stops repeat requests, so two misses on the same path before the first decode
        // finishes decode it twice and call both callbacks.
        decoder.execute(new Runnable() {
            @Override
            public void run() {
                final BitmapDrawable drawable = decode(assetPath);
                if (drawable == null) {
                    // A failed decode ends here, so the callback is never called and the caller
                    // keeps whatever it showed before.
                    return;
                }
                drawables.put(assetPath, drawable);
                // Posting to the main looper lets the callback touch views safely.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onImageLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }

    private BitmapDrawable decode(String assetPath) {
        // The stream is closed by try-with-resources whether decoding succeeds or not.
        try (InputStream in = assets.open(assetPath)) {
            return new BitmapDrawable(resources, BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
