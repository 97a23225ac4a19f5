/*
 * Binds the simple media player layout, with options, play and replay buttons, a SeekBar and a
 * timer text, under a LinearLayout root. Calls to inflate end in bind, which requires all five
 * views and otherwise throws. Fields are assigned once in the constructor.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class MediaPlayerSimpleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton options;

  @NonNull
  public final ImageButton play;

  @NonNull
  public final SeekBar progress;

  @NonNull
  public final ImageButton replay;

  @NonNull
  public final TextView timer;

  private MediaPlayerSimpleBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton options, @NonNull ImageButton play, @NonNull SeekBar progress,
      @NonNull ImageButton replay, @NonNull TextView timer) {
    this.rootView = rootView;
    this.options = options;
    this.play = play;
    this.progress = progress;
    this.replay = replay;
    this.timer = timer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPlayerSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the new root stands alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPlayerSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the addView below does that, and it needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.media_player_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPlayerSimpleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null; id then holds that view's id for the
    // message after the block.
    missingId: {
      id = R.id.options;
      ImageButton options = ViewBindings.findChildViewById(rootView, id);
      if (options == null) {
        break missingId;
      }

      id = R.id.play;
      ImageButton play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.progress;
      // Any SeekBar subclass is accepted; a view of another class with this id fails with
      // ClassCastException at this assignment.
      SeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.replay;
      ImageButton replay = ViewBindings.findChildViewById(rootView, id);
      if (replay == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      // Reached only when all five views were found; the cast requires a LinearLayout root.
      return new MediaPlayerSimpleBinding((LinearLayout) rootView, options, play, progress, replay,
          timer);
    }
    // The message carries the id's full resource name, for example package:id/timer, when the
    // timer is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
