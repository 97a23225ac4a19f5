package com.fennotra.news.view.custom;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

/**
 * Ends the first half of a card flip: the side turned edge-on is hidden and the other side turns
 * in from edge-on to flat.
 */
public class DisplayNextView implements Animation.AnimationListener {
	private final boolean firstShown;
	private final View front;
	private final View back;

	public DisplayNextView(boolean firstShown, View front, View back) {
		this.firstShown = firstShown;
		this.front = front;
		this.back = back;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		front.post(new Runnable() {
			@Override
			public void run() {
				View hide = firstShown ? front : back;
				View show = firstShown ? back : front;
				hide.clearAnimation();
				hide.setVisibility(View.GONE);
				show.setVisibility(View.VISIBLE);
				Flip3dAnimation rotation = new Flip3dAnimation(firstShown ? -90 : 90, 0, show.getWidth() / 2.0f, show.getHeight() / 2.0f);
				rotation.setDuration(500);
				rotation.setFillAfter(true);
				rotation.setInterpolator(new DecelerateInterpolator());
				show.startAnimation(rotation);
			}
		});
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
