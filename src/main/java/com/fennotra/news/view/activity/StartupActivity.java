/*
 * Opens the splash screen on launch by starting SplashActivity with an explicit intent after the
 * base class setup.
 */
package com.fennotra.news.view.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fennotra.news.view.login.SplashActivity;

public class StartupActivity extends AbstractVoxyActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = new Intent(this, DashboardActivity.class);

        intent = new Intent(this, SplashActivity.class);
        startActivity(intent);
    }
}
