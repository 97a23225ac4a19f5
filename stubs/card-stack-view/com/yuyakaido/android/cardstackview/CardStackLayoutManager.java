// Stand-in for the card-stack-view library (not served): only the members the app calls.
// A vertical LinearLayoutManager that shows the card at topPosition first and tells the listener
// when a card is swiped away in the direction of the current swipe setting.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

public class CardStackLayoutManager extends LinearLayoutManager {
    private final CardStackListener listener;
    private SwipeAnimationSetting swipeSetting = new SwipeAnimationSetting.Builder().build();
    private int topPosition = 0;
    private int visibleCount = 3;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setVisibleCount(int visibleCount) { this.visibleCount = visibleCount; }

    public int getVisibleCount() { return visibleCount; }

    public void setSwipeAnimationSetting(SwipeAnimationSetting setting) { this.swipeSetting = setting; }

    public void setStackFrom(StackFrom stackFrom) { }

    public void setTranslationInterval(float interval) { }

    public void setScaleInterval(float interval) { }

    public void setSwipeThreshold(float threshold) { }

    public void setMaxDegree(float degree) { }

    public void setDirections(List<Direction> directions) { }

    public void setCanScrollHorizontal(boolean can) { this.canScrollHorizontal = can; }

    public void setCanScrollVertical(boolean can) { this.canScrollVertical = can; }

    public void setSwipeableMethod(SwipeableMethod method) { }

    public void setOverlayInterpolator(Interpolator interpolator) { }

    public int getTopPosition() { return topPosition; }

    void itemsRemoved(int start, int count) {
        if (start < topPosition) topPosition = Math.max(start, topPosition - count);
    }

    /** Moves past the top card and reports the swipe; false when no card is left. */
    boolean swipeTop() {
        if (topPosition >= getItemCount()) return false;
        listener.onCardDisappeared(findViewByPosition(topPosition), topPosition);
        topPosition++;
        scrollToPositionWithOffset(topPosition, 0);
        listener.onCardSwiped(swipeSetting.direction);
        if (topPosition < getItemCount()) listener.onCardAppeared(findViewByPosition(topPosition), topPosition);
        return true;
    }
}
