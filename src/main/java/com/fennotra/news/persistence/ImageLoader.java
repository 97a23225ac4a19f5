/*
 * Starts image downloads on AsyncTask. For an ImageView, a DownloadedDrawable holding the new
 * ImageDecodingTask goes into the view before the task runs, so the view's drawable records which
 * download it awaits. For a map, the picture is decoded in the background and added as a
 * NativeItemizedOverlay marker on the main thread.
 */
package com.fennotra.news.persistence;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.fennotra.news.view.activity.NativeItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.io.InputStream;
import java.net.URL;

import com.fennotra.news.comm.VoxyUrlParser;

/**
 * Shows images from the network in ImageViews: each view gets a transparent placeholder naming
 * its download, and a newer download for the same view cancels the older one (list rows are
 * reused).
 */
public class ImageLoader {

    public void download(String url, ImageView imageView) {
        // A null or empty url clears the view and starts nothing.
        if (url == null || url.length() == 0) {
            imageView.setImageDrawable(null);
            return;
        }
        url = VoxyUrlParser.formatUrl(url);
        if (imageView.getDrawable() instanceof DownloadedDrawable) {
            ImageDecodingTask previous = ((DownloadedDrawable) imageView.getDrawable()).getBitmapDownloaderTask();
            if (previous != null) {
                // Both sides are the formatted url, so the same image asked again while it is
                // still loading keeps its running task instead of restarting.
                if (url.equals(previous.url)) {
                    return;
                }
                // A different url means the view now wants another image, so the older download is
                // cancelled, interrupting its thread if it is running.
                previous.cancel(true);
            }
        }
        ImageDecodingTask task = new ImageDecodingTask(imageView);
        // The placeholder goes in before execute, so the view already names this task when the
        // background work starts.
        imageView.setImageDrawable(new DownloadedDrawable(task));
        task.execute(url);
    }

    /** Marks the item on the map with the course's picture, tapping it opening that course. */
    public void download(final String url, final MapView mapView, final OverlayItem item, final String courseId) {
        new AsyncTask<Void, Void, Drawable>() {
            @Override
            protected Drawable doInBackground(Void... params) {
                try {
                    // Any exception while opening or reading the stream, a malformed url included,
                    // ends in a red marker, so an overlay is still added.
                    InputStream in = new URL(VoxyUrlParser.formatUrl(url)).openStream();
                    try {
                        return new BitmapDrawable(mapView.getResources(), BitmapFactory.decodeStream(in));
                    } finally {
                        // Closes the stream whether decoding returns or throws.
                        in.close();
                    }
                } catch (Exception e) {
                    return new ColorDrawable(Color.RED);
                }
            }

            @Override
            protected void onPostExecute(Drawable marker) {
                // onPostExecute runs on the main thread, where the overlay list may be changed.
                // Each call adds a separate overlay holding one item, and invalidate redraws the
                // map.
                NativeItemizedOverlay overlay = new NativeItemizedOverlay(marker, mapView, courseId);
                overlay.addOverlay(item);
                mapView.getOverlays().add(overlay);
                mapView.invalidate();
            }
        }.execute();
    }
}
