/*
 * Binds layout_listening_quiz_resource_content, a LinearLayout-rooted layout with actor, title and
 * subtitle text views, an image, a subtitles container and a FrameLayout player container. The
 * inflate overloads inflate the layout and pass it to bind, which resolves all six children by id
 * and returns them together with the root. If any child is missing, bind aborts with an exception
 * naming that child's resource. The references are final, so code holding the binding sees the
 * same views for its whole lifetime.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class LayoutListeningQuizResourceContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actor;

  @NonNull
  public final ImageView image;

  /**
   * Plain FrameLayout slot; this class adds no children to it, so anything shown inside must be
   * added by the code using the binding.
   */
  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final TextView subtitles;

  @NonNull
  public final LinearLayout subtitlesLayout;

  @NonNull
  public final TextView title;

  private LayoutListeningQuizResourceContentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actor, @NonNull ImageView image, @NonNull FrameLayout playerContainer,
      @NonNull TextView subtitles, @NonNull LinearLayout subtitlesLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.actor = actor;
    this.image = image;
    this.playerContainer = playerContainer;
    this.subtitles = subtitles;
    this.subtitlesLayout = subtitlesLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListeningQuizResourceContentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListeningQuizResourceContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflation, not by the inflater; a given parent still
    // supplies layout params to the root.
    View root = inflater.inflate(R.layout.layout_listening_quiz_resource_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListeningQuizResourceContentBinding bind(@NonNull View rootView) {
    int id;
    // Order is actor, image, player_container, subtitles, subtitles_layout, title; a layout
    // lacking both image and title reports only image, because the block is left at the first
    // null.
    missingId: {
      id = R.id.actor;
      TextView actor = ViewBindings.findChildViewById(rootView, id);
      if (actor == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = R.id.subtitles;
      TextView subtitles = ViewBindings.findChildViewById(rootView, id);
      if (subtitles == null) {
        break missingId;
      }

      id = R.id.subtitles_layout;
      LinearLayout subtitlesLayout = ViewBindings.findChildViewById(rootView, id);
      if (subtitlesLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new LayoutListeningQuizResourceContentBinding((LinearLayout) rootView, actor, image,
          playerContainer, subtitles, subtitlesLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
