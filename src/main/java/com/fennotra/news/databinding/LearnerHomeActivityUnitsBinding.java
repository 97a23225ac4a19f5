/*
 * Binds the units section of the learner home screen: a FrameLayout holding a catalog button, an
 * empty-state card and a RecyclerView list. inflate builds the tree from its layout resource, and
 * bind resolves all three children by id, throwing if any is absent. The learner home binding
 * calls bind on the included view it found, without going through inflate.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fennotra.news.R;

public final class LearnerHomeActivityUnitsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton vCatalogButton;

  @NonNull
  public final MaterialCardView vEmptyContent;

  @NonNull
  public final RecyclerView vUnitsList;

  private LearnerHomeActivityUnitsBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton vCatalogButton, @NonNull MaterialCardView vEmptyContent,
      @NonNull RecyclerView vUnitsList) {
    this.rootView = rootView;
    this.vCatalogButton = vCatalogButton;
    this.vEmptyContent = vEmptyContent;
    this.vUnitsList = vUnitsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LearnerHomeActivityUnitsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LearnerHomeActivityUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that the returned view is the layout root; attaching,
    // when requested, happens on the next line.
    View root = inflater.inflate(R.layout.learner_home_activity_units, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LearnerHomeActivityUnitsBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block to the error below.
    int id;
    // All three views are required and are checked in the order catalog button, empty card, list,
    // so the error names the first one missing in that order.
    missingId: {
      id = R.id.vCatalogButton;
      MaterialButton vCatalogButton = ViewBindings.findChildViewById(rootView, id);
      if (vCatalogButton == null) {
        break missingId;
      }

      id = R.id.vEmptyContent;
      MaterialCardView vEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyContent == null) {
        break missingId;
      }

      id = R.id.vUnitsList;
      RecyclerView vUnitsList = ViewBindings.findChildViewById(rootView, id);
      if (vUnitsList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; otherwise ClassCastException is
      // thrown.
      return new LearnerHomeActivityUnitsBinding((FrameLayout) rootView, vCatalogButton,
          vEmptyContent, vUnitsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
