package com.fennotra.news.comm;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.Network;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.fennotra.news.AppController;

import java.io.File;

/**
 * Process-wide holder of two request queues and an image loader; the getters throw
 * IllegalStateException until init has run.
 */
public class VoxyVolley {
    private static final String DEFAULT_CACHE_DIR = "volley";
    private static RequestQueue mEventRequestQueue;
    private final static int MAX_IMAGE_CACHE_ENTRIES = 100;

    private VoxyVolley() {
    }
    
    
    private static RequestQueue mRequestQueue;
    private static ImageLoader mImageLoader;
 
    /**
     * Initializes the API client with application context.
     * To be called on startup of the app
     */
    public static void init(Context ctx) {
        // Each call replaces both queues and the image loader. The loader shares the main queue
        // and is sized by MAX_IMAGE_CACHE_ENTRIES.
        mRequestQueue = newRequestQueue(ctx, null);
        mRequestQueue.start();
        mEventRequestQueue = newBatchedRequestQueue(ctx, null);
        mImageLoader = new ImageLoader(mRequestQueue, new BitmapLruCache(MAX_IMAGE_CACHE_ENTRIES));
    }
 
    /**
     * Returns a Singleton RequestQueue.
     * @throws IllegalStateException if request queue was not initialized via init()
     */
    public static RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            throw new IllegalStateException("RequestQueue not initialized");
        }
        else
            return mRequestQueue;
    }

    public static RequestQueue getBatchedRequestQueue() {
        if (mEventRequestQueue == null) {
            throw new IllegalStateException("EventRequestQueue not initialized");
        }
        else
            return mEventRequestQueue;
    }
 
    /**
     * Returns a Singleton ImageLoader instance
     * @throws IllegalStateException if request queue was not initialized via init()
     */
    public static ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            throw new IllegalStateException("ImageLoader not initialized");
        }
        else
            return mImageLoader;
    }
    
    /**
     * Creates a default instance of the worker pool and calls {@link RequestQueue#start()} on it.
     *
     * @param ctx A {@link Context} to use for creating the cache dir.
     * @param stack An {@link com.android.volley.toolbox.HttpStack} to use for the network, or null for default.
     * @return A started {@link RequestQueue} instance.
     */
    public static RequestQueue newRequestQueue(Context ctx, HttpStack stack) {
        File cacheDir = new File(ctx.getCacheDir(), DEFAULT_CACHE_DIR);
        String userAgent = AppController.get().getUserAgent();

        if (stack == null) {
            // HurlStack from API 9 on; the user agent is applied only on the older client path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                stack = new HurlStack();
            } else {
                // Older platforms fall back to the Apache HTTP client.
                stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
            }
        }

        Network network = new BasicNetwork(stack);

        // One network thread, so requests on this queue are sent one at a time. Its disk cache is
        // the volley subfolder of the cache directory, not shared with the batched queue.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir), network, 1);
        queue.start();

        return queue;
    }

    /**
     * Creates a default instance of the worker pool and calls {@link RequestQueue#start()} on it.
     *
     * @param ctx A {@link Context} to use for creating the cache dir.
     * @param stack An {@link com.android.volley.toolbox.HttpStack} to use for the network, or null for default.
     * @return A started {@link RequestQueue} instance.
     */
    public static RequestQueue newBatchedRequestQueue(Context ctx, HttpStack stack) {

        File cacheDir = new File(ctx.getCacheDir(), DEFAULT_CACHE_DIR);
        String userAgent = AppController.get().getUserAgent();

        if (stack == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                stack = new HurlStack();
            } else {
                // Older platforms fall back to the Apache HTTP client.
                stack = new HttpClientStack(AndroidHttpClient.newInstance(userAgent));
            }
        }

        Network network = new BasicNetwork(stack);

        // Volley's default pool of four threads, so the batched queue can send several events at
        // once, unlike the main queue.
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(ctx.getCacheDir(), DEFAULT_CACHE_DIR + "-batched")), network );
        queue.start();

        return queue;
    }
    
}
