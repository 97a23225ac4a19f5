/*
 * Runs a class-booking flow. onCreate reads a serialized BookingData from the launching intent. If
 * it is absent, the activity shows an error toast and closes; otherwise it starts the booking
 * navigation graph with that data as arguments. sendBookingClassResult reports RESULT_OK to the
 * caller and closes.
 */
package com.fennotra.news.view.classes.bookingClassFlow

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.fennotra.news.R
import com.fennotra.news.databinding.ActivityBookingClassBinding
import com.fennotra.news.datalayer.bookingClass.BookingData
import com.fennotra.news.mixin.isTiramisu
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.BookingClassFragmentArgs

class BookingClassActivity : AppCompatActivity() {

    private var _binding: ActivityBookingClassBinding? = null

    /**
     * Throws if read before onCreate assigns _binding.
     */
    val binding get() = _binding!!

    companion object {
        const val BOOKING_DATA = "booking_data"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityBookingClassBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When isTiramisu() is true, the class-checked overload is used; otherwise as? turns a
        // missing or differently typed extra into null.
        val bookingData = if (isTiramisu()) {
            intent.getSerializableExtra(BOOKING_DATA, BookingData::class.java)
        } else {
            intent.getSerializableExtra(BOOKING_DATA) as? BookingData
        }

        if (bookingData == null) {
            Toast.makeText(this, R.string.error_something_wrong, Toast.LENGTH_SHORT).show()
            finish()
        } else {
            val navHostFragment = binding.navHostFragment.getFragment<NavHostFragment>()
            val navController = navHostFragment.navController
            val graph = navController.navInflater.inflate(R.navigation.booking_class_nav_graph)
            // Setting the graph here lets its start destination receive BookingClassFragmentArgs.
            navController.setGraph(graph, BookingClassFragmentArgs(bookingData).toBundle())
        }
    }

    fun sendBookingClassResult() {
        setResult(RESULT_OK)
        finish()
    }
}
