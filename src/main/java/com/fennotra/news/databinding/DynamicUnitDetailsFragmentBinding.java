/*
 * Declares the data-binding base for dynamic_unit_details_fragment: seventeen final view fields,
 * one nullable VoxyUnit variable and static factories. Every inflate and bind path ends by
 * constructing DynamicUnitDetailsFragmentBindingImpl with the view and an optional
 * DataBindingComponent. Any subclass has to pass through the single protected constructor here.
 * The unit is read through getUnit from mUnit, while writing it goes through the abstract setUnit.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import com.fennotra.news.R;
import com.fennotra.news.model.VoxyUnit;

/**
 * Data-binding base class for dynamic_unit_details_fragment, with the unit variable.
 */
public abstract class DynamicUnitDetailsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final CardView vAbilityCard;

  @NonNull
  public final LinearLayout vAbilityContainer;

  @NonNull
  public final TextView vAbilityDescription;

  @NonNull
  public final AppBarLayout vAppBar;

  @NonNull
  public final ImageView vBackButton;

  @NonNull
  public final ImageView vBackground;

  @NonNull
  public final MaterialButton vButton;

  @NonNull
  public final CollapsingToolbarLayout vCollapsing;

  @NonNull
  public final TextView vCount;

  @NonNull
  public final TextView vDescription;

  @NonNull
  public final MaterialTextView vDynamic;

  @NonNull
  public final TextView vDynamicUnitTitle;

  @NonNull
  public final RecyclerView vLessonPreviewList;

  @NonNull
  public final TextView vLessonPreviewText;

  @NonNull
  public final TextView vLessonPreviewTitle;

  @NonNull
  public final LinearLayout vResourcesContainer;

  @NonNull
  public final MaterialToolbar vToolbar;

  /**
   * This is the value getUnit returns. It is null until something assigns it, and nothing in this
   * class writes it.
   */
  @Nullable
  protected VoxyUnit mUnit;

  @Nullable
  public VoxyUnit getUnit() {
    return mUnit;
  }

  /**
   * Abstract, so the concrete subclass decides how a new unit is stored and what else happens when
   * it is set.
   */
  public abstract void setUnit(@Nullable VoxyUnit unit);

  /**
   * The only constructor. _bindingComponent, _root and _localFieldCount go unchanged to
   * ViewDataBinding, and each view argument is stored in the field of the same name with no null
   * check.
   */
  protected DynamicUnitDetailsFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      CardView vAbilityCard,
      LinearLayout vAbilityContainer,
      TextView vAbilityDescription,
      AppBarLayout vAppBar,
      ImageView vBackButton,
      ImageView vBackground,
      MaterialButton vButton,
      CollapsingToolbarLayout vCollapsing,
      TextView vCount,
      TextView vDescription,
      MaterialTextView vDynamic,
      TextView vDynamicUnitTitle,
      RecyclerView vLessonPreviewList,
      TextView vLessonPreviewText,
      TextView vLessonPreviewTitle,
      LinearLayout vResourcesContainer,
      MaterialToolbar vToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.vAbilityCard = vAbilityCard;
    this.vAbilityContainer = vAbilityContainer;
    this.vAbilityDescription = vAbilityDescription;
    this.vAppBar = vAppBar;
    this.vBackButton = vBackButton;
    this.vBackground = vBackground;
    this.vButton = vButton;
    this.vCollapsing = vCollapsing;
    this.vCount = vCount;
    this.vDescription = vDescription;
    this.vDynamic = vDynamic;
    this.vDynamicUnitTitle = vDynamicUnitTitle;
    this.vLessonPreviewList = vLessonPreviewList;
    this.vLessonPreviewText = vLessonPreviewText;
    this.vLessonPreviewTitle = vLessonPreviewTitle;
    this.vResourcesContainer = vResourcesContainer;
    this.vToolbar = vToolbar;
  }

  @NonNull
  public static DynamicUnitDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with a null DataBindingComponent.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static DynamicUnitDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The view takes layout params from root but is not attached during inflation; it is added
    // afterwards only on request, and that needs a non-null root.
    View view = inflater.inflate(R.layout.dynamic_unit_details_fragment, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    // No child lookup or missing-id check runs in this method; the Impl constructor receives the
    // freshly inflated view as is.
    return new DynamicUnitDetailsFragmentBindingImpl(component, view);
  }

  @NonNull
  public static DynamicUnitDetailsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Container and component are both null, so the view is detached and gets no parent layout
    // params.
    return inflate(inflater, null, false, null);
  }

  @NonNull
  public static DynamicUnitDetailsFragmentBinding bind(@NonNull View view) {
    // Uses a null component, as the three-argument inflate does.
    return bind(view, null);
  }

  @NonNull
  public static DynamicUnitDetailsFragmentBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Wraps an already inflated view in a new Impl instead of inflating one; component may be
    // null.
    return new DynamicUnitDetailsFragmentBindingImpl(component, view);
  }
}
