/*
 * Wraps the real_media_fragment layout. inflate builds the view tree and hands its root to bind,
 * which looks up eighteen child views by ID under a FrameLayout root and stores them in public
 * final fields. Instances come only from bind, through the private constructor, so a binding
 * object exists only when every required child was found. Otherwise bind throws before anything is
 * constructed. Callers then reach widgets through the fields and the whole tree through getRoot.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appyvet.materialrangebar.RangeBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.FiltersView;

/**
 * Implements ViewBinding so getRoot returns the inflated root. The widget fields are public and
 * final: they are set once in the constructor and never reassigned.
 */
public final class RealMediaFragmentBinding implements ViewBinding {
  /**
   * The layout's root view, kept private and exposed only through getRoot. bind casts the view it
   * receives to FrameLayout, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckBox vCheckAll;

  @NonNull
  public final TextView vEmptyView;

  @NonNull
  public final RecyclerView vExploreList;

  /**
   * A custom filter view from the app's own view package. bind requires it like every other field,
   * so the layout must contain a view with this ID of a compatible type.
   */
  @NonNull
  public final FiltersView vFilters;

  @NonNull
  public final ImageView vFiltersButton;

  @NonNull
  public final TextView vFiltersTypeArticle;

  @NonNull
  public final TextView vFiltersTypeConversation;

  @NonNull
  public final TextView vFiltersTypeImage;

  @NonNull
  public final TextView vFiltersTypeVideo;

  /**
   * RangeBar from the materialrangebar library, looked up and null-checked the same way as the
   * plain widgets.
   */
  @NonNull
  public final RangeBar vLevelBar;

  @NonNull
  public final TextView vLevelsText;

  @NonNull
  public final ProgressBar vLoadingProgress;

  @NonNull
  public final MaterialButton vSearchButton;

  @NonNull
  public final TextInputEditText vSearchField;

  @NonNull
  public final TextInputLayout vSearchLayout;

  @NonNull
  public final LinearLayout vViewDownloaded;

  @NonNull
  public final ImageView vViewDownloadedImage;

  @NonNull
  public final TextView vViewDownloadedText;

  /**
   * Private, so the only way to get an instance is bind, called directly or through inflate. It
   * stores its arguments unchecked and relies on bind having already rejected nulls.
   */
  private RealMediaFragmentBinding(@NonNull FrameLayout rootView, @NonNull CheckBox vCheckAll,
      @NonNull TextView vEmptyView, @NonNull RecyclerView vExploreList,
      @NonNull FiltersView vFilters, @NonNull ImageView vFiltersButton,
      @NonNull TextView vFiltersTypeArticle, @NonNull TextView vFiltersTypeConversation,
      @NonNull TextView vFiltersTypeImage, @NonNull TextView vFiltersTypeVideo,
      @NonNull RangeBar vLevelBar, @NonNull TextView vLevelsText,
      @NonNull ProgressBar vLoadingProgress, @NonNull MaterialButton vSearchButton,
      @NonNull TextInputEditText vSearchField, @NonNull TextInputLayout vSearchLayout,
      @NonNull LinearLayout vViewDownloaded, @NonNull ImageView vViewDownloadedImage,
      @NonNull TextView vViewDownloadedText) {
    this.rootView = rootView;
    this.vCheckAll = vCheckAll;
    this.vEmptyView = vEmptyView;
    this.vExploreList = vExploreList;
    this.vFilters = vFilters;
    this.vFiltersButton = vFiltersButton;
    this.vFiltersTypeArticle = vFiltersTypeArticle;
    this.vFiltersTypeConversation = vFiltersTypeConversation;
    this.vFiltersTypeImage = vFiltersTypeImage;
    this.vFiltersTypeVideo = vFiltersTypeVideo;
    this.vLevelBar = vLevelBar;
    this.vLevelsText = vLevelsText;
    this.vLoadingProgress = vLoadingProgress;
    this.vSearchButton = vSearchButton;
    this.vSearchField = vSearchField;
    this.vSearchLayout = vSearchLayout;
    this.vViewDownloaded = vViewDownloaded;
    this.vViewDownloadedImage = vViewDownloadedImage;
    this.vViewDownloadedText = vViewDownloadedText;
  }

