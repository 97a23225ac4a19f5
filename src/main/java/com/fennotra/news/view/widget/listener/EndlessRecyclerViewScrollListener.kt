/*
 * Calls loadMoreItems from scroll callbacks whenever the list is scrolled so that its last item
 * falls inside the visible range. There is no flag between calls, so every onScrolled while at the
 * end invokes it again.
 */
package com.fennotra.news.view.widget.listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EndlessRecyclerViewScrollListener(
    private val layoutManager: LinearLayoutManager,
    private val loadMoreItems: () -> Unit
) : RecyclerView.OnScrollListener() {

    /**
     * This is called when, for example, the user swipes to the end of the list.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

        // For example, 5 children from position 15 in 20 items gives 5 + 15 = 20 >= 20, so it
        // loads. A first position of -1 (none visible) is rejected by the next check.
        if (visibleItemCount + firstVisibleItemPosition >= totalItemCount &&
            firstVisibleItemPosition >= 0 &&
            totalItemCount >= layoutManager.itemCount
        ) {
            loadMoreItems.invoke()
        }
    }
}
