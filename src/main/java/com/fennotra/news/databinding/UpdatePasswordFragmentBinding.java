/*
 * Keeps its own binding bookkeeping. The constructor finds the views and schedules a first pass.
 * setViewState moves one shared callback from the old state's three ObservableFields to the new
 * state's fields. Every change marks the binding dirty and asks for a rebind, and executeBindings
 * then clears the flag and recomputes the button and loading view from whatever state is current.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.LoadingView;
import com.fennotra.news.view.profile.UpdatePasswordFragment;

/**
 * Data binding of update_password_fragment. Its one variable, viewState, drives the views: the
 * continue button is enabled while both passwords are acceptable and nothing is loading, and the
 * loading view shows while loading.
 */
public class UpdatePasswordFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout vRoot;

  @NonNull
  public final MaterialButton vContinueButton;

  @NonNull
  public final TextInputLayout vEnterPasswordInput;

  @NonNull
  public final TextInputEditText vEnterPasswordText;

  @NonNull
  public final LoadingView vLoading;

  @Nullable
  protected UpdatePasswordFragment.ViewState mViewState;

  /**
   * One callback instance is shared by all observed fields, so setViewState can detach it from the
   * old state by identity. Whichever field fires, it invalidates everything.
   */
  private final Observable.OnPropertyChangedCallback fieldCallback = new Observable.OnPropertyChangedCallback() {
    @Override
    public void onPropertyChanged(Observable sender, int propertyId) {
      onFieldChange(0, sender, propertyId);
    }
  };

  /**
   * Starts true. After construction it is read and written only inside synchronized (this), and it
   * is what hasPendingBindings reports.
   */
  private boolean mDirty = true;

  protected UpdatePasswordFragmentBinding(@NonNull View root) {
    super(null, root, 3);
    vRoot = (LinearLayout) root;
    // findViewById returns null for an absent id, so the layout must contain these ids for the
    // @NonNull fields to hold.
    vContinueButton = root.findViewById(R.id.vContinueButton);
    vEnterPasswordInput = root.findViewById(R.id.vEnterPasswordInput);
    vEnterPasswordText = root.findViewById(R.id.vEnterPasswordText);
    vLoading = root.findViewById(R.id.vLoading);
    setRootTag(root);
    // With no state yet, the first pass disables the button and hides the loading view.
    invalidateAll();
  }

  public void setViewState(@Nullable UpdatePasswordFragment.ViewState viewState) {
    if (mViewState != null) {
      // Detaching first stops fields of the replaced state from triggering rebinds of this
      // binding.
      for (ObservableField<Boolean> f : fields(mViewState)) f.removeOnPropertyChangedCallback(fieldCallback);
    }
    mViewState = viewState;
    if (viewState != null) {
      for (ObservableField<Boolean> f : fields(viewState)) f.addOnPropertyChangedCallback(fieldCallback);
    }
    invalidateAll();
  }

  @Nullable
  public UpdatePasswordFragment.ViewState getViewState() {
    return mViewState;
  }

  @SuppressWarnings("unchecked")
  private static ObservableField<Boolean>[] fields(UpdatePasswordFragment.ViewState state) {
    // The order is loading, password check, then old-password check. These same three are both
    // observed and read in executeBindings.
    return new ObservableField[] {state.isLoading(), state.isPasswordOK(), state.isOldPasswordOK()};
  }

  private static boolean isTrue(ObservableField<Boolean> field) {
    // A null value counts as false, the same as FALSE.
    return Boolean.TRUE.equals(field.get());
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirty = true;
    }
    // requestRebind schedules executeBindings rather than running it here, so several changes in a
    // row can share one pass.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirty;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The choice rests only on the value's type. Null or a ViewState is applied and reported as
    // handled, while any other object leaves the state untouched and returns false.
    if (variable == null || variable instanceof UpdatePasswordFragment.ViewState) {
      setViewState((UpdatePasswordFragment.ViewState) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The ids passed in are not needed, because executeBindings reads every field again.
    invalidateAll();
    return true;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flag is cleared before reading, so a change arriving during this pass sets it again
      // and schedules another pass.
      mDirty = false;
    }
    UpdatePasswordFragment.ViewState state = mViewState;
    boolean loading = state != null && isTrue(state.isLoading());
    // For example, isLoading FALSE, isPasswordOK TRUE and isOldPasswordOK TRUE enable the button
    // and hide the loading view. Turning isLoading TRUE disables the button and shows the loading
    // view, whatever the checks say.
    boolean ready = state != null && isTrue(state.isPasswordOK()) && isTrue(state.isOldPasswordOK());
    vContinueButton.setEnabled(ready && !loading);
    vLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
  }

  @NonNull
  public static UpdatePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The view is inflated without attaching, so the binding exists before attach adds its root.
    return new UpdatePasswordFragmentBinding(inflater.inflate(R.layout.update_password_fragment, root, false))
        .attach(root, attachToRoot);
  }

  private UpdatePasswordFragmentBinding attach(@Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, root must be non-null for addView.
    if (attachToRoot) {
      root.addView(getRoot());
    }
    return this;
  }

  @NonNull
  public static UpdatePasswordFragmentBinding bind(@NonNull View view) {
    // Wraps an existing tree. Its root must be a LinearLayout, or the constructor's cast throws
    // ClassCastException.
    return new UpdatePasswordFragmentBinding(view);
  }
}
