/*
 * Lists the user's private classes in a tab strip over a view pager, one page per MyClassesMode in
 * enum order. Each page is a RecyclerView built in instantiateItem with its own ClassesRepository
 * from Koin for that mode. A coroutine requests a page and then keeps filling the adapter from the
 * repository's classes flow. The job is kept in the list's tag so destroyItem can cancel it when
 * the pager drops the page; otherwise the activity's lifecycle scope ends it.
 */
package com.fennotra.news.view.privateClasses

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.fennotra.news.R
import com.fennotra.news.databinding.LayoutSlidingTabsContainerWithSideNavBinding
import com.fennotra.news.domain.classes.myClasses.ClassesRepository
import com.fennotra.news.view.base.VoxyActivity
import com.fennotra.news.view.classes.model.MyClassesMode
import com.fennotra.news.view.classes.model.MyClassesType
import com.fennotra.news.view.groupclass.ClassesAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

/** The private classes screen before the redesign: a tab per mode (upcoming, past, cancelled) listing the user's 1-1 classes. */
class PrivateClassesTabActivity : VoxyActivity() {

    /**
     * Set in onCreate; reading binding before that throws.
     */
    private var _binding: LayoutSlidingTabsContainerWithSideNavBinding? = null
    val binding: LayoutSlidingTabsContainerWithSideNavBinding
        get() = _binding!!

    private val modes = MyClassesMode.values()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = LayoutSlidingTabsContainerWithSideNavBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.root.title = getString(R.string.private_classes_title)
        binding.viewpager.adapter = object : PagerAdapter() {
            override fun getCount() = modes.size
            override fun getPageTitle(position: Int) = getString(modes[position].titleRes)
            // instantiateItem returns the page view itself, so the pager's key and the view are
            // the same object.
            override fun isViewFromObject(view: View, obj: Any) = view == obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val adapter = ClassesAdapter()
                val list = RecyclerView(this@PrivateClassesTabActivity).apply {
                    layoutManager = LinearLayoutManager(context)
                    this.adapter = adapter
                }
                container.addView(list)
                val repository: ClassesRepository = get { parametersOf(modes[position].mode) }
                list.tag = lifecycleScope.launch {
                    repository.fetchNextPage()
                    // Classes of other types in the same mode are dropped, so a page can show
                    // fewer rows than the repository holds.
                    repository.classes.collect { adapter.items = it.filter { c -> c.classType == MyClassesType.PRIVATE } }
                }
                return list
            }
            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                ((obj as View).tag as? Job)?.cancel()
                container.removeView(obj)
            }
        }
        // The tab titles come from getPageTitle, which gives each mode's titleRes.
        binding.vSlidingTabs.setupWithViewPager(binding.viewpager)
    }
}
