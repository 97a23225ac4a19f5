/*
 * Landing screen shown before sign-in, with a swipeable pager of info pages and buttons for
 * registering and signing in. Sign-in is launched for a result, and a successful result closes
 * this screen. The landing visit and each page selection are sent as analytics events, and the
 * page label comes from a string array indexed by pager position. On create, if the shared
 * institutional URL model holds an empty URL, the SSO form URL is fetched in the background and
 * stored back into that model.
 */
package com.fennotra.news.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fennotra.news.AppController;
import com.fennotra.news.BuildConfig;
import com.fennotra.news.R;
import com.fennotra.news.view.login.LoginActivity;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.model.InstitutionalS3Response;
import com.fennotra.news.model.InstitutionalUrlModel;
import com.fennotra.news.view.fragment.PreLoginInfoFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreLoginActivity extends ActionBarFragmentActivity {

    /**
     * Kept as a field so the button can be hidden when the build config disallows registration.
     */
    Button mRegisterButton;

    ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prelogin);

        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mRegisterButton = (Button) findViewById(R.id.btn_register);

        findViewById(R.id.btn_register).setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PreLoginActivity.this, RegisterActivity.class);
                PreLoginActivity.this.startActivity(i);
            }
        });

        findViewById(R.id.btn_sign_in).setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(PreLoginActivity.this, LoginActivity.class);
                // Request code 33 is matched in onActivityResult, where RESULT_OK from login
                // finishes this screen.
                PreLoginActivity.this.startActivityForResult(i, 33);
            }
        });

        createGoogleAnalyticsEvent("Onboarding", "FUE Landing Hit", "FUE Landing Hit");

        // Final so the page listener can capture it; onPageSelected indexes it by position, so it
        // needs at least as many entries as getCount returns (up to 8).
        final String[] viewPagerTitles = getResources().getStringArray(R.array.view_pager_titles);
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager()));
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override public void onPageScrolled(int i, float v, int i2) { }

            @Override public void onPageScrollStateChanged(int i) { }

            @Override
            public void onPageSelected(int i) {
                createGoogleAnalyticsEvent("FUE", "FUE Landing Swipe",
                        viewPagerTitles[i]);
            }
        });

        // GONE rather than INVISIBLE, so the hidden button also takes no layout space.
        if (!BuildConfig.allowRegister) {
            mRegisterButton.setVisibility(View.GONE);
        }

        // An empty URL triggers a fetch; a stored non-empty URL skips the network call.
        if (InstitutionalUrlModel.Companion_2.getInstance().getUrl().isEmpty()) {
            onInstitutionalUrlRequest();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, including a cancelled login, leaves this screen open.
        if (requestCode == 33 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // Runs on every resume, so the check repeats when the user returns from register or login.
        Utility.INSTANCE.checkGooglePlayServices(this);
    }

    public class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Each page gets a new fragment whose only argument is its position under
            // KEY_PAGER_INDEX.
            final Bundle bundle = new Bundle();
            bundle.putInt("KEY_PAGER_INDEX", i);
            PreLoginInfoFragment preLoginInfoFragment = new PreLoginInfoFragment();
            preLoginInfoFragment.setArguments(bundle);
            return preLoginInfoFragment;
        }

        @Override public int getCount() {
            // Eight pages when pre-login scrolling is allowed, otherwise only page 0.
            return BuildConfig.allowPreLoginScroll ? 8 : 1;
        }
    }

    public void onInstitutionalUrlRequest() {
        AppController.Companion.get().client.getInstitutionalUrls().enqueue(
                new Callback<InstitutionalS3Response>() {
                    @Override public void onResponse(Call<InstitutionalS3Response> call,
                            Response<InstitutionalS3Response> response) {
                        // A non-2xx response stores an empty string, so the next onCreate fetches
                        // again; onFailure leaves the model unchanged.
                        if (response.isSuccessful()) {
                            InstitutionalUrlModel.Companion_2.getInstance().setUrl(response.body().getSsoFormUrl());
                        } else {
                            InstitutionalUrlModel.Companion_2.getInstance().setUrl("");
                        }
                    }

                    @Override
                    public void onFailure(Call<InstitutionalS3Response> call, Throwable e) {

                    }
                });
    }
}
