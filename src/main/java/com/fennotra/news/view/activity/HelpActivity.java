/*
 * Shows the support page in a WebViewFragment, building the help URL for the user's native
 * language. It reacts to the fragment's callbacks by revealing the loaded page in place of the
 * progress view, or by closing with a toast on timeout.
 */
package com.fennotra.news.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import com.fennotra.news.R;
import com.fennotra.news.view.fragment.WebViewFragment;

public class HelpActivity extends ActionBarFragmentActivity implements WebViewListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.helpholder);
        setTitle("Support");
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            String url = getResources().getString(R.string.help_url);
            String nativeLang = getApplicationContext().getNativeLanguageString();
            // The placeholder takes the native language code, except that "en" becomes "en-us";
            // for example "en" yields a URL with en-us in place of _native_lang_.
            if (nativeLang.equals("en")) {
                nativeLang = "en-us";
            }
            url = url.replaceAll("_native_lang_", nativeLang);

            Bundle args = new Bundle();
            args.putString("KEY_URL_TO_LOAD", url);
            // Turns the fragment's USE_VOXY_USER_AGENT flag off for this page.
            args.putBoolean("USE_VOXY_USER_AGENT", false);
            WebViewFragment fragment = new WebViewFragment();
            fragment.setArguments(args);
            transaction.replace(R.id.fragHolder, fragment);

            transaction.commit();
        }
    }

    @Override
    public void webViewDoneLoading() {
        // Swaps the progress indicator for the loaded page.
        findViewById(R.id.fragHolder).setVisibility(View.VISIBLE);
        findViewById(R.id.prog).setVisibility(View.GONE);
    }

    @Override
    public void webViewTimeout() {
        // On timeout the activity closes instead of leaving a blank page.
        Toast toast = Toast.makeText(getApplicationContext(), getString(R.string.failedToConnect), Toast.LENGTH_LONG);
        toast.show();
        finish();
    }
}
