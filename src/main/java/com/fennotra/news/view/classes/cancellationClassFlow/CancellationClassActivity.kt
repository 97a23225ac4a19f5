/*
 * Hosts the class-cancellation navigation flow. It reads CancellationData from the launching
 * intent, hands it to the graph's start destination as its argument bundle, and closes with
 * RESULT_OK when sendCancelClassResult is called.
 */
package com.fennotra.news.view.classes.cancellationClassFlow

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityCancellationClassBinding
import com.fennotra.news.datalayer.cancellationClass.CancellationData
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.classes.cancellationClassFlow.cancelClass.CancelClassFragmentArgs

class CancellationClassActivity : AppCompatActivity() {

    companion object {
        const val CANCELLATION_DATA = "cancellation_data"
    }

    /**
     * Set once in onCreate; reading binding before then throws a NullPointerException.
     */
    private var _binding: ActivityCancellationClassBinding? = null
    val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        _binding = ActivityCancellationClassBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val navHostFragment = binding.navHostFragment.getFragment<NavHostFragment>()
        val navController = navHostFragment.navController

        // On Android 13 and later the typed overload is used; older versions use the untyped call,
        // where the safe cast turns a wrong type into null.
        val cancellationData =
            if (isTiramisu()) intent.getSerializableExtra(
                CANCELLATION_DATA,
                CancellationData::class.java
            )
            else @Suppress("DEPRECATION") intent.getSerializableExtra(CANCELLATION_DATA) as? CancellationData

        // Without data the start destination could not build its arguments, so the flow shows a
        // generic error and closes at once.
        if (cancellationData == null) {
            Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        // The graph is set here rather than in the layout so that the start destination receives
        // the cancellation_data argument.
        val navGraph =
            navController.navInflater.inflate(R.navigation.cancellation_class_nav_graph)
        val bundle = CancelClassFragmentArgs(cancellationData).toBundle()
        navController.setGraph(navGraph, bundle)
    }

    fun sendCancelClassResult() {
        setResult(RESULT_OK)
        finish()
    }

}
