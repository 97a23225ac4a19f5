/*
 * Gives typed access to one participant row: camera, microphone and signal images, an expand
 * image, initials and name texts, and a signalDetails LinearLayout, all under a LinearLayout root.
 * Both inflate overloads produce the view tree and delegate to bind. bind resolves the seven
 * children by id in the order camera, expand, initials, microphone, name, signal, signalDetails. A
 * binding is returned only when every lookup succeeds; otherwise the exception names the first id
 * not found.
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

/**
 * Binding for item_people: one participant row with state icons and expandable signal details.
 */
public final class ItemPeopleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView camera;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final TextView initials;

  @NonNull
  public final ImageView microphone;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView signal;

  /**
   * The view with this id must be a LinearLayout; otherwise assigning the lookup result in bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout signalDetails;

  private ItemPeopleBinding(@NonNull LinearLayout rootView, @NonNull ImageView camera,
      @NonNull ImageView expand, @NonNull TextView initials, @NonNull ImageView microphone,
      @NonNull TextView name, @NonNull ImageView signal, @NonNull LinearLayout signalDetails) {
    this.rootView = rootView;
    this.camera = camera;
    this.expand = expand;
    this.initials = initials;
    this.microphone = microphone;
    this.name = name;
    this.signal = signal;
    this.signalDetails = signalDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPeopleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied through a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView after inflation, not by the inflater; passing true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPeopleBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its id.
    int id;
    missingId: {
      id = R.id.camera;
      ImageView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.expand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.initials;
      TextView initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }

      id = R.id.microphone;
      ImageView microphone = ViewBindings.findChildViewById(rootView, id);
      if (microphone == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.signal;
      ImageView signal = ViewBindings.findChildViewById(rootView, id);
      if (signal == null) {
        break missingId;
      }

      // This is the last lookup, so a missing signalDetails is reported only after the six earlier
      // views were all found.
      id = R.id.signalDetails;
      LinearLayout signalDetails = ViewBindings.findChildViewById(rootView, id);
      if (signalDetails == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all the lookups, so a wrong root class
      // surfaces as ClassCastException only when every child exists.
      return new ItemPeopleBinding((LinearLayout) rootView, camera, expand, initials, microphone,
          name, signal, signalDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
