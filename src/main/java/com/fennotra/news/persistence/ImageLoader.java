package com.fennotra.news.persistence;

import android.widget.ImageView;

import com.fennotra.news.comm.VoxyUrlParser;

/**
 * Shows images from the network in ImageViews: each view gets a transparent placeholder naming
 * its download, and a newer download for the same view cancels the older one (list rows are
 * reused).
 */
public class ImageLoader {

    public void download(String url, ImageView imageView) {
        if (url == null || url.length() == 0) {
            imageView.setImageDrawable(null);
            return;
        }
        url = VoxyUrlParser.formatUrl(url);
        if (imageView.getDrawable() instanceof DownloadedDrawable) {
            ImageDecodingTask previous = ((DownloadedDrawable) imageView.getDrawable()).getBitmapDownloaderTask();
            if (previous != null) {
                if (url.equals(previous.url)) {
                    return;
                }
                previous.cancel(true);
            }
        }
        ImageDecodingTask task = new ImageDecodingTask(imageView);
        imageView.setImageDrawable(new DownloadedDrawable(task));
        task.execute(url);
    }
}
