/*
 * Shows the site whose address is the siteUrl string resource in the siteWebview WebView of the
 * voxydotcom layout.
 */
package com.fennotra.news.view.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fennotra.news.R;
import com.fennotra.news.view.actionbar.ActionBarActivity;

/** The web site, for learning there as well. */
public class VoxyDotComActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voxydotcom);
		WebView site = (WebView) findViewById(R.id.siteWebview);
		// A plain WebViewClient keeps followed links inside this WebView instead of handing them
		// to a browser.
		site.setWebViewClient(new WebViewClient());
		site.loadUrl(getString(R.string.siteUrl));
	}
}
