/*
 * Wraps fragment_activity_lab_main_resource, exposing its title and body text views, an image and
 * a SimpleMediaPlayerView. inflate builds the layout and passes it to bind, which finds the four
 * children in order and throws on the first one that is absent. The root must be a LinearLayout.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.widget.player.simpleMediaPlayer.SimpleMediaPlayerView;

public final class FragmentActivityLabMainResourceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alResourceContentTitle;

  @NonNull
  public final TextView alResourseContentBody;

  @NonNull
  public final ImageView imImage;

  /**
   * A custom player view taken straight from the layout; bind only checks that it exists.
   */
  @NonNull
  public final SimpleMediaPlayerView playerView;

  private FragmentActivityLabMainResourceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alResourceContentTitle, @NonNull TextView alResourseContentBody,
      @NonNull ImageView imImage, @NonNull SimpleMediaPlayerView playerView) {
    this.rootView = rootView;
    this.alResourceContentTitle = alResourceContentTitle;
    this.alResourseContentBody = alResourseContentBody;
    this.imImage = imImage;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActivityLabMainResourceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the result is unattached and the root's layout attributes are not applied
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActivityLabMainResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent provides layout params. Passing attachToParent as true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_activity_lab_main_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActivityLabMainResourceBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its ID and report it.
    int id;
    // With id updated before each lookup, a break leaves it on the missing view. The title is
    // checked first and the player view last.
    missingId: {
      id = R.id.al_resource_content_title;
      TextView alResourceContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (alResourceContentTitle == null) {
        break missingId;
      }

      id = R.id.al_resourse_content_body;
      TextView alResourseContentBody = ViewBindings.findChildViewById(rootView, id);
      if (alResourseContentBody == null) {
        break missingId;
      }

      id = R.id.imImage;
      ImageView imImage = ViewBindings.findChildViewById(rootView, id);
      if (imImage == null) {
        break missingId;
      }

      id = R.id.player_view;
      SimpleMediaPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root type.
      return new FragmentActivityLabMainResourceBinding((LinearLayout) rootView,
          alResourceContentTitle, alResourseContentBody, imImage, playerView);
    }
    // The resource name gives the exception message a readable ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
