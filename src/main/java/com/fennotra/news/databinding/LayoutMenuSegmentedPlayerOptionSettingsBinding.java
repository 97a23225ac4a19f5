/*
 * Binds layout_menu_segmented_player_option_settings, a LinearLayout-rooted page with a back
 * image, an option name text view, and two rows, on and off, each paired with a check image.
 * inflate delivers the tree to bind, which requires all six children and exposes them as final
 * public fields. This class only locates the views; showing or hiding the checks is left to the
 * code that uses the binding.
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

public final class LayoutMenuSegmentedPlayerOptionSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * The rows and their check images (onCheck, offCheck) are separate fields, each found from the
   * root by its own id rather than through the row.
   */
  @NonNull
  public final LinearLayout off;

  @NonNull
  public final ImageView offCheck;

  @NonNull
  public final LinearLayout on;

  @NonNull
  public final ImageView onCheck;

  @NonNull
  public final TextView optionName;

  private LayoutMenuSegmentedPlayerOptionSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView back, @NonNull LinearLayout off, @NonNull ImageView offCheck,
      @NonNull LinearLayout on, @NonNull ImageView onCheck, @NonNull TextView optionName) {
    this.rootView = rootView;
    this.back = back;
    this.off = off;
    this.offCheck = offCheck;
    this.on = on;
    this.onCheck = onCheck;
    this.optionName = optionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuSegmentedPlayerOptionSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent; the result is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuSegmentedPlayerOptionSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; addView below does so only when attachToParent is true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_menu_segmented_player_option_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuSegmentedPlayerOptionSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Example: with on_check absent, back, off, off_check and on are found, id becomes
    // R.id.on_check, and option_name is not looked up before the exception.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.off;
      LinearLayout off = ViewBindings.findChildViewById(rootView, id);
      if (off == null) {
        break missingId;
      }

      id = R.id.off_check;
      ImageView offCheck = ViewBindings.findChildViewById(rootView, id);
      if (offCheck == null) {
        break missingId;
      }

      id = R.id.on;
      LinearLayout on = ViewBindings.findChildViewById(rootView, id);
      if (on == null) {
        break missingId;
      }

      id = R.id.on_check;
      ImageView onCheck = ViewBindings.findChildViewById(rootView, id);
      if (onCheck == null) {
        break missingId;
      }

      id = R.id.option_name;
      TextView optionName = ViewBindings.findChildViewById(rootView, id);
      if (optionName == null) {
        break missingId;
      }

      // The cast succeeds only if the bound root is a LinearLayout.
      return new LayoutMenuSegmentedPlayerOptionSettingsBinding((LinearLayout) rootView, back, off,
          offCheck, on, onCheck, optionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
