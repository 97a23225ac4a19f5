/*
 * Wraps the weekly-activity layout, whose only bound view is its LinearLayout root. No child ids
 * are resolved, so bind succeeds for any LinearLayout, whatever it contains.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennotra.news.R;

/**
 * Binds learner_home_activity_weekly.
 */
public final class LearnerHomeActivityWeeklyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LearnerHomeActivityWeeklyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnerHomeActivityWeeklyBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are set only once it is added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearnerHomeActivityWeeklyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes layout params only; a true attachToParent then needs that parent
    // to be non-null for addView.
    View root = inflater.inflate(R.layout.learner_home_activity_weekly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearnerHomeActivityWeeklyBinding bind(@NonNull View rootView) {
    // A null view is rejected with an NPE whose message is just the parameter name, before the
    // cast is tried.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new LearnerHomeActivityWeeklyBinding((LinearLayout) rootView);
  }
}
