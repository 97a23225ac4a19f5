/*
 * Shows a paged grid of practice resources for one category tab. Items live in a companion-level
 * map keyed by tab title, so every instance with that title shares one list. newInstance registers
 * an empty list for the category, and onResume binds an adapter to that list, fetching page 1 when
 * it is empty. Scrolling near the end asks handleOnScroll for the next page. getPracticeResources
 * loads the "cached" tab from the local data helper in one call or pages the remote client, and
 * both paths pass results to consumeApiData, which appends them and refreshes the grid.
 */
package com.fennotra.news.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.AbsListView
import android.widget.GridView
import android.widget.RelativeLayout
import android.widget.TextView

import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.datalayer.ResourceHelper
import com.fennotra.news.mixin.scheduleIOUI
import com.fennotra.news.view.adapter.ExploreCursorAdapter

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class ExploreFragment : VoxyFragment() {

    private var category = ""

    private lateinit var mGridView: GridView
    private var mLoadingContainer: RelativeLayout? = null
    private lateinit var mNoResultContainer: TextView
    private var mExploreCursorAdapter: ExploreCursorAdapter? = null
    private var mTabTitle: CharSequence? = null
    private var mQueryString = ""
    /**
     * Cleared when a returned page is empty and reset to true on a resume reload; only
     * handleOnScroll reads it, to stop scroll paging.
     */
    private var mIsMoreLessonsAvailable = true
    /**
     * Next page to ask the remote client for. It is bumped before the request is sent and rolled
     * back to the requested page on error or when the response arrives while the fragment is
     * hidden.
     */
    private var mPageToRequest = 1
    /**
     * Set by getPracticeResources and cleared by consumeApiData, the error handlers and onPause;
     * while it is true, further load calls do nothing, so requests never overlap.
     */
    private var mIsDownloadInProgress = false
    private val mDisposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        category = arguments!!.getString(CATEGORY)
        mTabTitle = arguments!!.getCharSequence(KEY_TITLE)
        mQueryString = arguments!!.getString(KEY_QUERY)
        mPageToRequest = 1
    }

    override fun getFragmentName(): String {
        return "Explore $category"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.fragment_explore_content, container, false)
        mLoadingContainer = contentView.findViewById<View>(R.id.practice_loading_container) as RelativeLayout?

        mNoResultContainer = contentView.findViewById(R.id.explore_empty_view)
        mNoResultContainer.visibility = View.GONE

        mGridView = contentView.findViewById(R.id.grid_explore_grid)
        mGridView.emptyView = mNoResultContainer

        mGridView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView, scrollState: Int) {}

            override fun onScroll(view: AbsListView, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {

                // Paging on scroll starts only once the tab holds at least PAGINATION_SIZE (10)
                // items, that is, after a full first page has arrived.
                if (mResourcesHashMap[mTabTitle] != null && mResourcesHashMap[mTabTitle]!!.size >= PAGINATION_SIZE) {
                    handleOnScroll(firstVisibleItem, visibleItemCount, totalItemCount)
                }
            }
        })
        return contentView
    }

    override fun onResume() {
        super.onResume()

        val ctx = AppController.get()
        // The adapter receives the tab's shared list, which consumeApiData appends to before
        // calling notifyDataSetChanged; the boolean marks the cached tab.
        mExploreCursorAdapter = ExploreCursorAdapter(ctx, mResourcesHashMap[mTabTitle], mTabTitle == "cached")
        mGridView.adapter = mExploreCursorAdapter

        // A missing map entry skips loading entirely; only an existing empty list, as left by
        // onPause, triggers a fresh load from page 1.
        if (mResourcesHashMap[mTabTitle] != null && mResourcesHashMap[mTabTitle]!!.isEmpty()) {
            mPageToRequest = 1
            mIsMoreLessonsAvailable = true
            getPracticeResources(mPageToRequest)
        }
    }

    override fun onPause() {
        mExploreCursorAdapter?.disposeAll()
        mDisposables.clear()
        mIsDownloadInProgress = false
        mLoadingContainer?.visibility = View.GONE
        // Emptying the list here means onResume sees an empty list and reloads from the first
        // page.
        mResourcesHashMap[mTabTitle]?.let { clearData(it) }
        super.onPause()
    }

    override fun onDestroy() {
        mExploreCursorAdapter?.disposeAll()
        mDisposables.clear()
        super.onDestroy()
    }

    private fun getPracticeResources(page: Int) {
        if (!mIsDownloadInProgress) {
            mIsDownloadInProgress = true

            mLoadingContainer!!.visibility = View.VISIBLE
            mLoadingContainer!!.animation = AnimationUtils.loadAnimation(activity, R.anim.fadeinslow)
            // The cached tab replaces its whole contents in one load: the list is emptied first
            // and the page counter is not touched.
            if (mTabTitle == "cached") {
                mDisposables.add(AppController.get().dataHelper.getPracticeResources(mQueryString)
                        .subscribe(Consumer { result ->
                            val list = mResourcesHashMap[mTabTitle!!]
                            list?.let { clearData(it) }
                            consumeApiData(result.map { rLesson -> ResourceHelper(rLesson.id) })

                        }, Consumer<Throwable> {
                            it.printStackTrace()
                            mIsDownloadInProgress = false
                            mLoadingContainer?.visibility = View.GONE
                        }))


            } else {
                // Example: a first call with page 1 moves the counter to 2, so the next scroll
                // requests page 2; if that request fails, the counter returns to 2 and the same
                // page is retried.
                mPageToRequest++
                mDisposables.add(AppController.get().client
                        .getPracticeResources(category, page, PAGINATION_SIZE, mQueryString)
                        .scheduleIOUI()
                        .subscribe(
                                Consumer { response ->
                                    if (!isVisible) {
                                        mPageToRequest = page
                                        mIsDownloadInProgress = false
                                        mLoadingContainer?.visibility = View.GONE
                                        return@Consumer
                                    }
                                    consumeApiData(response?.explore?.map { lesson -> ResourceHelper(lesson.resource!!) })
                                },
                                Consumer<Throwable> {
                                    it.printStackTrace()
                                    mPageToRequest = page
                                    mIsDownloadInProgress = false
                                    mLoadingContainer?.visibility = View.GONE
                                }
                        ))
            }
        }
    }

    private fun consumeApiData(resources: List<ResourceHelper>?) {
        mLoadingContainer!!.visibility = View.GONE
        mNoResultContainer.visibility = View.GONE
        // An empty page means there is nothing more to fetch: scroll paging stops and the empty
        // view is shown. A null result leaves both the list and the flag unchanged.
        if (resources != null && resources.isEmpty()) {
            mIsMoreLessonsAvailable = false
            mNoResultContainer.visibility = View.VISIBLE

        }

        if (resources != null) {
            val list = mResourcesHashMap[mTabTitle]
            list?.addAll(resources)
            mExploreCursorAdapter!!.notifyDataSetChanged()
        }

        mIsDownloadInProgress = false
    }

    private fun handleOnScroll(firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {
        // Example: with 30 items, first visible 18 and 8 visible, 30 - 26 = 4, which is within the
        // threshold of 5, so more is loaded.
        val loadMore = totalItemCount - (firstVisibleItem + visibleItemCount) <= RUNNING_LOW_ON_DATA_THRESHOLD
        if (totalItemCount > 0 && loadMore) {
            if (mIsMoreLessonsAvailable && mResourcesHashMap[mTabTitle]!!.size > 0) {
                // The cached tab never pages on scroll because its single load already returned
                // the whole set.
                if (mTabTitle != "cached")
                    getPracticeResources(mPageToRequest)
            }
        }
    }

    private fun clearData(list: ArrayList<ResourceHelper>) {
        // Each item is unsubscribed before removal so its work does not continue after it leaves
        // the list.
        list.forEach { it.unsubscribe() }
        list.clear()
    }

    /* Static section */
    companion object {

        private const val RUNNING_LOW_ON_DATA_THRESHOLD = 5
        private const val PAGINATION_SIZE = 10
        private const val CATEGORY = "category"
        private const val KEY_TITLE = "title"
        private const val KEY_QUERY = "query"

        /**
         * Shared across all instances and kept for the life of the class; newInstance uses the
         * category as both key and tab title.
         */
        var mResourcesHashMap = HashMap<CharSequence, ArrayList<ResourceHelper>>()

        fun newInstance(category: String, query: String): ExploreFragment {
            val args = Bundle()
            args.putString(CATEGORY, category)
            args.putCharSequence(KEY_TITLE, category)
            args.putCharSequence(KEY_QUERY, query)
            val fragment = ExploreFragment()
            fragment.arguments = args

            // An existing list is kept, so a new instance for the same category starts with the
            // items already loaded.
            if (!mResourcesHashMap.containsKey(category))
                mResourcesHashMap[category] = ArrayList()

            return fragment
        }
    }

}
