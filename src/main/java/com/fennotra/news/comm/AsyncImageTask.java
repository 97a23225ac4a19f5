package com.fennotra.news.comm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.fennotra.news.mixin.Utility;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

/**
 * Fetches one image off the main thread and shows it in its ImageView, unless the view has been
 * given another download since (its placeholder drawable names the task it waits for).
 */
public class AsyncImageTask extends AsyncTask<String, Void, Bitmap> {

    private final WeakReference<ImageView> imageViewReference;
    public String url;

    public AsyncImageTask(ImageView imageView) {
        imageViewReference = new WeakReference<ImageView>(imageView);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        url = params[0];
        try {
            InputStream in = new URL(url).openStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            Utility.voxyLog(e.toString());
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        ImageView imageView = imageViewReference.get();
        if (isCancelled() || bitmap == null || imageView == null || !isTaskOf(imageView.getDrawable())) {
            return;
        }
        imageView.setImageBitmap(bitmap);
    }

    /** Whether the drawable is the placeholder this task fills. */
    protected boolean isTaskOf(Drawable drawable) {
        return drawable instanceof DownloadedDrawable && ((DownloadedDrawable) drawable).getBitmapDownloaderTask() == this;
    }
}
