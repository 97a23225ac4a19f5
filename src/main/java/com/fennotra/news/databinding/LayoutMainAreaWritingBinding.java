/*
 * Binds layout_main_area_writing: a progress description text view, a keywords text view, an
 * answer EditText and a CircularProgressButton under a LinearLayout root. inflate passes the
 * inflated tree to bind. bind checks the four ids in order and either constructs the binding with
 * all four views or throws, naming the first id that is absent.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;
import com.fennotra.news.view.activityLab.writing.CircularProgressButton;

public final class LayoutMainAreaWritingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView progressDescription;

  @NonNull
  public final TextView wKeywords;

  @NonNull
  public final CircularProgressButton wSendAnswer;

  @NonNull
  public final EditText wUserAnswer;

  private LayoutMainAreaWritingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView progressDescription, @NonNull TextView wKeywords,
      @NonNull CircularProgressButton wSendAnswer, @NonNull EditText wUserAnswer) {
    this.rootView = rootView;
    this.progressDescription = progressDescription;
    this.wKeywords = wKeywords;
    this.wSendAnswer = wSendAnswer;
    this.wUserAnswer = wUserAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMainAreaWritingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainAreaWritingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; only the explicit addView below does, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_main_area_writing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainAreaWritingBinding bind(@NonNull View rootView) {
    int id;
    // Example: if wUserAnswer is the only missing view, three lookups succeed, id ends as
    // R.id.wUserAnswer, and the thrown message names that resource.
    missingId: {
      id = R.id.progressDescription;
      TextView progressDescription = ViewBindings.findChildViewById(rootView, id);
      if (progressDescription == null) {
        break missingId;
      }

      id = R.id.wKeywords;
      TextView wKeywords = ViewBindings.findChildViewById(rootView, id);
      if (wKeywords == null) {
        break missingId;
      }

      id = R.id.wSendAnswer;
      // The lookup's type comes from the variable, so a view with this id that is not a
      // CircularProgressButton fails here with a ClassCastException rather than being reported as
      // missing.
      CircularProgressButton wSendAnswer = ViewBindings.findChildViewById(rootView, id);
      if (wSendAnswer == null) {
        break missingId;
      }

      id = R.id.wUserAnswer;
      EditText wUserAnswer = ViewBindings.findChildViewById(rootView, id);
      if (wUserAnswer == null) {
        break missingId;
      }

      // The LinearLayout cast ties this binding to a layout whose root is a LinearLayout.
      return new LayoutMainAreaWritingBinding((LinearLayout) rootView, progressDescription,
          wKeywords, wSendAnswer, wUserAnswer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
