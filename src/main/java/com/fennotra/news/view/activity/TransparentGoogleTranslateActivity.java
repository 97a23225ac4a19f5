package com.fennotra.news.view.activity;

/**
 * The translate screen as the home-screen widget opens it, over what was on screen (its theme is
 * translucent).
 */
public class TransparentGoogleTranslateActivity extends GoogleTranslateActivity {
}
