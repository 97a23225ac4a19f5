/*
 * Ties an image task to its ImageView's placeholder, so the task can recognise the placeholder
 * that names it.
 */
package com.fennotra.news.persistence;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.fennotra.news.comm.AsyncImageTask;

/** The image task as ImageLoader's placeholder (persistence.DownloadedDrawable) names it. */
public class ImageDecodingTask extends AsyncImageTask {

    public ImageDecodingTask(ImageView imageView) {
        super(imageView);
    }

    @Override
    protected boolean isTaskOf(Drawable drawable) {
        // True only when the drawable is a DownloadedDrawable whose task is this very instance,
        // compared by identity.
        return drawable instanceof DownloadedDrawable && ((DownloadedDrawable) drawable).getBitmapDownloaderTask() == this;
    }
}
