/*
 * Gives typed access to the brainstorm-ideas layout: a LinearLayout root holding two TextViews and
 * an ExpandableLayout. Both inflate overloads build the view tree and pass it to bind. bind looks
 * up each child by id and either returns a complete binding or throws, so the public fields of a
 * returned instance are never null.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import net.cachapa.expandablelayout.ExpandableLayout;

import com.fennotra.news.R;

/**
 * Binds layout_writing_brainstorm_ideas.
 */
public final class LayoutWritingBrainstormIdeasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView brainstormExamples;

  @NonNull
  public final ExpandableLayout brainstormExpandableLayout;

  @NonNull
  public final TextView brainstormIdeasTitle;

  private LayoutWritingBrainstormIdeasBinding(@NonNull LinearLayout rootView, @NonNull TextView brainstormExamples, @NonNull ExpandableLayout brainstormExpandableLayout, @NonNull TextView brainstormIdeasTitle) {
    this.rootView = rootView;
    this.brainstormExamples = brainstormExamples;
    this.brainstormExpandableLayout = brainstormExpandableLayout;
    this.brainstormIdeasTitle = brainstormIdeasTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWritingBrainstormIdeasBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent; whoever adds it later
    // has to supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWritingBrainstormIdeasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is left to the explicit addView
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_writing_brainstorm_ideas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWritingBrainstormIdeasBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. Breaking out of the labelled block therefore
    // leaves id holding the view that was not found, and the checks after it never run.
    missingId: {
      id = R.id.brainstormExamples;
      TextView brainstormExamples = ViewBindings.findChildViewById(rootView, id);
      if (brainstormExamples == null) {
        break missingId;
      }

      id = R.id.brainstormExpandableLayout;
      ExpandableLayout brainstormExpandableLayout = ViewBindings.findChildViewById(rootView, id);
      if (brainstormExpandableLayout == null) {
        break missingId;
      }

      id = R.id.brainstormIdeasTitle;
      TextView brainstormIdeasTitle = ViewBindings.findChildViewById(rootView, id);
      if (brainstormIdeasTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutWritingBrainstormIdeasBinding((LinearLayout) rootView, brainstormExamples, brainstormExpandableLayout, brainstormIdeasTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
