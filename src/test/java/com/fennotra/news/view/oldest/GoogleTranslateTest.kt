/*
 * Types text into the translate screen and submits it through the keyboard's GO action, each time
 * waiting for the expected result. It checks a translation one way, then the other way after the
 * swap button, and finally a toast for an empty text. The waits call AppStart.waitFor directly,
 * since this class extends SignedInTest rather than OldScreenTest and runs no DataService requests
 * by hand.
 */
package com.fennotra.news.view.oldest

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.fennotra.news.AppStart.waitFor
import com.fennotra.news.R
import com.fennotra.news.SignedInTest
import com.fennotra.news.view.activity.GoogleTranslateActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** Translate (the phrasebook's last row): the served translation; an empty text is refused. */
@RunWith(RobolectricTestRunner::class)
class GoogleTranslateTest : SignedInTest() {
    @Test
    fun translatesTheTextAndRefusesAnEmptyOne() {
        val translate = Robolectric.buildActivity(GoogleTranslateActivity::class.java).setup().get()
        val input = translate.findViewById<EditText>(R.id.inputText)
        input.setText("Good morning")
        // The request is triggered through the editor action, as pressing the keyboard's GO key
        // would do.
        input.onEditorAction(EditorInfo.IME_ACTION_GO)
        waitFor("the translation") { translate.findViewById<TextView>(R.id.translatedText).text.toString() == "bom dia" }

        // The other way round.
        translate.findViewById<TextView>(R.id.swapButton).performClick()
        input.setText("pão")
        input.onEditorAction(EditorInfo.IME_ACTION_GO)
        waitFor("the translation back") { translate.findViewById<TextView>(R.id.translatedText).text.toString() == "bread" }

        // An empty text is still submitted. The outcome checked is the toast, not any change to
        // the translated field.
        input.setText("")
        input.onEditorAction(EditorInfo.IME_ACTION_GO)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Failed to connect to Google Translate" }
    }
}
