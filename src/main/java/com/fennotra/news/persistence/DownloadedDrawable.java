package com.fennotra.news.persistence;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

/**
 * Transparent placeholder drawable that keeps a weak reference to the task decoding the image.
 */
public class DownloadedDrawable extends ColorDrawable {
	/**
	 * Held weakly so the placeholder does not keep a decoding task reachable; the getter returns
	 * null once the task is collected.
	 */
	private final WeakReference<ImageDecodingTask> bitmapDownloaderTaskReference;

	public DownloadedDrawable(ImageDecodingTask bitmapDownloaderTask) {
		super(Color.TRANSPARENT);
		bitmapDownloaderTaskReference = new WeakReference<ImageDecodingTask>(
				bitmapDownloaderTask);
	}

	public ImageDecodingTask getBitmapDownloaderTask() {
		return bitmapDownloaderTaskReference.get();
	}
}
