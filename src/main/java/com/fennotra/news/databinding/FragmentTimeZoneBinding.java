/*
 * Gives typed access to the time zone layout, whose root is a LinearLayout holding four required
 * children. Inflating builds the tree and passes its root to bind. bind finds each child by id and
 * creates the holder only if all four are present; otherwise it throws, naming the first missing
 * id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentTimeZoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeTimeZone;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timezone;

  private FragmentTimeZoneBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changeTimeZone, @NonNull ImageView close, @NonNull TextView time,
      @NonNull TextView timezone) {
    this.rootView = rootView;
    this.changeTimeZone = changeTimeZone;
    this.close = close;
    this.time = time;
    this.timezone = timezone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimeZoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimeZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root is returned; addView attaches it afterwards only
    // on request.
    View root = inflater.inflate(R.layout.fragment_time_zone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimeZoneBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // If both time and timezone are absent the message names time: its lookup runs first, sets id,
    // and breaks out before timezone is tried.
    missingId: {
      id = R.id.change_time_zone;
      TextView changeTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (changeTimeZone == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timezone;
      TextView timezone = ViewBindings.findChildViewById(rootView, id);
      if (timezone == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; another type throws ClassCastException.
      return new FragmentTimeZoneBinding((LinearLayout) rootView, changeTimeZone, close, time,
          timezone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
