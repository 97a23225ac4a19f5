/*
 * Wraps the views of the image_tagger_pre layout, a RelativeLayout root with ten required
 * children: text views, an image, two image buttons, a Button and two inner RelativeLayouts. Both
 * inflate methods inflate the layout and hand the root to bind, which also accepts a view inflated
 * elsewhere. bind checks the ten ids in alphabetical order and stops at the first absent one. A
 * binding therefore exists only when every field was found, and the fields never change after
 * construction.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class ImageTaggerPreBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton audioButton;

  @NonNull
  public final TextView body;

  @NonNull
  public final TextView definition;

  @NonNull
  public final ImageView image;

  /**
   * The two RelativeLayout fields are found among the root's descendants. The root itself is never
   * matched, so they are separate views from rootView.
   */
  @NonNull
  public final RelativeLayout imageWrapper;

  @NonNull
  public final ImageButton imgTag;

  @NonNull
  public final TextView keyword;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout wordWrapper;

  /**
   * Private; only bind calls it, after every argument has passed its null check.
   */
  private ImageTaggerPreBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton audioButton, @NonNull TextView body, @NonNull TextView definition,
      @NonNull ImageView image, @NonNull RelativeLayout imageWrapper, @NonNull ImageButton imgTag,
      @NonNull TextView keyword, @NonNull Button next, @NonNull TextView title,
      @NonNull RelativeLayout wordWrapper) {
    this.rootView = rootView;
    this.audioButton = audioButton;
    this.body = body;
    this.definition = definition;
    this.image = image;
    this.imageWrapper = imageWrapper;
    this.imgTag = imgTag;
    this.keyword = keyword;
    this.next = next;
    this.title = title;
    this.wordWrapper = wordWrapper;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTaggerPreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTaggerPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.image_tagger_pre, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTaggerPreBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // The order sets which id the error names. If both image and title are absent, id still holds
    // R.id.image when the block is left, so the message names image.
    missingId: {
      id = R.id.audioButton;
      ImageButton audioButton = ViewBindings.findChildViewById(rootView, id);
      if (audioButton == null) {
        break missingId;
      }

      id = R.id.body;
      TextView body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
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

      // The layout id is img_tag while the field is imgTag. The lookup and the error message use
      // the id's spelling.
      id = R.id.img_tag;
      ImageButton imgTag = ViewBindings.findChildViewById(rootView, id);
      if (imgTag == null) {
        break missingId;
      }

      id = R.id.keyword;
      TextView keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.next;
      // The found view is assigned to a Button local, so a view of another type with this id
      // throws ClassCastException here rather than returning null.
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.wordWrapper;
      RelativeLayout wordWrapper = ViewBindings.findChildViewById(rootView, id);
      if (wordWrapper == null) {
        break missingId;
      }

      // Requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ImageTaggerPreBinding((RelativeLayout) rootView, audioButton, body, definition,
          image, imageWrapper, imgTag, keyword, next, title, wordWrapper);
    }
    // Reached only through a break, with id holding the first id in lookup order whose view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
