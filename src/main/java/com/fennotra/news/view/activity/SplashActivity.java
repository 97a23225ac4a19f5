/*
 * Launch screen that secures storage permissions and then routes the user. Once permission is
 * held, it applies the saved or device language and sends a logged-in user who finished onboarding
 * either to a lesson sequence named by a deep link or to the guide; anyone else reaches the
 * pre-login screen after a delay. The loaded flag closes the splash when it is resumed a second
 * time, that is, when the user comes back from the next screen. Each pause sends a screen view and
 * a launch event and logs out of Facebook login.
 */
package com.fennotra.news.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.plus.PlusShare;
import com.fennotra.news.AppController;
import com.fennotra.news.R;

/**
 * Splash screen that routes the user to the guide or to the login flow.
 */

public class SplashActivity extends ActionBarFragmentActivity {

    /**
     * False until the first onResume, then true for the life of this instance.
     */
    private boolean loaded;

    protected void onResume() {
        super.onResume();
        // Skipped on the first resume; any later resume finishes the splash so going back never
        // shows it again.
        if (loaded) {
            finish();
        }
        loaded = true;
    }

    private boolean isLoggedIn() {
        // A non-empty session cookie counts as logged in.
        return (AppController.Companion.get().cacheManager.getCookieSession().length() > 0);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        Intent i = getIntent();
        // Defaults to false, so the toast appears only when the caller sets wasBooted to true.
        boolean boot = i.getBooleanExtra("wasBooted", false);
        if (boot) {
            Toast.makeText(getApplicationContext(), "Please sign in again.", Toast.LENGTH_LONG)
                 .show();
        }

        // The request is made only when both permissions are missing; if either one is granted,
        // processUser runs directly.
        if (ActivityCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 321 is matched in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 321);
        }
        else {
            processUser();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        final Tracker t = AppController.Companion.get().getTracker();

        // Send a screen view.
        HitBuilders.AppViewBuilder h = new HitBuilders.AppViewBuilder();
        h.setCustomDimension(2, getApplicationContext().getGaStatus());
        t.send(h.build());

        t.send(new HitBuilders.EventBuilder().setCategory("User").setAction("Launch Application")
                                             .setLabel("Launch Application")
                                             .setValue(0)
                                             .build());

        LoginManager.getInstance().logOut();
    }

    private void processUser() {
        // The saved locale preference wins; when it is empty, the device language is cut to two
        // characters, for example "en".
        String lang = getApplicationContext().cacheManager.getLocalePref();
        if (lang.length() == 0) {
            lang = getApplicationContext().getBaseContext().getResources().getConfiguration().locale
                    .getLanguage();
            lang = lang.substring(0, 2);
        }
        getApplicationContext().setLanguage(lang);

        // Both checks are required, so a logged-in user who has not finished the new onboarding
        // also goes to the login flow.
        if (isLoggedIn() &&
            AppController.Companion.get().cacheManager.getfinishedNewFue()) {


            String link = PlusShare.getDeepLinkId(getIntent());
            // Trace: "/lessonForResource/AB12" is lowercased to "/lessonforresource/ab12", its
            // slashes are removed to give "lessonforresourceab12", and the resource id becomes
            // "ab12", which is lowercase too.
            if (link != null && link.toLowerCase().contains("lessonforresource")) {
                link = link.toLowerCase();
                Intent finalIntent = new Intent(
                        getApplicationContext(), ActivitySequenceActivity.class);
                link = link.replace("/", "");
                String resourceId = link.replace("lessonforresource", "");
                finalIntent.putExtra("resource_id", resourceId);
                finalIntent.putExtra("_id", "");
                finalIntent.putExtra("lessonOffset", 0);
                finalIntent.putExtra("isDeepLink", true);
                startActivity(finalIntent);
            } else {
                startActivity(new Intent(getApplicationContext(), GuideActivity.class));
            }

        } else {
            startLogin();
        }
    }

    private void startLogin() {
        // Waits 1500 ms, then opens pre-login with a slow fade.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(getApplicationContext(), PreLoginActivity.class));
                        overridePendingTransition(R.anim.fadeinslow, R.anim.fadeoutslow);
                    }
                }, 1500);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 321) {
            // Any denied permission shows a toast and returns, leaving the user on the splash; an
            // empty result array skips the loop and calls processUser.
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(
                            this, "You can't continue without read and write storage permissions",
                            Toast.LENGTH_LONG
                    ).show();
                    return;
                }
            }
            processUser();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
