/*
 * Shows the camera layout, carries its picture, result text and progress bar visibility across
 * recreation, and runs a timed three-message marquee. onSaveInstanceState writes the keys "image"
 * (JPEG bytes of the picture's background), "result" and "progress". onActivityCreated reads the
 * same keys back into the newly inflated view, so the two methods must change together.
 * startMarquee uses crossFade for each later message.
 */
package com.fennotra.news.view.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotra.news.R;

import java.io.ByteArrayOutputStream;

public class CameraFragment extends Fragment
{
	String cameraResponse = "";
	boolean showProgress = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.camera, container, false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		// Each save block has its own empty catch, so a failure drops only that block's keys.
		// Visibility is stored before the bitmap is read, so a picture without a bitmap background
		// still saves "progress" but no "image".
		try
		{
			outState.putInt("progress", getView().findViewById(R.id.progressBar1).getVisibility());
			Bitmap image = ((BitmapDrawable) ((ImageView)getView().findViewById(R.id.picture)).getBackground()).getBitmap();
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			image.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			byte[] byteArray = stream.toByteArray();
			outState.putByteArray("image", byteArray);
		}
		catch (Exception e){}
		try
		{
			outState.putString("result", ((TextView)getView().findViewById(R.id.cameraResult)).getText().toString());
		}
		catch (Exception e){}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		// The progress visibility is applied even when it was never saved: a missing key reads as
		// 0, which is View.VISIBLE, so the bar then shows.
		if (savedInstanceState != null)
		{
			//Image
			byte[] byteArray = null;
			byteArray = savedInstanceState.getByteArray("image");
			if (byteArray != null){
				ImageView imageView = (ImageView) getView().findViewById(R.id.picture);
				BitmapDrawable bMap = new BitmapDrawable(BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length));
				imageView.setBackgroundDrawable(bMap);
			}
			//Result String
			String textResult = null;
			textResult = savedInstanceState.getString("result");
			if (textResult != null && textResult.length() > 0)
				((TextView)getView().findViewById(R.id.cameraResult)).setText(textResult);
			//Progress Bar
			getView().findViewById(R.id.progressBar1).setVisibility(savedInstanceState.getInt("progress"));
		}
		TextView x = (TextView)getView().findViewById(R.id.cameraResult);
		super.onActivityCreated(savedInstanceState);
	}

	public void startMarquee(){
	    final TextView marqueeText = (TextView) getView().findViewById(R.id.marquee);
	    marqueeText.setText(getResources().getString(R.string.marquee1));
	      // marquee1 fades in now; marquee2 follows at 8000 ms and marquee3 at 17000 ms, both
	      // counted from this call rather than from each other.
	      Animation myFadeInAnimation = AnimationUtils.loadAnimation(marqueeText.getContext(), R.anim.fadeinslow);
	      marqueeText.startAnimation(myFadeInAnimation);
	      // The Handler posts to the calling thread's looper, so startMarquee must run on a thread
	      // that has one, normally the UI thread.
	      Handler mHandler = new Handler();
	    mHandler.postDelayed(new Runnable() {
	        @Override
			public void run() {
	          // Both posted steps run well after startMarquee returns; any exception, such as from
	          // a fragment detached by then, is dropped and that step is skipped.
	          try
	          {
					crossFade(marqueeText, R.string.marquee2);
				}
	          catch (Exception e){}
	        }
	    }, 8000);

	    mHandler.postDelayed(new Runnable() {
	        @Override
			public void run() {
	          try
	          {
					crossFade(marqueeText, R.string.marquee3);
			      }
	          catch (Exception e){}
	        }
	    }, 17000);
	}

	/** Fades the text out, then fades it in again showing the string textId. */
	private void crossFade(final TextView marqueeText, int textId) {
		Animation myFadeOutAnimation = AnimationUtils.loadAnimation(marqueeText.getContext(), R.anim.fadeoutslow);
		// The text changes only in onAnimationEnd, so the swap happens while the view is fully
		// faded out.
		final String nextText = getResources().getString(textId);
		final Animation myFadeInAnimation = AnimationUtils.loadAnimation(marqueeText.getContext(), R.anim.fadeinslow);
		myFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationEnd(Animation animation) {
				marqueeText.setText(nextText);
				marqueeText.startAnimation(myFadeInAnimation);
			}
		});
		marqueeText.startAnimation(myFadeOutAnimation);
	}
}
