/*
 * Fetches the raw bytes found at a URI.
 */
package com.solnonex.android.bitmap;

public interface IDownloader {
    byte[] download(String uri);
}
