/*
 * Lazily builds one shared instance holding a bitmap LRU cache sized in kilobytes, a worker pool
 * and the list of paths marked picked. Pages add and remove paths as they show and go; release
 * drops the instance so the next getInstance builds a fresh one.
 */
package com.normevia.album;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageManager {
    private LruCache<String, Bitmap> bitmapCache;
    private static volatile ImageManager instance = null;
    /**
     * With an unbounded queue, work beyond two running tasks waits in the queue instead of
     * starting more threads.
     */
    ThreadPoolExecutor executor = new ThreadPoolExecutor(2, 5, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private ArrayList<String> pickedPaths;

    public void resizeCacheSmall() {
        bitmapCache.resize((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
    }

    public void resizeCacheDefault() {
        bitmapCache.resize((int) (Runtime.getRuntime().maxMemory() / 1024 / 4));
    }

    public void release() {
        bitmapCache.evictAll();
        bitmapCache = null;
        instance = null;
    }

    private ImageManager() {
        // Use 1/4th of the available memory for this memory cache.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 4);
        bitmapCache = new BitmapLruCache(this, cacheSize);
        pickedPaths = new ArrayList<>();
    }

    public static ImageManager getInstance() {
        if (instance == null) {
            synchronized (ImageManager.class) {
                // Rechecked under the lock so two threads that both saw null build only one
                // instance.
                if (instance == null)
                    instance = new ImageManager();
            }
        }
        return instance;
    }

    public void addPicked(String path) {
        pickedPaths.add(path);
    }

    public void removePicked(String path) {
        pickedPaths.remove(path);
    }

    public void cancelAll() {
        pickedPaths.clear();
        for (Runnable runnable : executor.getQueue()) {
            executor.remove(runnable);
        }
    }
}
