/*
 * Binds the main spelling area layout: a LinearLayout root holding a divider, a dividers
 * container, a Flexbox of letter options, an options switch and its row, an answer input
 * container, a do-better frame, a result button, a hint text and a RecyclerView. inflate builds
 * the view tree, and bind resolves ten required children below the root in a fixed order, storing
 * each in a public final field. If any lookup returns null, bind stops at that point and throws
 * with the resource name of that id, so a partly filled binding is never returned.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.fennotra.news.R;

public final class LayoutSpellingMainAreaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so any widget carrying this id satisfies it without a cast failure.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout dividersContainer;

  @NonNull
  public final FlexboxLayout letterOptions;

  @NonNull
  public final LinearLayout optionsSwitchLayout;

  @NonNull
  public final ConstraintLayout sAnswerInputContainer;

  @NonNull
  public final FrameLayout sDoBetter;

  @NonNull
  public final Button sResult;

  @NonNull
  public final TextView sTaskHint;

  @NonNull
  public final SwitchCompat showOptionsSwitch;

  @NonNull
  public final RecyclerView userInput;

  private LayoutSpellingMainAreaBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull LinearLayout dividersContainer, @NonNull FlexboxLayout letterOptions,
      @NonNull LinearLayout optionsSwitchLayout,
      @NonNull ConstraintLayout sAnswerInputContainer, @NonNull FrameLayout sDoBetter,
      @NonNull Button sResult, @NonNull TextView sTaskHint, @NonNull SwitchCompat showOptionsSwitch,
      @NonNull RecyclerView userInput) {
    this.rootView = rootView;
    this.divider = divider;
    this.dividersContainer = dividersContainer;
    this.letterOptions = letterOptions;
    this.optionsSwitchLayout = optionsSwitchLayout;
    this.sAnswerInputContainer = sAnswerInputContainer;
    this.sDoBetter = sDoBetter;
    this.sResult = sResult;
    this.sTaskHint = sTaskHint;
    this.showOptionsSwitch = showOptionsSwitch;
    this.userInput = userInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpellingMainAreaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for an unattached view with no parent; the caller must add getRoot() somewhere
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSpellingMainAreaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns this layout's root rather than the parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.layout_spelling_main_area, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSpellingMainAreaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Layout ids do not always match field names: dividers_container and user_input are looked
      // up by their layout names, and those are the names an error message shows.
      id = R.id.dividers_container;
      LinearLayout dividersContainer = ViewBindings.findChildViewById(rootView, id);
      if (dividersContainer == null) {
        break missingId;
      }

      id = R.id.letterOptions;
      // FlexboxLayout comes from the Google flexbox library; a view with this id of any other
      // class fails the cast on assignment.
      FlexboxLayout letterOptions = ViewBindings.findChildViewById(rootView, id);
      if (letterOptions == null) {
        break missingId;
      }

      id = R.id.optionsSwitchLayout;
      LinearLayout optionsSwitchLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsSwitchLayout == null) {
        break missingId;
      }

      id = R.id.sAnswerInputContainer;
      ConstraintLayout sAnswerInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (sAnswerInputContainer == null) {
        break missingId;
      }

      id = R.id.sDoBetter;
      FrameLayout sDoBetter = ViewBindings.findChildViewById(rootView, id);
      if (sDoBetter == null) {
        break missingId;
      }

      id = R.id.sResult;
      Button sResult = ViewBindings.findChildViewById(rootView, id);
      if (sResult == null) {
        break missingId;
      }

      id = R.id.sTaskHint;
      TextView sTaskHint = ViewBindings.findChildViewById(rootView, id);
      if (sTaskHint == null) {
        break missingId;
      }

      id = R.id.showOptionsSwitch;
      // The assignment casts to SwitchCompat, so a framework Switch or other view under this id
      // throws ClassCastException rather than the missing-view error.
      SwitchCompat showOptionsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (showOptionsSwitch == null) {
        break missingId;
      }

      id = R.id.user_input;
      RecyclerView userInput = ViewBindings.findChildViewById(rootView, id);
      if (userInput == null) {
        break missingId;
      }

      // Arguments are positional; dividersContainer and optionsSwitchLayout are both LinearLayout,
      // so swapping them would still compile and silently misassign the fields.
      return new LayoutSpellingMainAreaBinding((LinearLayout) rootView, divider, dividersContainer,
          letterOptions, optionsSwitchLayout, sAnswerInputContainer, sDoBetter, sResult, sTaskHint,
          showOptionsSwitch, userInput);
    }
    // Example: if sResult and sTaskHint are both absent, id was last set to sResult, so only
    // sResult is reported; sTaskHint shows up on a later bind once sResult is present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
