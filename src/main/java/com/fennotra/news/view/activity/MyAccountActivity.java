/*
 * Hosts the account screen by placing a MyAccountFragment, tagged for lookup, in the
 * side-navigation layout's container.
 */
package com.fennotra.news.view.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.fennotra.news.R;
import com.fennotra.news.view.fragment.MyAccountFragment;

public class MyAccountActivity extends ActionBarFragmentActivity
{

    private static final String TAG_FRAGMENT = "TAG_FRAGMENT";

    /**
     * Only assigned when this instance creates the fragment; after recreation it stays null,
     * because the restored fragment is found by tag and not stored here.
     */
    private MyAccountFragment mMyAccountFragment;

    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container_with_side_nav);
        setTitle(R.string.activity_account);
        FragmentTransaction transaction = null;

        // Checking by tag instead of by savedInstanceState still avoids adding a second fragment
        // when the manager has restored the first.
        boolean isFragmentAvailable = getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT) != null;
        if (isFragmentAvailable) {
            // do nothing. we have the fragment already
        } else {
            transaction = getSupportFragmentManager().beginTransaction();

            mMyAccountFragment = new MyAccountFragment();
            transaction.replace(R.id.fragment_container, mMyAccountFragment, TAG_FRAGMENT);

            transaction.commit();
        }

    }


}
