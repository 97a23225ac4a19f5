/*
 * Binds the snackbar_meeting_sharing_status layout. inflate produces a LinearLayout root, and bind
 * finds its icon ImageView and text TextView by ID, throwing a NullPointerException that names the
 * first one absent. The resulting binding exposes both views through public final fields.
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

public final class SnackbarMeetingSharingStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView snackbarIcon;

  @NonNull
  public final TextView snackbarText;

  private SnackbarMeetingSharingStatusBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView snackbarIcon, @NonNull TextView snackbarText) {
    this.rootView = rootView;
    this.snackbarIcon = snackbarIcon;
    this.snackbarText = snackbarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SnackbarMeetingSharingStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added to parent after inflation, so parent must then
   * be non-null.
   */
  @NonNull
  public static SnackbarMeetingSharingStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.snackbar_meeting_sharing_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root containing snackbar_icon and snackbar_text. The icon is checked
   * first, so if both are missing only snackbar_icon is reported.
   */
  @NonNull
  public static SnackbarMeetingSharingStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.snackbar_icon;
      ImageView snackbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (snackbarIcon == null) {
        break missingId;
      }

      id = R.id.snackbar_text;
      TextView snackbarText = ViewBindings.findChildViewById(rootView, id);
      if (snackbarText == null) {
        break missingId;
      }

      return new SnackbarMeetingSharingStatusBinding((LinearLayout) rootView, snackbarIcon,
          snackbarText);
    }
    // Builds the message from the name of the ID held in id at the moment of the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
