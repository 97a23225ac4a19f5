/*
 * Hosts a web view fragment that loads the terms-of-use page from a URL template. The user's
 * email, a premium flag of 1 or 0, and the native language replace the _email_, _premium_ and
 * _native_lang_ tokens. The fragment reports back through WebViewListener: when loading finishes
 * the holder is shown and the progress view hidden, and on a timeout a toast appears and the
 * screen closes.
 */
package com.fennotra.news.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.fennotra.news.R;
import com.fennotra.news.view.fragment.WebViewFragment;

public class TermsAndConditionsActivity extends ActionBarFragmentActivity implements
        WebViewListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpholder);
        setTitle("Support");

        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, so adding it again would stack a second one.
        if (savedInstanceState == null) {

            final FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();

            // replace
            String urlToLoad = getResources().getString(R.string.terms_of_use);
            String email = getApplicationContext().getPreferences().getEmail();
            int p = getApplicationContext().isPremium() ? 1 : 0;
            // For example, a premium user's "_premium_" becomes "1".
            urlToLoad = urlToLoad.replaceAll("_email_", email).replaceAll("_premium_", p + "");
            urlToLoad = urlToLoad
                    .replaceAll("_native_lang_", getApplicationContext().getNativeLanguageString());
            Bundle args = new Bundle();
            args.putString("KEY_URL_TO_LOAD", urlToLoad);
            WebViewFragment webView = new WebViewFragment();
            webView.setArguments(args);
            ft.replace(R.id.fragHolder, webView);
            ft.commit();
        }




    }

    @Override
    public void webViewDoneLoading() {
        findViewById(R.id.fragHolder).setVisibility(View.VISIBLE);
        findViewById(R.id.prog).setVisibility(View.GONE);
    }

    @Override
    public void webViewTimeout() {
        Toast.makeText(
                this.getApplicationContext(), getString(R.string.failedToConnect),
                Toast.LENGTH_LONG
        ).show();
        finish();
    }
}
