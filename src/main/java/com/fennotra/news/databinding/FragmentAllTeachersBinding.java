/*
 * Gives typed access to the views of the fragment_all_teachers layout. The root is a FrameLayout
 * holding a RecyclerView, a circular progress indicator, filter and search controls, and a
 * no-timezone block with a button. inflate creates the view tree and passes its root to bind. bind
 * resolves nine children by id in a fixed order and calls the private constructor only when all
 * are found, so no public field of a returned binding is null.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.fennotra.news.R;

public final class FragmentAllTeachersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView atAllFilters;

  @NonNull
  public final TextView atAvailability;

  @NonNull
  public final ImageView atSearch;

  @NonNull
  public final RecyclerView atTeachers;

  @NonNull
  public final CircularProgressIndicator loadingProgress;

  @NonNull
  public final TextView noClassesDescription;

  @NonNull
  public final LinearLayout noTimezoneLayout;

  @NonNull
  public final TextView noTimezoneTitle;

  @NonNull
  public final Button openProfile;

  /**
   * Private so that instances come only from bind, which has already checked each argument.
   */
  private FragmentAllTeachersBinding(@NonNull FrameLayout rootView,
      @NonNull TextView atAllFilters, @NonNull TextView atAvailability, @NonNull ImageView atSearch,
      @NonNull RecyclerView atTeachers, @NonNull CircularProgressIndicator loadingProgress,
      @NonNull TextView noClassesDescription, @NonNull LinearLayout noTimezoneLayout,
      @NonNull TextView noTimezoneTitle, @NonNull Button openProfile) {
    this.rootView = rootView;
    this.atAllFilters = atAllFilters;
    this.atAvailability = atAvailability;
    this.atSearch = atSearch;
    this.atTeachers = atTeachers;
    this.loadingProgress = loadingProgress;
    this.noClassesDescription = noClassesDescription;
    this.noTimezoneLayout = noTimezoneLayout;
    this.noTimezoneTitle = noTimezoneTitle;
    this.openProfile = openProfile;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllTeachersBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no layout params for the root, so the caller must
    // attach it and supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllTeachersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return parent, not
    // the inflated root that bind expects.
    View root = inflater.inflate(R.layout.fragment_all_teachers, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllTeachersBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup, break exits this labeled block and id still names that view. For
    // example, if at_search is absent, the exception reports at_search even if later views are
    // missing too.
    missingId: {
      id = R.id.at_all_filters;
      TextView atAllFilters = ViewBindings.findChildViewById(rootView, id);
      if (atAllFilters == null) {
        break missingId;
      }

      id = R.id.at_availability;
      TextView atAvailability = ViewBindings.findChildViewById(rootView, id);
      if (atAvailability == null) {
        break missingId;
      }

      id = R.id.at_search;
      ImageView atSearch = ViewBindings.findChildViewById(rootView, id);
      if (atSearch == null) {
        break missingId;
      }

      id = R.id.at_teachers;
      RecyclerView atTeachers = ViewBindings.findChildViewById(rootView, id);
      if (atTeachers == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      CircularProgressIndicator loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.no_classes_description;
      TextView noClassesDescription = ViewBindings.findChildViewById(rootView, id);
      if (noClassesDescription == null) {
        break missingId;
      }

      id = R.id.no_timezone_layout;
      LinearLayout noTimezoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (noTimezoneLayout == null) {
        break missingId;
      }

      id = R.id.no_timezone_title;
      TextView noTimezoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (noTimezoneTitle == null) {
        break missingId;
      }

      id = R.id.open_profile;
      Button openProfile = ViewBindings.findChildViewById(rootView, id);
      if (openProfile == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the cast requires the root to be a
      // FrameLayout.
      return new FragmentAllTeachersBinding((FrameLayout) rootView, atAllFilters, atAvailability,
          atSearch, atTeachers, loadingProgress, noClassesDescription, noTimezoneLayout,
          noTimezoneTitle, openProfile);
    }
    // Resolves the integer id to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
