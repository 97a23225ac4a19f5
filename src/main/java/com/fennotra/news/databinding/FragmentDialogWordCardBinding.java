/*
 * Wraps the word card dialog layout, holding its root and four views: a close button, a title, a
 * description and a play-audio button. Callers get an instance either from inflate, which creates
 * the view tree, or from bind on an existing tree. Both paths end in the same id checks, and
 * getRoot returns the view those checks ran on.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Binds fragment_dialog_word_card.
 */
public final class FragmentDialogWordCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageButton playAudio;

  @NonNull
  public final TextView title;

  private FragmentDialogWordCardBinding(@NonNull LinearLayout rootView, @NonNull ImageButton close, @NonNull TextView description, @NonNull ImageButton playAudio, @NonNull TextView title) {
    this.rootView = rootView;
    this.close = close;
    this.description = description;
    this.playAudio = playAudio;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout parameters from, so the layout
   * attributes on the XML root are not applied until a container assigns its own.
   */
  @NonNull
  public static FragmentDialogWordCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogWordCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_word_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogWordCardBinding bind(@NonNull View rootView) {
    // Records the id currently being looked up and is set just before each lookup, so after a
    // break the thrown message can name the view that was missing.
    int id;
    missingId: {
      id = R.id.close;
      ImageButton close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.play_audio;
      // The result is cast to ImageButton on assignment, so a play_audio view of another type
      // throws ClassCastException here rather than being reported as missing.
      ImageButton playAudio = ViewBindings.findChildViewById(rootView, id);
      if (playAudio == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentDialogWordCardBinding((LinearLayout) rootView, close, description, playAudio, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
