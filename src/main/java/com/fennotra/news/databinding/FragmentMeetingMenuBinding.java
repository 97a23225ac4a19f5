/*
 * Makes the meeting menu's views available as typed fields. bind resolves five ids in order,
 * stopping at the first that is absent, and only then wraps the views around a root that must be a
 * LinearLayout. The inflate overloads create that tree and feed it to bind. Every view, including
 * the unread badge, is a TextView, so text or counts are set through TextView calls.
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
 * Binds fragment_meeting_menu: the close, people, messages and settings rows and the unread badge.
 */
public final class FragmentMeetingMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView messages;

  @NonNull
  public final TextView people;

  @NonNull
  public final TextView settings;

  @NonNull
  public final TextView unread;

  /**
   * Private, so instances come only from bind, after all five lookups have returned non-null
   * views.
   */
  private FragmentMeetingMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView close,
      @NonNull TextView messages, @NonNull TextView people, @NonNull TextView settings,
      @NonNull TextView unread) {
    this.rootView = rootView;
    this.close = close;
    this.messages = messages;
    this.people = people;
    this.settings = settings;
    this.unread = unread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetingMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is honoured by addView after inflating rather than by the inflater, so in both
   * cases the returned binding is built around the inflated root, not the parent.
   */
  @NonNull
  public static FragmentMeetingMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_meeting_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetingMenuBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the failure message can name it.
    int id;
    // A break here skips the constructor and falls through to the throw. For example, if messages
    // is missing, close is found first, id is then set to R.id.messages, and the error names
    // messages even if people or settings are also missing.
    missingId: {
      id = R.id.close;
      TextView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.messages;
      TextView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.people;
      TextView people = ViewBindings.findChildViewById(rootView, id);
      if (people == null) {
        break missingId;
      }

      id = R.id.settings;
      TextView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.unread;
      TextView unread = ViewBindings.findChildViewById(rootView, id);
      if (unread == null) {
        break missingId;
      }

      return new FragmentMeetingMenuBinding((LinearLayout) rootView, close, messages, people,
          settings, unread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
