/*
 * Loads an image for a URL, first trying a decoded file in the shared cache directory and
 * otherwise downloading it on a new thread. The Drawable reaches the caller's ImageCallback
 * through a Handler. On a cache hit loadDrawable also returns the Drawable directly. On a miss it
 * returns null, and the callback arrives later, after the worker has tried to save the download
 * into the cache as PNG. getFileName builds the cache file name, so a given URL always maps to the
 * same file.
 */
package com.solnonex.android.utils;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.solnonex.android.common.Constant;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

@SuppressLint("HandlerLeak")
public class AsyncImageLoad {
	/**
	 * Cache directory shared by every instance. It is joined to file names by plain concatenation,
	 * so it must end with a path separator.
	 */
	private static String filePath = Constant.cachePath;

	public AsyncImageLoad() {
	}

	public Drawable loadDrawable(final String imageUrl,final int position, final ImageCallback imageCallback) {
		Drawable cacheImage = null;
		if (!TextUtils.isEmpty(imageUrl)) {
			// Created on the calling thread, so imageLoaded runs on that thread's looper, also for
			// results posted from the download thread. Exceptions thrown by the callback are
			// printed and dropped.
			final Handler handler = new Handler() {
				public void handleMessage(Message message) {
					try {
						imageCallback.imageLoaded((Drawable) message.obj,imageUrl);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			Bitmap bit = BitmapFactory.decodeFile(filePath + getFileName(imageUrl));
			if (bit != null) {
				Drawable d = new BitmapDrawable(bit);
				cacheImage = d;
				// A cache hit is also delivered through the handler, so callers get the callback
				// in both cases, after this method has returned.
				Message message = handler.obtainMessage(0, d);
				handler.sendMessage(message);
			} else {
				new Thread() {
					@Override
					public void run() {
						SoftReference<Drawable> softReference = loadImageFromUrl(imageUrl);
						if (softReference != null) {
							Drawable drawable = softReference.get();
							if (drawable != null) {
								String fileName = getFileName(imageUrl);
								// An empty cache path skips saving but still delivers the
								// downloaded image.
								if (drawable != null && !TextUtils.isEmpty(filePath)) {
									saveImageToSD(((BitmapDrawable) drawable).getBitmap(), filePath,fileName);
								}
								Message message = handler.obtainMessage(0,drawable);
								handler.sendMessage(message);
							}
						}
					}
				}.start();
			}
		}
		return cacheImage;
	}
	/**
	 * Keeps the text after the last slash and deletes question marks, e.g. ".../img/p.jpg?v=2"
	 * becomes "p.jpgv=2".
	 */
	public static String getFileName(String url) {
		String fileName = url.substring(url.lastIndexOf("/") + 1);
		fileName = fileName.replace("?", "");
		return fileName;
	}
	public void clearAll() {
	}
	private static SoftReference<Drawable> loadImageFromUrl(String url) {
		// null means the download failed; the worker then sends no message, so the callback never
		// fires.
		byte[] result = getDataFromUrl(url);// 下载图片
		if (result == null) {
			return null;
		} else {
			Drawable drawable = new BitmapDrawable(BitmapFactory.decodeByteArray(result, 0, result.length));
			return new SoftReference<Drawable>(drawable);
		}
	}

	/** 根据url从网络获取图片 */
	static byte[] getDataFromUrl(String url) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try {
			URL infoUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) infoUrl.openConnection();
			// Ten second read timeout. The bytes are copied in 512-byte chunks until read reports
			// no more data.
			conn.setReadTimeout(10000);
			conn.setRequestMethod("GET");
			InputStream inStream = conn.getInputStream();
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				byte[] buffer = new byte[512];
				int len = 0;
				while ((len = inStream.read(buffer)) > 0) {
					baos.write(buffer, 0, len);
				}
				inStream.close();
				byte[] data = baos.toByteArray();
				baos.close();
				return data;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on a status other than 200 or on any exception.
		return null;
	}

	/** 保存图片到SD卡中 png格式 */
	static void saveImageToSD(Bitmap bitmap, String filePath, String imageName) {
		File file_dir = new File(filePath);
		if (!file_dir.exists()) {
			file_dir.mkdirs();
		}
		// Gives up silently when the directory cannot be created or written.
		if (!file_dir.canWrite()) {
			return;
		}
		File file_src = new File(filePath + imageName);
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file_src);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			if (bitmap != null) {
				// Always writes PNG whatever the source format; the quality value does not change
				// a PNG.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
				bos.flush();
				bos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String imageUrl);
	}
}
