package com.solnonex.android.bitmap;

import android.graphics.Bitmap;

/**
 * In-memory bitmap cache, keyed by string.
 */
public interface IMemoryCache {
	Bitmap get(String key);
	void put(String key, Bitmap bitmap);

	void remove(String key);
	/**
	 * Drops every cached bitmap, whereas remove drops a single key.
	 */
	void evictAll();
}
