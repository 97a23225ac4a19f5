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

public final class FooterActivityLabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyright;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final Button processAnswer;

  private FooterActivityLabBinding(@NonNull LinearLayout rootView, @NonNull TextView copyright,
      @NonNull TextView feedback, @NonNull Button processAnswer) {
    this.rootView = rootView;
    this.copyright = copyright;
    this.feedback = feedback;
    this.processAnswer = processAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterActivityLabBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent and does not attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterActivityLabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added by hand afterwards; a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.footer_activity_lab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterActivityLabBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing required view can be reported below.
    int id;
    missingId: {
      id = R.id.copyright;
      TextView copyright = ViewBindings.findChildViewById(rootView, id);
      if (copyright == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      // The resource id is process_answer, while the field is named processAnswer.
      id = R.id.process_answer;
      Button processAnswer = ViewBindings.findChildViewById(rootView, id);
      if (processAnswer == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new FooterActivityLabBinding((LinearLayout) rootView, copyright, feedback,
          processAnswer);
    }
    // id holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
