/*
 * Displays the map tutorial overlay in the handsean asset font, records in the cache that the map
 * was visited, and closes on any touch.
 */
package com.fennotra.news.view.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.TextView;

import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.persistence.CacheManager;

public class MapTutorialActivity extends AbstractVoxyActivity {

	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maptutorial);
        ((TextView) findViewById(R.id.tutorialHeader)).setTypeface(Typeface.createFromAsset(
                AppController.getAppContext().getAssets(), "handsean.ttf"));
        ((TextView) findViewById(R.id.tapToClose)).setTypeface(Typeface.createFromAsset(
                AppController.getAppContext().getAssets(), "handsean.ttf"));
        ((TextView) findViewById(R.id.explanation)).setTypeface(Typeface.createFromAsset(
                AppController.getAppContext().getAssets(), "handsean.ttf"));
        // The visit is recorded as soon as the screen is created, even if the user closes it right
        // away.
        CacheManager.getInstance().setMapVisited();
	}
	
    public boolean onTouchEvent (MotionEvent event) {
      // Any touch, including the first down event, closes the tutorial and consumes the event.
      finish();
      return true;
    }

}
