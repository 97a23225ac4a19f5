/*
 * Wraps the fragment_chat_messages layout, whose root is itself the RecyclerView. bind therefore
 * does no child lookup: it checks for null and casts the root, so rootView and chatMessages hold
 * the same object. Inflation follows the usual path of inflating, optionally adding to the parent,
 * then calling bind.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.fennotra.news.R;

public final class FragmentChatMessagesBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView chatMessages;

  private FragmentChatMessagesBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView chatMessages) {
    this.rootView = rootView;
    this.chatMessages = chatMessages;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_chat_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatMessagesBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      // The message is just "rootView"; there is no missing-ID path because nothing is searched
      // for.
      throw new NullPointerException("rootView");
    }

    // A root of any other type throws ClassCastException here rather than the missing-view
    // exception.
    RecyclerView chatMessages = (RecyclerView) rootView;

    return new FragmentChatMessagesBinding((RecyclerView) rootView, chatMessages);
  }
}
