/*
 * Backs one list page of my classes with a title, a progress bar, and a container holding the
 * class list. A second container holds the empty state with its title, description and booking
 * button. bind finds all eight views in order, so both containers always exist in the holder, and
 * which one is shown is left to the caller. A missing id aborts with an exception naming it.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fennotra.news.R;

/**
 * Binds fragment_my_classes_list: one tab of my classes: the list, or the empty view.
 */
public final class FragmentMyClassesListBinding implements ViewBinding {
  /**
   * Root of the page, cast from the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ProgressBar loadingProgress;

  /**
   * classesLayout and noClassesLayout are separate LinearLayout fields that bind finds regardless
   * of data, so switching between the list and the empty state needs no further lookups.
   */
  @NonNull
  public final LinearLayout classesLayout;

  @NonNull
  public final RecyclerView classes;

  @NonNull
  public final LinearLayout noClassesLayout;

  @NonNull
  public final TextView noClassesTitle;

  @NonNull
  public final TextView noClassesDescription;

  @NonNull
  public final Button bookClass;

  /**
   * Eight views plus the root. Three TextViews and two LinearLayouts share types, so a swapped
   * argument would compile and bind the wrong view.
   */
  private FragmentMyClassesListBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull ProgressBar loadingProgress, @NonNull LinearLayout classesLayout, @NonNull RecyclerView classes, @NonNull LinearLayout noClassesLayout, @NonNull TextView noClassesTitle, @NonNull TextView noClassesDescription, @NonNull Button bookClass) {
    this.rootView = rootView;
    this.title = title;
    this.loadingProgress = loadingProgress;
    this.classesLayout = classesLayout;
    this.classes = classes;
    this.noClassesLayout = noClassesLayout;
    this.noClassesTitle = noClassesTitle;
    this.noClassesDescription = noClassesDescription;
    this.bookClass = bookClass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyClassesListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent-derived layout parameters, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyClassesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_classes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyClassesListBinding bind(@NonNull View rootView) {
    // The first required view not found is named in the error below.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.loading_progress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }
      id = R.id.classes_layout;
      // Checked before classes, so a layout lacking both classes and book_class is reported for
      // classes.
      LinearLayout classesLayout = ViewBindings.findChildViewById(rootView, id);
      if (classesLayout == null) {
        break missingId;
      }
      id = R.id.classes;
      RecyclerView classes = ViewBindings.findChildViewById(rootView, id);
      if (classes == null) {
        break missingId;
      }
      id = R.id.no_classes_layout;
      LinearLayout noClassesLayout = ViewBindings.findChildViewById(rootView, id);
      if (noClassesLayout == null) {
        break missingId;
      }
      id = R.id.no_classes_title;
      TextView noClassesTitle = ViewBindings.findChildViewById(rootView, id);
      if (noClassesTitle == null) {
        break missingId;
      }
      id = R.id.no_classes_description;
      TextView noClassesDescription = ViewBindings.findChildViewById(rootView, id);
      if (noClassesDescription == null) {
        break missingId;
      }
      id = R.id.book_class;
      Button bookClass = ViewBindings.findChildViewById(rootView, id);
      if (bookClass == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the LinearLayout cast is the last
      // step that can fail.
      return new FragmentMyClassesListBinding((LinearLayout) rootView, title, loadingProgress, classesLayout, classes, noClassesLayout, noClassesTitle, noClassesDescription, bookClass);
    }
    // id still holds the failed lookup, and getResourceName renders it as package:id/entry. For a
    // missing book_class, the message ends with a name of that form for book_class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
