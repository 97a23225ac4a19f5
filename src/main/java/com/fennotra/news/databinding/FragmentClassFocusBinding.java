/*
 * Wraps fragment_class_focus, a LinearLayout root made of three included layouts: a toolbar, the
 * class-topic section and the booking footer. inflate builds the layout and passes its root to
 * bind. bind finds each included root by id in order and wraps it in its own binding class at
 * once. It throws a NullPointerException with the resource name of the first id that has no view.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.fennotra.news.R;

/**
 * Binds fragment_class_focus: the class-focus step of the booking flow.
 */
public final class FragmentClassFocusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarBackButtonBinding toolbar;

  /**
   * Stored under the name layoutClassFocus but typed as LayoutClassTopicBinding, the binding of
   * the layout included at layout_class_focus.
   */
  @NonNull
  public final LayoutClassTopicBinding layoutClassFocus;

  @NonNull
  public final FooterBookingClassBinding footer;

  private FragmentClassFocusBinding(@NonNull LinearLayout rootView, @NonNull ToolbarBackButtonBinding toolbar, @NonNull LayoutClassTopicBinding layoutClassFocus, @NonNull FooterBookingClassBinding footer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.layoutClassFocus = layoutClassFocus;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassFocusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassFocusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Creates the root with parent's layout params and attaches it by addView only when
    // attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_class_focus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassFocusBinding bind(@NonNull View rootView) {
    // The first required view not found is named in the error below.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbarRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarRoot == null) {
        break missingId;
      }
      // Each included root is wrapped right after its lookup, so the toolbar binding exists before
      // layout_class_focus is searched.
      ToolbarBackButtonBinding toolbar = ToolbarBackButtonBinding.bind(toolbarRoot);
      id = R.id.layout_class_focus;
      View layoutClassFocusRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutClassFocusRoot == null) {
        break missingId;
      }
      LayoutClassTopicBinding layoutClassFocus = LayoutClassTopicBinding.bind(layoutClassFocusRoot);
      id = R.id.footer;
      View footerRoot = ViewBindings.findChildViewById(rootView, id);
      if (footerRoot == null) {
        break missingId;
      }
      FooterBookingClassBinding footer = FooterBookingClassBinding.bind(footerRoot);

      // All three nested bindings are built by this point. The root must be a LinearLayout for the
      // cast.
      return new FragmentClassFocusBinding((LinearLayout) rootView, toolbar, layoutClassFocus, footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
