package com.normevia.album;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * Sizes are counted in kilobytes, so maxSize must also be in kilobytes.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {
    final ImageManager owner;

    BitmapLruCache(ImageManager owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // The cache size will be measured in kilobytes rather than
        // number of items.

        return bitmapSizeKb(key, bitmap);
    }

    protected int bitmapSizeKb(String key, Bitmap bitmap) {
        // Integer division, so a bitmap under 1 KB counts as 0.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }
}
