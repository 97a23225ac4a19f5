/*
 * Popup that shows one image: ImageLoader downloads the URL from the photo_url extra into
 * imageView1, and any touch closes the screen.
 */
package com.fennotra.news.view.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fennotra.news.R;
import com.fennotra.news.persistence.ImageLoader;

public class ArticleImagePopupActivity extends AbstractVoxyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imagepopup);

		ImageLoader imgLoader = new ImageLoader();
		String imgUrl = getIntent().getStringExtra("photo_url");
		imgLoader.download(imgUrl, (ImageView) findViewById(R.id.imageView1));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Finishes on the first touch event of any kind and consumes it.
		this.finish();
		return true;

	}

}
