/*
 * Declares the login screen's ten view fields and the static factories that create its binding.
 * Every factory ends by constructing LoginActivityBindingImpl from a view plus an optional
 * DataBindingComponent. The one-argument bind and the three-argument inflate pass a null
 * component. No ids are checked in this class, so the fields hold whatever the subclass hands to
 * the protected constructor.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import com.google.android.material.appbar.MaterialToolbar;

import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;

/**
 * Data-binding base class for login_activity; LoginActivityBindingImpl fills it.
 */
public abstract class LoginActivityBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView vFragmentContainer;

  @NonNull
  public final FragmentContainerView vDialogContainer;

  @NonNull
  public final FragmentContainerView vEasterEggContainer;

  @NonNull
  public final ImageView vLanguage;

  @NonNull
  public final LoadingView vLoading;

  @NonNull
  public final ImageView vLogo;

  @NonNull
  public final LinearLayout vLogoContainer;

  @NonNull
  public final ImageView vLoginToAccText;

  @NonNull
  public final ScrollView vScroll;

  @NonNull
  public final MaterialToolbar vToolbar;

  /**
   * The fields are final and assigned only here, so they stay fixed for the binding's lifetime.
   * The first three arguments go unchanged to ViewDataBinding.
   */
  protected LoginActivityBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView vFragmentContainer,
      FragmentContainerView vDialogContainer,
      FragmentContainerView vEasterEggContainer,
      ImageView vLanguage,
      LoadingView vLoading,
      ImageView vLogo,
      LinearLayout vLogoContainer,
      ImageView vLoginToAccText,
      ScrollView vScroll,
      MaterialToolbar vToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vFragmentContainer = vFragmentContainer;
    this.vDialogContainer = vDialogContainer;
    this.vEasterEggContainer = vEasterEggContainer;
    this.vLanguage = vLanguage;
    this.vLoading = vLoading;
    this.vLogo = vLogo;
    this.vLogoContainer = vLogoContainer;
    this.vLoginToAccText = vLoginToAccText;
    this.vScroll = vScroll;
    this.vToolbar = vToolbar;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // Passing root with attach false lets root supply layout params, while the addView below
    // decides the attach. When attachToRoot is true, root must be non-null.
    View view = inflater.inflate(R.layout.login_activity, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    // The binding is created after any attach, so the view is already in root when the subclass
    // receives it.
    return new LoginActivityBindingImpl(component, view);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, no attach and no component.
    return inflate(inflater, null, false, null);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View view) {
    // Wraps an already inflated view with no component.
    return bind(view, null);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // bind does no inflation; the view must already contain the layout the subclass expects.
    return new LoginActivityBindingImpl(component, view);
  }
}
