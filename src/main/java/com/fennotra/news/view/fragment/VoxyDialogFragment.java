/*
 * On each start a dialog is logged, reported to the analytics tracker as a screen view and sent as
 * an account page-view event. Both use the name from getFragmentName, which comes from the runtime
 * class, so each subclass reports under its own name with no extra code.
 */
package com.fennotra.news.view.fragment;

import android.util.Log;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.fennotra.news.AppController;
import com.fennotra.news.api.VoxyApiHelper;
import com.fennotra.news.model.UserEventPageView;

/**
 * Common base for dialog fragments in the app.  Provides shared functionality such as
 * page view tracking.
 */

public class VoxyDialogFragment extends DialogFragment {

  @Override
  public void onStart() {
    Log.d("navigation", getFragmentName() + " onStart");
    super.onStart();

    String name = getFragmentName();

    // Tracking
    Tracker tracker = AppController.Companion.get().getTracker();
    tracker.setScreenName(name);
    tracker.send(new HitBuilders.ScreenViewBuilder().build());

    // Account Events
    UserEventPageView pageView = new UserEventPageView(getActivity(), name);
    VoxyApiHelper.INSTANCE.firePageViewEvent(pageView);
  }

  public String getFragmentName() {
    // The name after the last dot or dollar is kept, then every "Fragment" is removed:
    // VpaDescriptionFragment gives "VpaDescription", and a nested Outer$InnerFragment gives
    // "Inner".
    int dot = getClass().getName().lastIndexOf(".");
    int dollar = getClass().getName().lastIndexOf("$");
    if (dollar > dot)
        dot = dollar;
    return getClass().getName().substring(dot + 1).replace("Fragment", "");
  }

}
