/*
 * Gives typed access to the views of the private_classes_teachers_fragment layout, so callers
 * never look them up by id. The inflate overloads build the view tree from that layout and hand
 * its root to bind. bind finds each required child in a fixed order and passes them all to the
 * private constructor. Because bind is the only way to build an instance, every public field holds
 * a view that was found. A root that lacks any listed id, or is not a CoordinatorLayout, makes
 * bind throw rather than return a partly filled binding.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.fennotra.news.R;
import com.fennotra.news.view.custom.FiltersView;

/**
 * Every field is final and set exactly once in the constructor, so a binding never changes which
 * views it points to; drop it with the view tree it was built from.
 */
public final class PrivateClassesTeachersFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as CoordinatorLayout
   * rather than plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Four groups (15, 30, 45 and 60 in their names) each pair a LinearLayout container with two
   * TextViews named Creds and Time; each group is checked and passed in the same order.
   */
  @NonNull
  public final LinearLayout v15min;

  @NonNull
  public final TextView v15minCreds;

  @NonNull
  public final TextView v15minTime;

  @NonNull
  public final LinearLayout v30min;

  @NonNull
  public final TextView v30minCreds;

  @NonNull
  public final TextView v30minTime;

  @NonNull
  public final LinearLayout v45min;

  @NonNull
  public final TextView v45minCreds;

  @NonNull
  public final TextView v45minTime;

  @NonNull
  public final LinearLayout v60min;

  @NonNull
  public final TextView v60minCreds;

  @NonNull
  public final TextView v60minTime;

  /**
   * One of four CheckBox fields, with vDayChecker, vMorningChecker and vNightChecker; the three
   * latter each sit beside a LinearLayout and an ImageView of the same prefix.
   */
  @NonNull
  public final CheckBox vAnyTimeChecker;

  @NonNull
  public final AppBarLayout vAppBar;

  @NonNull
  public final CalendarView vCalendar;

  @NonNull
  public final TextView vChosenDate;

  @NonNull
  public final TextView vChosenLength;

  @NonNull
  public final TextView vChosenTime;

  /**
   * Both date buttons are typed ImageView, not ImageButton, so only ImageView methods are
   * available on them through this binding.
   */
  @NonNull
  public final ImageView vDateLeftButton;

  @NonNull
  public final ImageView vDateRightButton;

  @NonNull
  public final LinearLayout vDay;

  @NonNull
  public final CheckBox vDayChecker;

  @NonNull
  public final ImageView vDayImage;

  @NonNull
  public final LinearLayout vEmptyContent;

  @NonNull
  public final ImageButton vFilterButton;

  /**
   * FiltersView is a project class; if the view with this id is of another class, the assignment
   * inside bind fails with ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final FiltersView vFilters;

  @NonNull
  public final LinearLayout vFiltersLayout;

  @NonNull
  public final LinearLayout vMorning;

  @NonNull
  public final CheckBox vMorningChecker;

  @NonNull
  public final ImageView vMorningImage;

  @NonNull
  public final LinearLayout vNight;

  @NonNull
  public final CheckBox vNightChecker;

  @NonNull
  public final ImageView vNightImage;

  @NonNull
  public final RecyclerView vRecycler;

  @NonNull
  public final SwipeRefreshLayout vRefresher;

  /**
   * Only bind calls this, and many parameters share a type (fourteen TextView and LinearLayout
   * slots), so reordering them here without matching bind's call still compiles but binds the
   * wrong views.
   */
  private PrivateClassesTeachersFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout v15min, @NonNull TextView v15minCreds, @NonNull TextView v15minTime,
      @NonNull LinearLayout v30min, @NonNull TextView v30minCreds, @NonNull TextView v30minTime,
      @NonNull LinearLayout v45min, @NonNull TextView v45minCreds, @NonNull TextView v45minTime,
      @NonNull LinearLayout v60min, @NonNull TextView v60minCreds, @NonNull TextView v60minTime,
      @NonNull CheckBox vAnyTimeChecker, @NonNull AppBarLayout vAppBar,
      @NonNull CalendarView vCalendar, @NonNull TextView vChosenDate,
      @NonNull TextView vChosenLength, @NonNull TextView vChosenTime,
      @NonNull ImageView vDateLeftButton, @NonNull ImageView vDateRightButton,
      @NonNull LinearLayout vDay, @NonNull CheckBox vDayChecker, @NonNull ImageView vDayImage,
      @NonNull LinearLayout vEmptyContent, @NonNull ImageButton vFilterButton,
      @NonNull FiltersView vFilters, @NonNull LinearLayout vFiltersLayout,
      @NonNull LinearLayout vMorning, @NonNull CheckBox vMorningChecker,
      @NonNull ImageView vMorningImage, @NonNull LinearLayout vNight,
      @NonNull CheckBox vNightChecker, @NonNull ImageView vNightImage,
      @NonNull RecyclerView vRecycler, @NonNull SwipeRefreshLayout vRefresher) {
    this.rootView = rootView;
    this.v15min = v15min;
    this.v15minCreds = v15minCreds;
    this.v15minTime = v15minTime;
    this.v30min = v30min;
    this.v30minCreds = v30minCreds;
    this.v30minTime = v30minTime;
    this.v45min = v45min;
    this.v45minCreds = v45minCreds;
    this.v45minTime = v45minTime;
    this.v60min = v60min;
    this.v60minCreds = v60minCreds;
    this.v60minTime = v60minTime;
    this.vAnyTimeChecker = vAnyTimeChecker;
    this.vAppBar = vAppBar;
    this.vCalendar = vCalendar;
    this.vChosenDate = vChosenDate;
    this.vChosenLength = vChosenLength;
    this.vChosenTime = vChosenTime;
    this.vDateLeftButton = vDateLeftButton;
    this.vDateRightButton = vDateRightButton;
    this.vDay = vDay;
    this.vDayChecker = vDayChecker;
    this.vDayImage = vDayImage;
    this.vEmptyContent = vEmptyContent;
    this.vFilterButton = vFilterButton;
    this.vFilters = vFilters;
    this.vFiltersLayout = vFiltersLayout;
    this.vMorning = vMorning;
    this.vMorningChecker = vMorningChecker;
    this.vMorningImage = vMorningImage;
    this.vNight = vNight;
    this.vNightChecker = vNightChecker;
    this.vNightImage = vNightImage;
    this.vRecycler = vRecycler;
    this.vRefresher = vRefresher;
  }

  /**
   * Returns the same CoordinatorLayout that bind received, not a copy or a lookup.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent; the
   * caller must add it to a hierarchy itself.
   */
  @NonNull
  public static PrivateClassesTeachersFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivateClassesTeachersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but with
    // attaching off; attaching is done by the addView below so that it happens only when asked
    // for.
    View root = inflater.inflate(R.layout.private_classes_teachers_fragment, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException; the
    // one-argument overload avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    // Routes through bind so inflated and already existing views go through the same id checks.
    return bind(root);
  }

  /**
   * Works on any view tree already built from this layout, such as one the framework inflated, not
   * only on views from inflate.
   */
  @NonNull
  public static PrivateClassesTeachersFragmentBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      // id is set before each lookup so that, when a lookup fails, it still holds the failing id.
      // For example, if vDayChecker is absent, the block breaks with id equal to R.id.vDayChecker
      // and no later lookup runs.
      id = R.id.v15min;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and the result is cast to the declared type on assignment.
      LinearLayout v15min = ViewBindings.findChildViewById(rootView, id);
      if (v15min == null) {
        break missingId;
      }

      id = R.id.v15minCreds;
      TextView v15minCreds = ViewBindings.findChildViewById(rootView, id);
      if (v15minCreds == null) {
        break missingId;
      }

      id = R.id.v15minTime;
      TextView v15minTime = ViewBindings.findChildViewById(rootView, id);
      if (v15minTime == null) {
        break missingId;
      }

      id = R.id.v30min;
      LinearLayout v30min = ViewBindings.findChildViewById(rootView, id);
      if (v30min == null) {
        break missingId;
      }

      id = R.id.v30minCreds;
      TextView v30minCreds = ViewBindings.findChildViewById(rootView, id);
      if (v30minCreds == null) {
        break missingId;
      }

      id = R.id.v30minTime;
      TextView v30minTime = ViewBindings.findChildViewById(rootView, id);
      if (v30minTime == null) {
        break missingId;
      }

      id = R.id.v45min;
      LinearLayout v45min = ViewBindings.findChildViewById(rootView, id);
      if (v45min == null) {
        break missingId;
      }

      id = R.id.v45minCreds;
      TextView v45minCreds = ViewBindings.findChildViewById(rootView, id);
      if (v45minCreds == null) {
        break missingId;
      }

      id = R.id.v45minTime;
      TextView v45minTime = ViewBindings.findChildViewById(rootView, id);
      if (v45minTime == null) {
        break missingId;
      }

      id = R.id.v60min;
      LinearLayout v60min = ViewBindings.findChildViewById(rootView, id);
      if (v60min == null) {
        break missingId;
      }

      id = R.id.v60minCreds;
      TextView v60minCreds = ViewBindings.findChildViewById(rootView, id);
      if (v60minCreds == null) {
        break missingId;
      }

      id = R.id.v60minTime;
      TextView v60minTime = ViewBindings.findChildViewById(rootView, id);
      if (v60minTime == null) {
        break missingId;
      }

      id = R.id.vAnyTimeChecker;
      CheckBox vAnyTimeChecker = ViewBindings.findChildViewById(rootView, id);
      if (vAnyTimeChecker == null) {
        break missingId;
      }

      id = R.id.vAppBar;
      AppBarLayout vAppBar = ViewBindings.findChildViewById(rootView, id);
      if (vAppBar == null) {
        break missingId;
      }

      id = R.id.vCalendar;
      CalendarView vCalendar = ViewBindings.findChildViewById(rootView, id);
      if (vCalendar == null) {
        break missingId;
      }

      id = R.id.vChosenDate;
      TextView vChosenDate = ViewBindings.findChildViewById(rootView, id);
      if (vChosenDate == null) {
        break missingId;
      }

      id = R.id.vChosenLength;
      TextView vChosenLength = ViewBindings.findChildViewById(rootView, id);
      if (vChosenLength == null) {
        break missingId;
      }

      id = R.id.vChosenTime;
      TextView vChosenTime = ViewBindings.findChildViewById(rootView, id);
      if (vChosenTime == null) {
        break missingId;
      }

      id = R.id.vDateLeftButton;
      ImageView vDateLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (vDateLeftButton == null) {
        break missingId;
      }

      id = R.id.vDateRightButton;
      ImageView vDateRightButton = ViewBindings.findChildViewById(rootView, id);
      if (vDateRightButton == null) {
        break missingId;
      }

      id = R.id.vDay;
      LinearLayout vDay = ViewBindings.findChildViewById(rootView, id);
      if (vDay == null) {
        break missingId;
      }

      id = R.id.vDayChecker;
      CheckBox vDayChecker = ViewBindings.findChildViewById(rootView, id);
      if (vDayChecker == null) {
        break missingId;
      }

      id = R.id.vDayImage;
      ImageView vDayImage = ViewBindings.findChildViewById(rootView, id);
      if (vDayImage == null) {
        break missingId;
      }

      id = R.id.vEmptyContent;
      LinearLayout vEmptyContent = ViewBindings.findChildViewById(rootView, id);
      if (vEmptyContent == null) {
        break missingId;
      }

      id = R.id.vFilterButton;
      ImageButton vFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (vFilterButton == null) {
        break missingId;
      }

      id = R.id.vFilters;
      FiltersView vFilters = ViewBindings.findChildViewById(rootView, id);
      if (vFilters == null) {
        break missingId;
      }

      id = R.id.vFiltersLayout;
      LinearLayout vFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (vFiltersLayout == null) {
        break missingId;
      }

      id = R.id.vMorning;
      LinearLayout vMorning = ViewBindings.findChildViewById(rootView, id);
      if (vMorning == null) {
        break missingId;
      }

      id = R.id.vMorningChecker;
      CheckBox vMorningChecker = ViewBindings.findChildViewById(rootView, id);
      if (vMorningChecker == null) {
        break missingId;
      }

      id = R.id.vMorningImage;
      ImageView vMorningImage = ViewBindings.findChildViewById(rootView, id);
      if (vMorningImage == null) {
        break missingId;
      }

      id = R.id.vNight;
      LinearLayout vNight = ViewBindings.findChildViewById(rootView, id);
      if (vNight == null) {
        break missingId;
      }

      id = R.id.vNightChecker;
      CheckBox vNightChecker = ViewBindings.findChildViewById(rootView, id);
      if (vNightChecker == null) {
        break missingId;
      }

      id = R.id.vNightImage;
      ImageView vNightImage = ViewBindings.findChildViewById(rootView, id);
      if (vNightImage == null) {
        break missingId;
      }

      id = R.id.vRecycler;
      RecyclerView vRecycler = ViewBindings.findChildViewById(rootView, id);
      if (vRecycler == null) {
        break missingId;
      }

      id = R.id.vRefresher;
      SwipeRefreshLayout vRefresher = ViewBindings.findChildViewById(rootView, id);
      if (vRefresher == null) {
        break missingId;
      }

      // The cast of the root happens only after all thirty-five lookups pass. A root of another
      // class then throws ClassCastException, not the missing-view exception.
      return new PrivateClassesTeachersFragmentBinding((CoordinatorLayout) rootView, v15min,
          v15minCreds, v15minTime, v30min, v30minCreds, v30minTime, v45min, v45minCreds,
          v45minTime, v60min, v60minCreds, v60minTime, vAnyTimeChecker, vAppBar, vCalendar,
          vChosenDate, vChosenLength, vChosenTime, vDateLeftButton, vDateRightButton, vDay,
          vDayChecker, vDayImage, vEmptyContent, vFilterButton, vFilters, vFiltersLayout, vMorning,
          vMorningChecker, vMorningImage, vNight, vNightChecker, vNightImage, vRecycler, vRefresher
          );
    }
    // Reached only by a break, so id is the first id in the lookup order that was not found;
    // getResourceName turns the number into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the resource name, so the message shows which view
    // the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
