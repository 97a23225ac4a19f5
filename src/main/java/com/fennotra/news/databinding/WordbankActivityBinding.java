/*
 * Binds the wordbank_activity layout, whose root is a DrawerLayout, to final fields: a nested
 * ToolbarBinding for the toolbar, a FragmentContainerView, a FiltersView and ten FilterTextView
 * fields. Either inflate overload builds the tree and passes it to bind. bind binds the toolbar
 * first, then looks up the other views and reuses the root itself as vDrawer. A missing view
 * throws before any binding is returned, so callers never see a partial binding.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.custom.FiltersView;
import com.fennotra.news.view.wordbank.FilterTextView;

public final class WordbankActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Holds a nested binding rather than a View, so the toolbar's own children are reached through
   * it.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final FilterTextView vAdjectives;

  @NonNull
  public final FilterTextView vAdverbs;

  @NonNull
  public final FragmentContainerView vContainer;

  /**
   * Refers to the same object as rootView, so this field and getRoot() are interchangeable.
   */
  @NonNull
  public final DrawerLayout vDrawer;

  @NonNull
  public final FilterTextView vExcellent;

  @NonNull
  public final FiltersView vFilters;

  @NonNull
  public final FilterTextView vGood;

  @NonNull
  public final FilterTextView vNouns;

  @NonNull
  public final FilterTextView vPhrases;

  @NonNull
  public final FilterTextView vStarred;

  @NonNull
  public final FilterTextView vStrong;

  @NonNull
  public final FilterTextView vVerbs;

  @NonNull
  public final FilterTextView vWeak;

  /**
   * Private; only bind creates instances, after every lookup and the nested toolbar binding have
   * succeeded.
   */
  private WordbankActivityBinding(@NonNull DrawerLayout rootView, @NonNull ToolbarBinding toolbar,
      @NonNull FilterTextView vAdjectives, @NonNull FilterTextView vAdverbs,
      @NonNull FragmentContainerView vContainer, @NonNull DrawerLayout vDrawer,
      @NonNull FilterTextView vExcellent, @NonNull FiltersView vFilters,
      @NonNull FilterTextView vGood, @NonNull FilterTextView vNouns, @NonNull FilterTextView vPhrases,
      @NonNull FilterTextView vStarred, @NonNull FilterTextView vStrong,
      @NonNull FilterTextView vVerbs, @NonNull FilterTextView vWeak) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vAdjectives = vAdjectives;
    this.vAdverbs = vAdverbs;
    this.vContainer = vContainer;
    this.vDrawer = vDrawer;
    this.vExcellent = vExcellent;
    this.vFilters = vFilters;
    this.vGood = vGood;
    this.vNouns = vNouns;
    this.vPhrases = vPhrases;
    this.vStarred = vStarred;
    this.vStrong = vStrong;
    this.vVerbs = vVerbs;
    this.vWeak = vWeak;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WordbankActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the DrawerLayout root is left unattached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordbankActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below so that the root is never
    // attached twice.
    View root = inflater.inflate(R.layout.wordbank_activity, parent, false);
    // With attachToParent true a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordbankActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.toolbar;
      // Fetched as a plain View because it goes straight to ToolbarBinding.bind; any exception
      // from that call leaves this bind before the remaining lookups run.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.vAdjectives;
      FilterTextView vAdjectives = ViewBindings.findChildViewById(rootView, id);
      if (vAdjectives == null) {
        break missingId;
      }

      id = R.id.vAdverbs;
      FilterTextView vAdverbs = ViewBindings.findChildViewById(rootView, id);
      if (vAdverbs == null) {
        break missingId;
      }

      id = R.id.vContainer;
      FragmentContainerView vContainer = ViewBindings.findChildViewById(rootView, id);
      if (vContainer == null) {
        break missingId;
      }

      // The drawer is the root itself, and findChildViewById searches only below the root, so it
      // is taken by casting instead. This cast runs after the first four lookups, so a root that
      // is not a DrawerLayout fails with a ClassCastException before the later views are checked.
      DrawerLayout vDrawer = (DrawerLayout) rootView;

      // From here on the lookups keep alphabetical order of id names, so with vGood and vWeak both
      // missing, vGood is the id reported.
      id = R.id.vExcellent;
      FilterTextView vExcellent = ViewBindings.findChildViewById(rootView, id);
      if (vExcellent == null) {
        break missingId;
      }

      id = R.id.vFilters;
      FiltersView vFilters = ViewBindings.findChildViewById(rootView, id);
      if (vFilters == null) {
        break missingId;
      }

      id = R.id.vGood;
      FilterTextView vGood = ViewBindings.findChildViewById(rootView, id);
      if (vGood == null) {
        break missingId;
      }

      id = R.id.vNouns;
      FilterTextView vNouns = ViewBindings.findChildViewById(rootView, id);
      if (vNouns == null) {
        break missingId;
      }

      id = R.id.vPhrases;
      FilterTextView vPhrases = ViewBindings.findChildViewById(rootView, id);
      if (vPhrases == null) {
        break missingId;
      }

      id = R.id.vStarred;
      FilterTextView vStarred = ViewBindings.findChildViewById(rootView, id);
      if (vStarred == null) {
        break missingId;
      }

      id = R.id.vStrong;
      FilterTextView vStrong = ViewBindings.findChildViewById(rootView, id);
      if (vStrong == null) {
        break missingId;
      }

      id = R.id.vVerbs;
      FilterTextView vVerbs = ViewBindings.findChildViewById(rootView, id);
      if (vVerbs == null) {
        break missingId;
      }

      id = R.id.vWeak;
      FilterTextView vWeak = ViewBindings.findChildViewById(rootView, id);
      if (vWeak == null) {
        break missingId;
      }

      // Casts rootView again; it is the same object as vDrawer, so both fields end up holding one
      // reference.
      return new WordbankActivityBinding((DrawerLayout) rootView, binding_toolbar, vAdjectives,
          vAdverbs, vContainer, vDrawer, vExcellent, vFilters, vGood, vNouns, vPhrases, vStarred,
          vStrong, vVerbs, vWeak);
    }
    // Turns the id of the first missing view into its resource name for the exception message;
    // only a break from the block above reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
