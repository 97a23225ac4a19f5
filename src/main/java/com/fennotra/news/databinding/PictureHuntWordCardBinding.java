/*
 * Gives typed access to a word card: a LinearLayout root with a Button, an ImageButton and two
 * TextViews. The inflate overloads build the tree and pass it to bind. bind resolves the four ids
 * in a fixed order and throws on the first one it cannot find, so a returned binding always has
 * all four views.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Binds picture_hunt_word_card.
 */
public final class PictureHuntWordCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cardActionBtn;

  @NonNull
  public final ImageButton cardAudioBtn;

  @NonNull
  public final TextView cardWordDescription;

  @NonNull
  public final TextView cardWordTitle;

  private PictureHuntWordCardBinding(@NonNull LinearLayout rootView, @NonNull Button cardActionBtn, @NonNull ImageButton cardAudioBtn, @NonNull TextView cardWordDescription, @NonNull TextView cardWordTitle) {
    this.rootView = rootView;
    this.cardActionBtn = cardActionBtn;
    this.cardAudioBtn = cardAudioBtn;
    this.cardWordDescription = cardWordDescription;
    this.cardWordTitle = cardWordTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureHuntWordCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, leaving layout params to whoever adds the card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureHuntWordCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the card the parent's layout params without
    // adding it; the addView below does the adding and needs a non-null parent.
    View root = inflater.inflate(R.layout.picture_hunt_word_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureHuntWordCardBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is action button, audio button, description, then title. If, for example,
    // both the audio button and the title are missing, the error names only the audio button.
    missingId: {
      id = R.id.cardActionBtn;
      // findChildViewById searches below rootView and returns null when the id is absent, which is
      // what the null checks test.
      Button cardActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (cardActionBtn == null) {
        break missingId;
      }

      id = R.id.cardAudioBtn;
      ImageButton cardAudioBtn = ViewBindings.findChildViewById(rootView, id);
      if (cardAudioBtn == null) {
        break missingId;
      }

      id = R.id.cardWordDescription;
      TextView cardWordDescription = ViewBindings.findChildViewById(rootView, id);
      if (cardWordDescription == null) {
        break missingId;
      }

      id = R.id.cardWordTitle;
      TextView cardWordTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardWordTitle == null) {
        break missingId;
      }

      // Only reached with all four views found. The cast then requires the card's root to be a
      // LinearLayout.
      return new PictureHuntWordCardBinding((LinearLayout) rootView, cardActionBtn, cardAudioBtn, cardWordDescription, cardWordTitle);
    }
    // The missing id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
