/*
 * Gives typed, non-null access to the join-class dialog's close icon, teacher avatar, description,
 * join button and dismiss text. Either inflate overload builds the layout and passes its root to
 * bind. bind looks each view up by id in a fixed order and constructs the holder only when all
 * five are found; otherwise it throws, naming the first missing id.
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
import com.google.android.material.button.MaterialButton;

/**
 * Binds fragment_dialog_join_class: the dialog that offers to join a class that is starting.
 */
public final class FragmentDialogJoinClassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView teacherAvatar;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton joinClass;

  @NonNull
  public final TextView dismiss;

  /**
   * Called only from bind after every lookup has succeeded, so no field is ever null once an
   * instance exists.
   */
  private FragmentDialogJoinClassBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull ImageView teacherAvatar, @NonNull TextView description, @NonNull MaterialButton joinClass, @NonNull TextView dismiss) {
    this.rootView = rootView;
    this.close = close;
    this.teacherAvatar = teacherAvatar;
    this.description = description;
    this.joinClass = joinClass;
    this.dismiss = dismiss;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogJoinClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater only so the root's layout parameters can be resolved against
   * it; attaching is done by hand afterwards. Passing true with a null parent therefore fails at
   * addView with a NullPointerException.
   */
  @NonNull
  public static FragmentDialogJoinClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_join_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogJoinClassBinding bind(@NonNull View rootView) {
    // The first required view not found is named in the error below.
    int id;
    // Any failed lookup breaks out of this block past the return, leaving id at the view that
    // failed. For example, with close present but teacher_avatar absent, id ends as
    // R.id.teacher_avatar and the error names it.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }
      id = R.id.teacher_avatar;
      ImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }
      id = R.id.join_class;
      MaterialButton joinClass = ViewBindings.findChildViewById(rootView, id);
      if (joinClass == null) {
        break missingId;
      }
      id = R.id.dismiss;
      TextView dismiss = ViewBindings.findChildViewById(rootView, id);
      if (dismiss == null) {
        break missingId;
      }

      return new FragmentDialogJoinClassBinding((LinearLayout) rootView, close, teacherAvatar, description, joinClass, dismiss);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