  /**
   * Returns the same root view that bind received, narrowed to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root gets no parent-derived layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static RealMediaFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, parent must be non-null,
   * because it is dereferenced directly.
   */
  @NonNull
  public static RealMediaFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than
    // parent. Passing parent still lets the inflater build layout params from it.
    View root = inflater.inflate(R.layout.real_media_fragment, parent, false);
    // Attaching is done by hand after inflation so that bind receives the layout root whether or
    // not the view is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already-inflated view. rootView must be this layout's FrameLayout root and must
   * contain all eighteen required IDs beneath it.
   */
  @NonNull
  public static RealMediaFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up. Each step assigns it before the lookup, so after a break it
    // names the first view that was missing.
    int id;
    // Labeled block used as a jump target: any missing view breaks out to the error path below and
    // skips construction. Lookups run in field order, so if both vEmptyView and vLevelBar are
    // missing, the error reports vEmptyView.
    missingId: {
      id = R.id.vCheckAll;
      CheckBox vCheckAll = ViewBindings.findChildViewById(rootView, id);
      if (vCheckAll == null) {
        break missingId;
      }

      id = R.id.vEmptyView;
      TextView vEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyView == null) {
        break missingId;
      }

      id = R.id.vExploreList;
      RecyclerView vExploreList = ViewBindings.findChildViewById(rootView, id);
      if (vExploreList == null) {
        break missingId;
      }

      id = R.id.vFilters;
      FiltersView vFilters = ViewBindings.findChildViewById(rootView, id);
      if (vFilters == null) {
        break missingId;
      }

      id = R.id.vFiltersButton;
      ImageView vFiltersButton = ViewBindings.findChildViewById(rootView, id);
      if (vFiltersButton == null) {
        break missingId;
      }

      id = R.id.vFiltersTypeArticle;
      TextView vFiltersTypeArticle = ViewBindings.findChildViewById(rootView, id);
      if (vFiltersTypeArticle == null) {
        break missingId;
      }

      id = R.id.vFiltersTypeConversation;
      TextView vFiltersTypeConversation = ViewBindings.findChildViewById(rootView, id);
      if (vFiltersTypeConversation == null) {
        break missingId;
      }

      id = R.id.vFiltersTypeImage;
      TextView vFiltersTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (vFiltersTypeImage == null) {
        break missingId;
      }

      id = R.id.vFiltersTypeVideo;
      TextView vFiltersTypeVideo = ViewBindings.findChildViewById(rootView, id);
      if (vFiltersTypeVideo == null) {
        break missingId;
      }

      id = R.id.vLevelBar;
      RangeBar vLevelBar = ViewBindings.findChildViewById(rootView, id);
      if (vLevelBar == null) {
        break missingId;
      }

      id = R.id.vLevelsText;
      TextView vLevelsText = ViewBindings.findChildViewById(rootView, id);
      if (vLevelsText == null) {
        break missingId;
      }

      id = R.id.vLoadingProgress;
      ProgressBar vLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (vLoadingProgress == null) {
        break missingId;
      }

      id = R.id.vSearchButton;
      MaterialButton vSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (vSearchButton == null) {
        break missingId;
      }

      id = R.id.vSearchField;
      TextInputEditText vSearchField = ViewBindings.findChildViewById(rootView, id);
      if (vSearchField == null) {
        break missingId;
      }

      id = R.id.vSearchLayout;
      TextInputLayout vSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (vSearchLayout == null) {
        break missingId;
      }

      id = R.id.vViewDownloaded;
      LinearLayout vViewDownloaded = ViewBindings.findChildViewById(rootView, id);
      if (vViewDownloaded == null) {
        break missingId;
      }

      id = R.id.vViewDownloadedImage;
      ImageView vViewDownloadedImage = ViewBindings.findChildViewById(rootView, id);
      if (vViewDownloadedImage == null) {
        break missingId;
      }

      id = R.id.vViewDownloadedText;
      TextView vViewDownloadedText = ViewBindings.findChildViewById(rootView, id);
      if (vViewDownloadedText == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned non-null, which is what backs the @NonNull
      // annotations on the fields.
      return new RealMediaFragmentBinding((FrameLayout) rootView, vCheckAll, vEmptyView,
          vExploreList, vFilters, vFiltersButton, vFiltersTypeArticle, vFiltersTypeConversation,
          vFiltersTypeImage, vFiltersTypeVideo, vLevelBar, vLevelsText, vLoadingProgress,
          vSearchButton, vSearchField, vSearchLayout, vViewDownloaded, vViewDownloadedImage,
          vViewDownloadedText);
    }
    // Converts the numeric ID into its full resource name (package, type and entry) so the message
    // is readable. getResourceName throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as a NullPointerException with the resource name appended.
    // For example, the message ends in id/vSearchField when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
