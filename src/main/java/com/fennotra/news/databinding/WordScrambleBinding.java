/*
 * Binds the four required views of the word_scramble layout, rooted at a ScrollView, so callers
 * use fields instead of findViewById. Either inflate overload builds the tree and defers to bind,
 * which returns a binding only when every view is found and otherwise throws naming the first
 * missing id.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class WordScrambleBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageButton audioButton;

  @NonNull
  public final LinearLayout blanksWrapper;

  /**
   * Bound from the view whose id is context, not contextTv, so a missing view is reported under
   * the name context.
   */
  @NonNull
  public final TextView contextTv;

  @NonNull
  public final LinearLayout rowWrapper;

  private WordScrambleBinding(@NonNull ScrollView rootView, @NonNull ImageButton audioButton,
      @NonNull LinearLayout blanksWrapper, @NonNull TextView contextTv,
      @NonNull LinearLayout rowWrapper) {
    this.rootView = rootView;
    this.audioButton = audioButton;
    this.blanksWrapper = blanksWrapper;
    this.contextTv = contextTv;
    this.rowWrapper = rowWrapper;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WordScrambleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WordScrambleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when a parent is given; the parent only supplies layout
    // params, and the addView below attaches the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.word_scramble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WordScrambleBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.audioButton;
      ImageButton audioButton = ViewBindings.findChildViewById(rootView, id);
      if (audioButton == null) {
        break missingId;
      }

      id = R.id.blanksWrapper;
      LinearLayout blanksWrapper = ViewBindings.findChildViewById(rootView, id);
      if (blanksWrapper == null) {
        break missingId;
      }

      // The id name differs from the field name here; renaming either side means updating this
      // line.
      id = R.id.context;
      TextView contextTv = ViewBindings.findChildViewById(rootView, id);
      if (contextTv == null) {
        break missingId;
      }

      id = R.id.rowWrapper;
      LinearLayout rowWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rowWrapper == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ScrollView throws a ClassCastException
      // only after all four views were found.
      return new WordScrambleBinding((ScrollView) rootView, audioButton, blanksWrapper, contextTv,
          rowWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
