/*
 * Wraps an LruCache of bitmaps keyed by a string, and each method is synchronized on this
 * instance. Capture returns null on a miss. Once the summed bitmap byte counts pass the limit, the
 * least recently used entries are evicted.
 */
package com.im.stealthtalk.api.file_manager;

import android.graphics.Bitmap;
import android.util.LruCache;

public class eImageCache {

    public synchronized void Add(Bitmap avatar, String resohash) {
        imageCache.put(resohash, avatar);
    }

    public synchronized Bitmap Capture(String resohash) {
        return (Bitmap) imageCache.get(resohash);
    }

    public synchronized void Clear() {
        imageCache.evictAll();
    }

    public synchronized void Delete(String resohash) {
        imageCache.remove(resohash);
    }

    /**
     * Every entry counts as its bitmap's byte count, so the limit is 4096 * 1024 =
     * 4,194,304 bytes.
     */
    protected LruCache imageCache = new LruCache<String, Bitmap>(4096 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
}
