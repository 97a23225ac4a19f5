/*
 * Wraps footer_item, a LinearLayout with one TextView at footerText. inflate creates the layout
 * and passes the root to bind. bind returns a binding only when that TextView is found, and
 * otherwise throws with its resource name.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Binds footer_item.
 */
public final class FooterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView footerText;

  private FooterItemBinding(@NonNull LinearLayout rootView, @NonNull TextView footerText) {
    this.rootView = rootView;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent without being attached; addView attaches it only
    // when asked, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.footer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterItemBinding bind(@NonNull View rootView) {
    // id keeps the id just searched, so the throw below names R.id.footerText when that view is
    // missing.
    int id;
    missingId: {
      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FooterItemBinding((LinearLayout) rootView, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
