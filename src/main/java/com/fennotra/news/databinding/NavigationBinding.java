/*
 * Holds the navigation layout's views: a NavigationView, a test-level button and a container,
 * under a NestedScrollView root. inflate builds the tree and bind resolves the three children by
 * id. Any missing child ends in a NullPointerException instead of an instance.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.navigation.NavigationView;
import com.fennotra.news.R;

public final class NavigationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NavigationView vNavLayout;

  @NonNull
  public final MaterialButton vTestLevelButton;

  @NonNull
  public final LinearLayoutCompat vVpaReady;

  private NavigationBinding(@NonNull NestedScrollView rootView, @NonNull NavigationView vNavLayout,
      @NonNull MaterialButton vTestLevelButton, @NonNull LinearLayoutCompat vVpaReady) {
    this.rootView = rootView;
    this.vNavLayout = vNavLayout;
    this.vTestLevelButton = vTestLevelButton;
    this.vVpaReady = vVpaReady;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching to the full overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation keeps the root detached; addView attaches it only on request, and requires a
    // non-null parent when asked.
    View root = inflater.inflate(R.layout.navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationBinding bind(@NonNull View rootView) {
    int id;
    // Setting id ahead of each lookup lets the error path name the first child that was not found.
    missingId: {
      id = R.id.vNavLayout;
      // The view must be a NavigationView, or this assignment throws ClassCastException.
      NavigationView vNavLayout = ViewBindings.findChildViewById(rootView, id);
      if (vNavLayout == null) {
        break missingId;
      }

      id = R.id.vTestLevelButton;
      MaterialButton vTestLevelButton = ViewBindings.findChildViewById(rootView, id);
      if (vTestLevelButton == null) {
        break missingId;
      }

      id = R.id.vVpaReady;
      LinearLayoutCompat vVpaReady = ViewBindings.findChildViewById(rootView, id);
      if (vVpaReady == null) {
        break missingId;
      }

      // The root must be a NestedScrollView for this cast to succeed.
      return new NavigationBinding((NestedScrollView) rootView, vNavLayout, vTestLevelButton,
          vVpaReady);
    }
    // The numeric id becomes its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
