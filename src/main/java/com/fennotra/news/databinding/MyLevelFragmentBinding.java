/*
 * Gives typed access to the level screen's layout, whose root is a ScrollView holding containers,
 * level texts and a test-level button. Either inflate overload hands the new tree to bind, and
 * bind also accepts an existing tree. bind collects seven children by id and uses the root itself
 * for the scrollView field. An instance is returned only when every child is present; otherwise a
 * NullPointerException names the first missing id.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.fennotra.news.R;

public final class MyLevelFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final LinearLayout vLevelContainer;

  @NonNull
  public final TextView vLevelDescription;

  @NonNull
  public final TextView vLevelScore;

  @NonNull
  public final TextView vLevelText;

  @NonNull
  public final LinearLayout vLevelsWrapper;

  @NonNull
  public final TextView vNextAssessmentText;

  @NonNull
  public final MaterialButton vTestLevelButton;

  @NonNull
  public final LinearLayout vVPAContainer;

  private MyLevelFragmentBinding(@NonNull ScrollView rootView, @NonNull ScrollView scrollView,
      @NonNull LinearLayout vLevelContainer, @NonNull TextView vLevelDescription,
      @NonNull TextView vLevelScore, @NonNull TextView vLevelText,
      @NonNull LinearLayout vLevelsWrapper, @NonNull TextView vNextAssessmentText,
      @NonNull MaterialButton vTestLevelButton, @NonNull LinearLayout vVPAContainer) {
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.vLevelContainer = vLevelContainer;
    this.vLevelDescription = vLevelDescription;
    this.vLevelScore = vLevelScore;
    this.vLevelText = vLevelText;
    this.vLevelsWrapper = vLevelsWrapper;
    this.vNextAssessmentText = vNextAssessmentText;
    this.vTestLevelButton = vTestLevelButton;
    this.vVPAContainer = vVPAContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyLevelFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree without a parent, so no layout params come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyLevelFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand below instead of by the inflater; passing true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.my_level_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyLevelFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so after a break it identifies the child whose lookup
    // returned null; later children are not searched.
    missingId: {
      // scrollView is the root itself, cast rather than looked up, so it can never be the missing
      // view; a root of another class throws ClassCastException here.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.vLevelContainer;
      // The view found under this id must be a LinearLayout, or the assignment throws
      // ClassCastException.
      LinearLayout vLevelContainer = ViewBindings.findChildViewById(rootView, id);
      if (vLevelContainer == null) {
        break missingId;
      }

      id = R.id.vLevelDescription;
      TextView vLevelDescription = ViewBindings.findChildViewById(rootView, id);
      if (vLevelDescription == null) {
        break missingId;
      }

      id = R.id.vLevelScore;
      TextView vLevelScore = ViewBindings.findChildViewById(rootView, id);
      if (vLevelScore == null) {
        break missingId;
      }

      id = R.id.vLevelText;
      TextView vLevelText = ViewBindings.findChildViewById(rootView, id);
      if (vLevelText == null) {
        break missingId;
      }

      id = R.id.vLevelsWrapper;
      LinearLayout vLevelsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (vLevelsWrapper == null) {
        break missingId;
      }

      id = R.id.vNextAssessmentText;
      TextView vNextAssessmentText = ViewBindings.findChildViewById(rootView, id);
      if (vNextAssessmentText == null) {
        break missingId;
      }

      id = R.id.vTestLevelButton;
      MaterialButton vTestLevelButton = ViewBindings.findChildViewById(rootView, id);
      if (vTestLevelButton == null) {
        break missingId;
      }

      id = R.id.vVPAContainer;
      LinearLayout vVPAContainer = ViewBindings.findChildViewById(rootView, id);
      if (vVPAContainer == null) {
        break missingId;
      }

      // rootView and scrollView refer to the same ScrollView object, so getRoot() and the
      // scrollView field are interchangeable.
      return new MyLevelFragmentBinding((ScrollView) rootView, scrollView, vLevelContainer,
          vLevelDescription, vLevelScore, vLevelText, vLevelsWrapper, vNextAssessmentText,
          vTestLevelButton, vVPAContainer);
    }
    // Only the first missing id is reported, even if several children are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
