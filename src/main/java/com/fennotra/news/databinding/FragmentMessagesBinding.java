/*
 * Locates the chat panel's views once, in bind, in the order exit, message, messages, send, and
 * keeps them as typed fields. If any is absent, an exception names it and no object is created.
 * inflate creates the layout first and then defers to bind.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

/**
 * Binding for fragment_messages: the chat history, the input field, send and exit.
 */
public final class FragmentMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView exit;

  /**
   * The input box; its id differs from the list's only by the trailing s, R.id.message versus
   * R.id.messages.
   */
  @NonNull
  public final EditText message;

  @NonNull
  public final RecyclerView messages;

  @NonNull
  public final ImageView send;

  private FragmentMessagesBinding(@NonNull LinearLayout rootView, @NonNull ImageView exit,
      @NonNull EditText message, @NonNull RecyclerView messages, @NonNull ImageView send) {
    this.rootView = rootView;
    this.exit = exit;
    this.message = message;
    this.messages = messages;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view manually means the view handed to bind is always the
    // inflated LinearLayout, never the parent.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesBinding bind(@NonNull View rootView) {
    // The first required view that is missing is reported by its id.
    int id;
    missingId: {
      id = R.id.exit;
      ImageView exit = ViewBindings.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.message;
      EditText message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messages;
      // Typed as RecyclerView, so an element with this id of any other class throws
      // ClassCastException on assignment instead of being reported as missing.
      RecyclerView messages = ViewBindings.findChildViewById(rootView, id);
      if (messages == null) {
        break missingId;
      }

      id = R.id.send;
      ImageView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      return new FragmentMessagesBinding((LinearLayout) rootView, exit, message, messages, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
