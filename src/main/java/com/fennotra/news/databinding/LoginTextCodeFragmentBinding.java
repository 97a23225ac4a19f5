/*
 * Declares the four views of the code-entry screen and its single data-binding variable, a
 * LoginGetStartedFragment.ViewState. Each factory builds LoginTextCodeFragmentBindingImpl, either
 * from a freshly inflated login_text_code_fragment or from an existing view, with an optional
 * DataBindingComponent. Reading the variable is handled here, while setting it is left abstract.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import com.fennotra.news.R;
import com.fennotra.news.view.login.LoginGetStartedFragment;

/**
 * Data-binding base class for login_text_code_fragment, with the viewState variable.
 */
public abstract class LoginTextCodeFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText vCodeText;

  @NonNull
  public final MaterialButton vResend;

  @NonNull
  public final LinearLayout vRoot;

  @NonNull
  public final MaterialButton vSubmit;

  /**
   * Protected so the concrete subclass can store the variable. This class never writes it, so it
   * stays null until something assigns it.
   */
  @Nullable
  protected LoginGetStartedFragment.ViewState mViewState;

  /**
   * Returns the stored state as is, which may be null.
   */
  @Nullable
  public LoginGetStartedFragment.ViewState getViewState() {
    return mViewState;
  }

  /**
   * Abstract, so the subclass decides how a new state is stored and applied to the views.
   */
  public abstract void setViewState(@Nullable LoginGetStartedFragment.ViewState viewState);

  protected LoginTextCodeFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText vCodeText,
      MaterialButton vResend,
      LinearLayout vRoot,
      MaterialButton vSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vCodeText = vCodeText;
    this.vResend = vResend;
    this.vRoot = vRoot;
    this.vSubmit = vSubmit;
  }

  @NonNull
  public static LoginTextCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static LoginTextCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The parent supplies layout params only; a true attachToRoot then needs a non-null root for
    // addView.
    View view = inflater.inflate(R.layout.login_text_code_fragment, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return new LoginTextCodeFragmentBindingImpl(component, view);
  }

  @NonNull
  public static LoginTextCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent, no attach and no component.
    return inflate(inflater, null, false, null);
  }

  @NonNull
  public static LoginTextCodeFragmentBinding bind(@NonNull View view) {
    return bind(view, null);
  }

  @NonNull
  public static LoginTextCodeFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must already be inflated; a null component means no custom binding component.
    return new LoginTextCodeFragmentBindingImpl(component, view);
  }
}
