/*
 * Binds the fragment_bottom_sheet_cancellation_policy layout: a LinearLayout root with a close
 * image and a description text. inflate builds the tree and passes it to bind. bind looks up both
 * children by ID and returns the holder only when both exist, otherwise throwing with the missing
 * ID's name.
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

public final class FragmentBottomSheetCancellationPolicyBinding implements ViewBinding {
  /**
   * What getRoot returns. bind assumes a LinearLayout root and casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView description;

  /**
   * Private, so only bind creates instances, after both lookups succeeded.
   */
  private FragmentBottomSheetCancellationPolicyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull TextView description) {
    this.rootView = rootView;
    this.close = close;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetCancellationPolicyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetCancellationPolicyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives this layout's root. Attaching below
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_cancellation_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetCancellationPolicyBinding bind(@NonNull View rootView) {
    // Outlives the labelled block so the failure path knows which ID was being searched.
    int id;
    missingId: {
      // If close is missing, description is never looked up and close is the ID reported.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new FragmentBottomSheetCancellationPolicyBinding((LinearLayout) rootView, close,
          description);
    }
    // Only reached through a break. The resource name of the failing ID goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
