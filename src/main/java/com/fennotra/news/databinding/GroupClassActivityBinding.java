/*
 * Gives typed access to the group class screen, whose root is a DrawerLayout. Inflating builds the
 * tree and passes its root to bind, which looks up each required child in field order, throws at
 * the first one absent, and otherwise builds the holder. The toolbar include is found as a plain
 * view and wrapped in its own binding, so its inner children are reached through that object. The
 * root also fills the vDrawer field, so rootView and vDrawer refer to the same DrawerLayout, and
 * getRoot returns it too. Every field of a returned instance is set and final.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.llollox.androidtoggleswitch.widgets.MultipleToggleSwitch;
import com.llollox.androidtoggleswitch.widgets.ToggleSwitch;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.FiltersView;

public final class GroupClassActivityBinding implements ViewBinding {
  /**
   * Same object as vDrawer; getRoot is the only way out for this private reference.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final RecyclerView classes;

  @NonNull
  public final ImageView clockIcon;

  @NonNull
  public final MultipleToggleSwitch day;

  @NonNull
  public final TextView groupclassExampleLink;

  @NonNull
  public final TextView groupclassExampleText;

  @NonNull
  public final TextView groupclassHelpLink;

  @NonNull
  public final TextView groupclassHelpText;

  @NonNull
  public final SwipeRefreshLayout refresher;

  @NonNull
  public final Spinner spinnerFrom;

  @NonNull
  public final Spinner spinnerTo;

  @NonNull
  public final Button testClassButton;

  /**
   * Nested binding of the toolbar include; the toolbar's own children are read through it rather
   * than through fields here.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final ToggleSwitch type;

  /**
   * Not searched for: bind fills it by casting the root, since the drawer is the layout's
   * top-level view.
   */
  @NonNull
  public final DrawerLayout vDrawer;

  @NonNull
  public final LinearLayout vEmptyContent;

  @NonNull
  public final FiltersView vFilters;

  private GroupClassActivityBinding(@NonNull DrawerLayout rootView, @NonNull RecyclerView classes,
      @NonNull ImageView clockIcon, @NonNull MultipleToggleSwitch day,
      @NonNull TextView groupclassExampleLink, @NonNull TextView groupclassExampleText,
      @NonNull TextView groupclassHelpLink, @NonNull TextView groupclassHelpText,
      @NonNull SwipeRefreshLayout refresher, @NonNull Spinner spinnerFrom,
      @NonNull Spinner spinnerTo, @NonNull Button testClassButton, @NonNull ToolbarBinding toolbar,
      @NonNull ToggleSwitch type, @NonNull DrawerLayout vDrawer,
      @NonNull LinearLayout vEmptyContent, @NonNull FiltersView vFilters) {
    this.rootView = rootView;
    this.classes = classes;
    this.clockIcon = clockIcon;
    this.day = day;
    this.groupclassExampleLink = groupclassExampleLink;
    this.groupclassExampleText = groupclassExampleText;
    this.groupclassHelpLink = groupclassHelpLink;
    this.groupclassHelpText = groupclassHelpText;
    this.refresher = refresher;
    this.spinnerFrom = spinnerFrom;
    this.spinnerTo = spinnerTo;
    this.testClassButton = testClassButton;
    this.toolbar = toolbar;
    this.type = type;
    this.vDrawer = vDrawer;
    this.vEmptyContent = vEmptyContent;
    this.vFilters = vFilters;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupClassActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attaching; the caller adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupClassActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root is returned rather than the parent; addView
    // attaches it afterwards only when asked.
    View root = inflater.inflate(R.layout.group_class_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupClassActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // id is set before each search, so a break leaves it on the failed view. If spinner_from and
    // spinner_to are both missing, the message names spinner_from, whose check runs first.
    missingId: {
      id = R.id.classes;
      RecyclerView classes = ViewBindings.findChildViewById(rootView, id);
      if (classes == null) {
        break missingId;
      }

      id = R.id.clock_icon;
      ImageView clockIcon = ViewBindings.findChildViewById(rootView, id);
      if (clockIcon == null) {
        break missingId;
      }

      id = R.id.day;
      MultipleToggleSwitch day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.groupclass_example_link;
      TextView groupclassExampleLink = ViewBindings.findChildViewById(rootView, id);
      if (groupclassExampleLink == null) {
        break missingId;
      }

      id = R.id.groupclass_example_text;
      TextView groupclassExampleText = ViewBindings.findChildViewById(rootView, id);
      if (groupclassExampleText == null) {
        break missingId;
      }

      id = R.id.groupclass_help_link;
      TextView groupclassHelpLink = ViewBindings.findChildViewById(rootView, id);
      if (groupclassHelpLink == null) {
        break missingId;
      }

      id = R.id.groupclass_help_text;
      TextView groupclassHelpText = ViewBindings.findChildViewById(rootView, id);
      if (groupclassHelpText == null) {
        break missingId;
      }

      id = R.id.refresher;
      SwipeRefreshLayout refresher = ViewBindings.findChildViewById(rootView, id);
      if (refresher == null) {
        break missingId;
      }

      id = R.id.spinner_from;
      Spinner spinnerFrom = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFrom == null) {
        break missingId;
      }

      id = R.id.spinner_to;
      Spinner spinnerTo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTo == null) {
        break missingId;
      }

      id = R.id.testClassButton;
      Button testClassButton = ViewBindings.findChildViewById(rootView, id);
      if (testClassButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View and null-checked before wrapping, so a missing include is reported
      // under the id toolbar rather than inside the nested binding.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapped at once, so the nested bind runs before type and the later views are searched.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.type;
      ToggleSwitch type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's descendants, so the root itself is
      // taken by cast. rootView is non-null, so no check is needed, and a non-DrawerLayout root
      // throws ClassCastException here.
      DrawerLayout vDrawer = (DrawerLayout) rootView;

      id = R.id.vEmptyContent;
      LinearLayout vEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyContent == null) {
        break missingId;
      }

      id = R.id.vFilters;
      FiltersView vFilters = ViewBindings.findChildViewById(rootView, id);
      if (vFilters == null) {
        break missingId;
      }

      // The same DrawerLayout is passed twice, once as the private root and once as vDrawer.
      return new GroupClassActivityBinding((DrawerLayout) rootView, classes, clockIcon, day,
          groupclassExampleLink, groupclassExampleText, groupclassHelpLink, groupclassHelpText,
          refresher, spinnerFrom, spinnerTo, testClassButton, binding_toolbar, type, vDrawer,
          vEmptyContent, vFilters);
    }
    // getResourceName gives the full package:type/entry name of the id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
