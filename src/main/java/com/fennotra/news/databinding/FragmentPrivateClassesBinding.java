/*
 * Binds the private-classes screen layout to typed fields. inflate loads
 * R.layout.fragment_private_classes and passes its root to bind. bind finds four required children
 * in a fixed order, stopping at the first that is absent. Three of them (header,
 * join_class_banner, toolbar) are included layouts, wrapped in their own binding classes.
 * fragmentContainer is kept as a plain FrameLayout.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentPrivateClassesBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the root to that type; getRoot returns it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final LayoutClassesHeaderBinding header;

  @NonNull
  public final LayoutJoinClassBannerBinding joinClassBanner;

  @NonNull
  public final ToolbarRedesignBinding toolbar;

  private FragmentPrivateClassesBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull LayoutClassesHeaderBinding header,
      @NonNull LayoutJoinClassBannerBinding joinClassBanner,
      @NonNull ToolbarRedesignBinding toolbar) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.header = header;
    this.joinClassBanner = joinClassBanner;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivateClassesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivateClassesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root; the parent only lends layout
    // params, and addView attaches it when asked.
    View root = inflater.inflate(R.layout.fragment_private_classes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivateClassesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child that is missing.
    int id;
    // id is set before each lookup, so after a break it holds the first missing id. If header is
    // missing, for instance, join_class_banner and toolbar are never checked.
    missingId: {
      id = R.id.fragmentContainer;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Each nested bind runs right after its view is found, so anything it throws comes before
      // the later lookups.
      LayoutClassesHeaderBinding binding_header = LayoutClassesHeaderBinding.bind(header);

      id = R.id.join_class_banner;
      View joinClassBanner = ViewBindings.findChildViewById(rootView, id);
      if (joinClassBanner == null) {
        break missingId;
      }
      LayoutJoinClassBannerBinding binding_joinClassBanner = LayoutJoinClassBannerBinding.bind(joinClassBanner);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarRedesignBinding binding_toolbar = ToolbarRedesignBinding.bind(toolbar);

      // The cast throws ClassCastException if the layout root is not a LinearLayout, even after
      // every child was found.
      return new FragmentPrivateClassesBinding((LinearLayout) rootView, fragmentContainer,
          binding_header, binding_joinClassBanner, binding_toolbar);
    }
    // getResourceName turns the failing id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
