/*
 * Binds a layout whose root is a LinearLayout to typed references for its three RecyclerViews.
 * Callers either inflate the layout through an inflate overload, and both overloads end in bind,
 * or they pass an existing root to bind directly. bind looks up each child by id and creates the
 * object only when all three are found, after which its final fields never change.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentFilterFlexibleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView dayParts;

  @NonNull
  public final RecyclerView lessonsDurations;

  @NonNull
  public final RecyclerView weekDays;

  private FragmentFilterFlexibleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView dayParts, @NonNull RecyclerView lessonsDurations,
      @NonNull RecyclerView weekDays) {
    // The root stays private and is reached only through getRoot, while the three lists are public
    // final fields.
    this.rootView = rootView;
    this.dayParts = dayParts;
    this.lessonsDurations = lessonsDurations;
    this.weekDays = weekDays;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterFlexibleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent here means the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterFlexibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attaching is done
    // separately below, so bind always gets the same root. When attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_filter_flexible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterFlexibleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.day_parts;
      RecyclerView dayParts = ViewBindings.findChildViewById(rootView, id);
      if (dayParts == null) {
        break missingId;
      }

      id = R.id.lessons_durations;
      RecyclerView lessonsDurations = ViewBindings.findChildViewById(rootView, id);
      if (lessonsDurations == null) {
        break missingId;
      }

      id = R.id.week_days;
      RecyclerView weekDays = ViewBindings.findChildViewById(rootView, id);
      if (weekDays == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentFilterFlexibleBinding((LinearLayout) rootView, dayParts, lessonsDurations,
          weekDays);
    }
    // The label and this local String share the name missingId, which Java allows because labels
    // have their own namespace. Example: if day_parts is found but lessons_durations is not, id
    // still holds R.id.lessons_durations, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
