/*
 * Binds the cancel-class dialog layout, a LinearLayout root with two MaterialButton actions, two
 * MaterialRadioButton options, a RadioGroup, an EditText and a refund TextView. inflate builds the
 * tree and passes the root to bind. bind looks up the seven children by id in field order and
 * either builds one binding with final fields or throws, naming the first id it did not find. None
 * of the public fields is the root itself; getRoot is the only way to reach it.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.fennotra.news.R;

public final class PrivateClassesCancelDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton vCancelClassButton;

  @NonNull
  public final MaterialButton vDiscardButton;

  /**
   * bind checks only that this id exists under the root, not that the button sits inside
   * vRadioGroup.
   */
  @NonNull
  public final MaterialRadioButton vDontWantTeacherRadio;

  @NonNull
  public final MaterialRadioButton vOtherButton;

  /**
   * Bound independently of vOtherButton; the binding does not tie the text field to that option's
   * state.
   */
  @NonNull
  public final EditText vOtherText;

  @NonNull
  public final RadioGroup vRadioGroup;

  @NonNull
  public final TextView vRefundText;

  private PrivateClassesCancelDialogBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton vCancelClassButton, @NonNull MaterialButton vDiscardButton,
      @NonNull MaterialRadioButton vDontWantTeacherRadio,
      @NonNull MaterialRadioButton vOtherButton, @NonNull EditText vOtherText,
      @NonNull RadioGroup vRadioGroup, @NonNull TextView vRefundText) {
    this.rootView = rootView;
    this.vCancelClassButton = vCancelClassButton;
    this.vDiscardButton = vDiscardButton;
    this.vDontWantTeacherRadio = vDontWantTeacherRadio;
    this.vOtherButton = vOtherButton;
    this.vOtherText = vOtherText;
    this.vRadioGroup = vRadioGroup;
    this.vRefundText = vRefundText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivateClassesCancelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesCancelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below so that bind receives the
    // layout root.
    View root = inflater.inflate(R.layout.private_classes_cancel_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivateClassesCancelDialogBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.vCancelClassButton;
      // The result is cast to MaterialButton, so a view of another class with this id throws
      // ClassCastException rather than the missing-view error.
      MaterialButton vCancelClassButton = ViewBindings.findChildViewById(rootView, id);
      if (vCancelClassButton == null) {
        break missingId;
      }

      id = R.id.vDiscardButton;
      MaterialButton vDiscardButton = ViewBindings.findChildViewById(rootView, id);
      if (vDiscardButton == null) {
        break missingId;
      }

      id = R.id.vDontWantTeacherRadio;
      MaterialRadioButton vDontWantTeacherRadio = ViewBindings.findChildViewById(rootView, id);
      if (vDontWantTeacherRadio == null) {
        break missingId;
      }

      id = R.id.vOtherButton;
      MaterialRadioButton vOtherButton = ViewBindings.findChildViewById(rootView, id);
      if (vOtherButton == null) {
        break missingId;
      }

      id = R.id.vOtherText;
      EditText vOtherText = ViewBindings.findChildViewById(rootView, id);
      if (vOtherText == null) {
        break missingId;
      }

      id = R.id.vRadioGroup;
      RadioGroup vRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (vRadioGroup == null) {
        break missingId;
      }

      id = R.id.vRefundText;
      TextView vRefundText = ViewBindings.findChildViewById(rootView, id);
      if (vRefundText == null) {
        break missingId;
      }

      // Here the root cast comes after every lookup, so a non-LinearLayout root is detected only
      // when all seven children exist.
      return new PrivateClassesCancelDialogBinding((LinearLayout) rootView, vCancelClassButton,
          vDiscardButton, vDontWantTeacherRadio, vOtherButton, vOtherText, vRadioGroup,
          vRefundText);
    }
    // getResourceName returns the full "package:type/entry" form, for example
    // "com.fennotra.news:id/vOtherText" when that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // If vOtherText and vRefundText are both absent, only vOtherText reaches the message, because
    // it is checked first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
