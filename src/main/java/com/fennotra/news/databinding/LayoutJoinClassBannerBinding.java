/*
 * Binds the join-class banner, a LinearLayout root with a title text and a join button. Both
 * inflate overloads hand their tree to bind, which finds both children before creating the object,
 * so its public fields are never null.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class LayoutJoinClassBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button joinClass;

  @NonNull
  public final TextView title;

  private LayoutJoinClassBannerBinding(@NonNull LinearLayout rootView, @NonNull Button joinClass,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.joinClass = joinClass;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutJoinClassBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutJoinClassBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false yields layout params from parent while
    // returning the banner's root view.
    View root = inflater.inflate(R.layout.layout_join_class_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutJoinClassBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // join_class is looked up before title; whichever lookup returns null first ends the block
      // with id still set to it.
      id = R.id.join_class;
      Button joinClass = ViewBindings.findChildViewById(rootView, id);
      if (joinClass == null) {
        break missingId;
      }

      id = R.id.title;
      // R.id.title is the same constant used by the other header bindings; here it is searched
      // only within this banner's tree.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new LayoutJoinClassBannerBinding((LinearLayout) rootView, joinClass, title);
    }
    // getResourceName makes the message show a readable name like com.fennotra.news:id/join_class
    // instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
