/*
 * Wraps the views of the image_tagger_question layout, a RelativeLayout root with eleven required
 * children. Three views (an audio button, a keyword text and a word wrapper) each come in two
 * forms, one under the plain id and one under an id ending in Bottom. Both inflate methods inflate
 * the layout and pass the root to bind, which also takes a view inflated elsewhere. bind looks the
 * ids up in alphabetical order, and the first one that is absent aborts the whole binding. Every
 * field is therefore set once and never null.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class ImageTaggerQuestionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton audioButton;

  /**
   * A separate view from audioButton with its own id. A layout that defines only one of the pair
   * fails in bind.
   */
  @NonNull
  public final ImageButton audioButtonBottom;

  @NonNull
  public final TextView body;

  /**
   * An ImageView found under the id check; as with every field, it must exist for bind to succeed.
   */
  @NonNull
  public final ImageView check;

  @NonNull
  public final TextView definition;

  @NonNull
  public final ImageView image;

  @NonNull
  public final RelativeLayout imageWrapper;

  @NonNull
  public final TextView keyword;

  @NonNull
  public final TextView keywordBottom;

  @NonNull
  public final RelativeLayout wordWrapper;

  @NonNull
  public final RelativeLayout wordWrapperBottom;

  /**
   * Private, so the only way to obtain an instance is through bind or inflate.
   */
  private ImageTaggerQuestionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton audioButton, @NonNull ImageButton audioButtonBottom,
      @NonNull TextView body, @NonNull ImageView check, @NonNull TextView definition,
      @NonNull ImageView image, @NonNull RelativeLayout imageWrapper, @NonNull TextView keyword,
      @NonNull TextView keywordBottom, @NonNull RelativeLayout wordWrapper,
      @NonNull RelativeLayout wordWrapperBottom) {
    this.rootView = rootView;
    this.audioButton = audioButton;
    this.audioButtonBottom = audioButtonBottom;
    this.body = body;
    this.check = check;
    this.definition = definition;
    this.image = image;
    this.imageWrapper = imageWrapper;
    this.keyword = keyword;
    this.keywordBottom = keywordBottom;
    this.wordWrapper = wordWrapper;
    this.wordWrapperBottom = wordWrapperBottom;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTaggerQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTaggerQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params for parent without
    // adding it. Adding happens below only when requested.
    View root = inflater.inflate(R.layout.image_tagger_question, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws here, because addView is called on parent
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTaggerQuestionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // Since audioButton is checked first, a layout lacking both audioButton and keywordBottom
    // reports audioButton. Only one missing id is ever reported per call.
    missingId: {
      id = R.id.audioButton;
      ImageButton audioButton = ViewBindings.findChildViewById(rootView, id);
      if (audioButton == null) {
        break missingId;
      }

      id = R.id.audioButtonBottom;
      ImageButton audioButtonBottom = ViewBindings.findChildViewById(rootView, id);
      if (audioButtonBottom == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.check;
      ImageView check = ViewBindings.findChildViewById(rootView, id);
      if (check == null) {
        break missingId;
      }

      id = R.id.definition;
      TextView definition = ViewBindings.findChildViewById(rootView, id);
      if (definition == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageWrapper;
      RelativeLayout imageWrapper = ViewBindings.findChildViewById(rootView, id);
      if (imageWrapper == null) {
        break missingId;
      }

      id = R.id.keyword;
      TextView keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      // Bottom variants are looked up right after their plain counterparts, so keyword is checked
      // before keywordBottom.
      id = R.id.keywordBottom;
      TextView keywordBottom = ViewBindings.findChildViewById(rootView, id);
      if (keywordBottom == null) {
        break missingId;
      }

      id = R.id.wordWrapper;
      RelativeLayout wordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (wordWrapper == null) {
        break missingId;
      }

      id = R.id.wordWrapperBottom;
      RelativeLayout wordWrapperBottom = ViewBindings.findChildViewById(rootView, id);
      if (wordWrapperBottom == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout, and otherwise throws
      // ClassCastException.
      return new ImageTaggerQuestionBinding((RelativeLayout) rootView, audioButton,
          audioButtonBottom, body, check, definition, image, imageWrapper, keyword, keywordBottom,
          wordWrapper, wordWrapperBottom);
    }
    // getResourceName gives "package:id/name", so the message reads like "Missing required view
    // with ID: com.fennotra.news:id/check".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
