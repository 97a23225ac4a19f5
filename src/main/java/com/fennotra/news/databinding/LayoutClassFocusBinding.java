/*
 * Binds the class focus editing layout: a dropdown for picking a focus inside a TextInputLayout, a
 * free-text preferences field, and a row holding save and cancel buttons. inflate builds the tree
 * and passes it to bind, which checks the six children one by one and only then builds the object,
 * so a returned binding never holds a null field.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.fennotra.news.R;

public final class LayoutClassFocusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelFocusChange;

  @NonNull
  public final LinearLayout changeTopicButtons;

  @NonNull
  public final AutoCompleteTextView chooseFocusMenu;

  @NonNull
  public final TextInputLayout chosenFocus;

  @NonNull
  public final EditText focusPreferences;

  @NonNull
  public final Button saveFocus;

  /**
   * Only bind calls this constructor, after each of the six views was found.
   */
  private LayoutClassFocusBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelFocusChange, @NonNull LinearLayout changeTopicButtons,
      @NonNull AutoCompleteTextView chooseFocusMenu, @NonNull TextInputLayout chosenFocus,
      @NonNull EditText focusPreferences, @NonNull Button saveFocus) {
    this.rootView = rootView;
    this.cancelFocusChange = cancelFocusChange;
    this.changeTopicButtons = changeTopicButtons;
    this.chooseFocusMenu = chooseFocusMenu;
    this.chosenFocus = chosenFocus;
    this.focusPreferences = focusPreferences;
    this.saveFocus = saveFocus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClassFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClassFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value the layout's root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.layout_class_focus, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClassFocusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each lookup so that the failure path below reports whichever view was
      // missing first.
      id = R.id.cancel_focus_change;
      Button cancelFocusChange = ViewBindings.findChildViewById(rootView, id);
      if (cancelFocusChange == null) {
        break missingId;
      }

      id = R.id.change_topic_buttons;
      LinearLayout changeTopicButtons = ViewBindings.findChildViewById(rootView, id);
      if (changeTopicButtons == null) {
        break missingId;
      }

      id = R.id.choose_focus_menu;
      // Each view is searched under the root independently, so the dropdown is accepted wherever
      // it sits in the tree, not only inside chosen_focus.
      AutoCompleteTextView chooseFocusMenu = ViewBindings.findChildViewById(rootView, id);
      if (chooseFocusMenu == null) {
        break missingId;
      }

      id = R.id.chosen_focus;
      TextInputLayout chosenFocus = ViewBindings.findChildViewById(rootView, id);
      if (chosenFocus == null) {
        break missingId;
      }

      id = R.id.focus_preferences;
      // focus_preferences is also the id used by the class topic layout; ids resolve per view
      // tree, so the same constant binds a different EditText in each layout.
      EditText focusPreferences = ViewBindings.findChildViewById(rootView, id);
      if (focusPreferences == null) {
        break missingId;
      }

      id = R.id.save_focus;
      Button saveFocus = ViewBindings.findChildViewById(rootView, id);
      if (saveFocus == null) {
        break missingId;
      }

      return new LayoutClassFocusBinding((LinearLayout) rootView, cancelFocusChange,
          changeTopicButtons, chooseFocusMenu, chosenFocus, focusPreferences, saveFocus);
    }
    // With everything present except save_focus, control breaks out with id equal to
    // R.id.save_focus, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
