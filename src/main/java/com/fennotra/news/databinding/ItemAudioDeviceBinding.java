/*
 * Holds the views of one audio device entry: the LinearLayout root and the device name text. Both
 * inflate overloads produce the view tree from item_audio_device and end in bind. bind looks up
 * audioDeviceName by id and throws a NullPointerException naming that id when it is absent. A
 * returned binding therefore always has both fields set.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Binding for item_audio_device: one selectable audio device.
 */
public final class ItemAudioDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView audioDeviceName;

  private ItemAudioDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView audioDeviceName) {
    this.rootView = rootView;
    this.audioDeviceName = audioDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAudioDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root's layout attributes unresolved against a
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAudioDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.item_audio_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAudioDeviceBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its id.
    int id;
    missingId: {
      id = R.id.audioDeviceName;
      TextView audioDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (audioDeviceName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemAudioDeviceBinding((LinearLayout) rootView, audioDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
