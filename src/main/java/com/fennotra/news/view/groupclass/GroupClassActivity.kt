/*
 * Lists upcoming group classes: onCreate binds the toolbar, the RecyclerView with ClassesAdapter
 * and the pull-to-refresh, then calls load, which each refresh calls again. load fetches a page
 * from a ClassesRepository and collects its class stream, keeping only GROUP classes, toggling the
 * empty view and stopping the spinner on each emission.
 */
package com.fennotra.news.view.groupclass

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fennotra.news.R
import com.fennotra.news.databinding.GroupClassActivityBinding
import com.fennotra.news.domain.classes.myClasses.ClassesRepository
import com.fennotra.news.mixin.gone
import com.fennotra.news.mixin.visible
import com.fennotra.news.view.base.VoxyActivity
import com.fennotra.news.view.classes.model.MyClassesMode
import com.fennotra.news.view.classes.model.MyClassesType
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

/** The group classes of a learner whose organization offers only live instruction: the upcoming ones, or an empty state. */
class GroupClassActivity : VoxyActivity() {
    companion object {
        fun newInstance(context: Context) = Intent(context, GroupClassActivity::class.java)
    }

    private var _binding: GroupClassActivityBinding? = null
    val binding: GroupClassActivityBinding
        get() = _binding!!

    private val adapter = ClassesAdapter()
    /**
     * The running load; each new load cancels it so only one collector updates the list.
     */
    private var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = GroupClassActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.toolbar.root.title = getString(R.string.group_classes_title)
        binding.classes.layoutManager = LinearLayoutManager(this)
        binding.classes.adapter = adapter
        binding.refresher.setOnRefreshListener { load() }
        load()
    }

    private fun load() {
        // Taken from Koin on each load, with the upcoming mode as its parameter.
        val repository: ClassesRepository = get { parametersOf(MyClassesMode.UPCOMING.mode) }
        job?.cancel()
        job = lifecycleScope.launch {
            repository.fetchNextPage()
            // collect keeps this coroutine running until the next load cancels it or the lifecycle
            // scope ends.
            repository.classes.collect { classes ->
                adapter.items = classes.filter { it.classType == MyClassesType.GROUP }
                // Follows the filtered list, so a page of only non-group classes still shows the
                // empty view.
                if (adapter.items.isEmpty()) binding.vEmptyContent.visible() else binding.vEmptyContent.gone()
                binding.refresher.isRefreshing = false
            }
        }
    }
}
