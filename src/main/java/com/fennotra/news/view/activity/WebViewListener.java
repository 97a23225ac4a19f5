package com.fennotra.news.view.activity;

/** A host of WebViewFragment, told when its page has loaded or has not loaded in time. */
public interface WebViewListener {
    void webViewDoneLoading();

    void webViewTimeout();
}
