// Stand-in for com.yuyakaido.android.cardstackview.CardStackView (library not served): a
// RecyclerView whose swipe() moves on to the next card, the only own member the app calls; with a
// CardStackLayoutManager the manager reports the swipe to its listener.
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {
    private int topPosition = 0;

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** As the library does, a card replaced below the top (an answered card rewritten) comes back on top. */
    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter == null) return;
        adapter.registerAdapterDataObserver(new AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int start, int count) {
                if (getLayoutManager() instanceof CardStackLayoutManager) ((CardStackLayoutManager) getLayoutManager()).itemsRemoved(start, count);
            }
        });
    }

    public void swipe() {
        if (getLayoutManager() instanceof CardStackLayoutManager) {
            ((CardStackLayoutManager) getLayoutManager()).swipeTop();
            return;
        }
        Adapter<?> adapter = getAdapter();
        if (adapter != null && topPosition + 1 < adapter.getItemCount()) {
            topPosition++;
            smoothScrollToPosition(topPosition);
        }
    }
}
