/*
 * Sends the typed text to GoogleTranslateHelper's service when the button is tapped. The request
 * carries the API key from resources, "en" as the source and the language of AppController's
 * locale as the target. It runs on the IO scheduler and reports on the main thread: the
 * translations go into the result view one per line, and any error shows the connection-failure
 * text instead. Each request joins a CompositeDisposable that is cleared with the view.
 */
package com.fennotra.news.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.api.GoogleTranslateHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The older screens' translator: the English text typed in is translated into the app's language
 * by Google's translate service (GoogleTranslateHelper).
 */
class GoogleTranslateFragment : DialogFragment() {
    /**
     * Holds in-flight requests. clear() disposes them but leaves the container usable, so a view
     * created again can add new ones.
     */
    private val requests = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dialog_translate, container, false)
        val input = root.findViewById<EditText>(R.id.translate_input)
        val result = root.findViewById<TextView>(R.id.translate_result)
        root.findViewById<View>(R.id.translate_button).setOnClickListener {
            // A new tap does not cancel an earlier request, so results are shown in the order they
            // arrive.
            requests.add(GoogleTranslateHelper.service
                .getTranslate(getString(R.string.google_api_key), input.text.toString(), "en", AppController.get().locale.language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result.text = it.getTranslations().joinToString("\n") },
                    { result.setText(R.string.failedToConnect) }))
        }
        return root
    }

    override fun onDestroyView() {
        // Disposes pending requests before the layout goes, so no callback writes into views of a
        // destroyed layout.
        requests.clear()
        super.onDestroyView()
    }
}
