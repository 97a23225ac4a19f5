/*
 * Binds a layout whose whole content is one TextView, so the root is the only view exposed and
 * bind does no child lookup.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fennotra.news.R;

public final class LayoutActivityLabInstructionSimpleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LayoutActivityLabInstructionSimpleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActivityLabInstructionSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActivityLabInstructionSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root itself instead of parent, which
    // the cast in bind relies on.
    View root = inflater.inflate(R.layout.layout_activity_lab_instruction_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActivityLabInstructionSimpleBinding bind(@NonNull View rootView) {
    // This explicit check makes a null argument fail with the message "rootView" despite the
    // @NonNull annotation, before the cast is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView makes this cast throw ClassCastException.
    return new LayoutActivityLabInstructionSimpleBinding((TextView) rootView);
  }
}
