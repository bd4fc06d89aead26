/*
 * Keeps a static reference to the running Application, set in onCreate, and builds one Volley
 * ImageLoader the first time getImageLoader is called. The loader uses a new request queue and an
 * in-memory bitmap cache keyed by URL. Later calls return the same loader, so every caller shares
 * its queue and cache.
 */
package com.zaltatix.molecule;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley image loader that the search rows share.
 */
public class AppControllerActivity extends Application {
    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static AppControllerActivity mInstance;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppControllerActivity getInstance() {
        return mInstance;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            mImageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
                // With LruCache's default sizing, each entry counts as 1, so this holds up to 20
                // bitmaps and evicts the least recently used one.
                private final LruCache<String, Bitmap> cache = new LruCache<>(20);

                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }
}
