/*
 * Gives typed access to the fragment_audio_devices_list layout: a FrameLayout root and its one
 * required child, the audioDevices RecyclerView, which bind looks up by id before building the
 * binding.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class FragmentAudioDevicesListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView audioDevices;

  private FragmentAudioDevicesListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView audioDevices) {
    this.rootView = rootView;
    this.audioDevices = audioDevices;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioDevicesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioDevicesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches by hand after inflating with false, so the inflated root, not the parent, reaches
    // bind.
    View root = inflater.inflate(R.layout.fragment_audio_devices_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAudioDevicesListBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the labeled block still routes a missing audioDevices view to the
    // shared error path below, whose message names that id.
    missingId: {
      id = R.id.audioDevices;
      RecyclerView audioDevices = ViewBindings.findChildViewById(rootView, id);
      if (audioDevices == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new FragmentAudioDevicesListBinding((FrameLayout) rootView, audioDevices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
