/*
 * An animation drawable that holds its image-loading task only through a weak reference, so the
 * task can be garbage-collected, after which the getter returns null.
 */
package com.fennotra.news.comm;

import android.graphics.drawable.AnimationDrawable;

import java.lang.ref.WeakReference;

public class DownloadedDrawable extends AnimationDrawable {

	private final WeakReference<AsyncImageTask> bitmapDownloaderTaskReference;

	public DownloadedDrawable(AsyncImageTask bitmapDownloaderTask) {
		bitmapDownloaderTaskReference = new WeakReference<AsyncImageTask>(bitmapDownloaderTask);
	}

	public AsyncImageTask getBitmapDownloaderTask() {
		return bitmapDownloaderTaskReference.get();
	}
	
}
