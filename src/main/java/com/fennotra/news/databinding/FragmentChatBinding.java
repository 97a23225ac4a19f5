/*
 * Holds typed references to the views of the fragment_chat layout, so callers can skip repeated
 * findViewById calls. Both inflate overloads create the layout and pass its root to bind. bind
 * looks up the seven required children by ID and throws if any is absent. bind can also wrap a
 * view that was inflated elsewhere, and once built the object never changes.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.fennotra.news.R;

public final class FragmentChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView chatBack;

  @NonNull
  public final EditText chatEditMessage;

  @NonNull
  public final FrameLayout chatMessagesContainer;

  @NonNull
  public final ImageView chatSendMessage;

  @NonNull
  public final TextView chatTabDivider;

  @NonNull
  public final TabLayout chatTabs;

  @NonNull
  public final TextView chatTitle;

  private FragmentChatBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView chatBack,
      @NonNull EditText chatEditMessage, @NonNull FrameLayout chatMessagesContainer,
      @NonNull ImageView chatSendMessage, @NonNull TextView chatTabDivider,
      @NonNull TabLayout chatTabs, @NonNull TextView chatTitle) {
    this.rootView = rootView;
    this.chatBack = chatBack;
    this.chatEditMessage = chatEditMessage;
    this.chatMessagesContainer = chatMessagesContainer;
    this.chatSendMessage = chatSendMessage;
    this.chatTabDivider = chatTabDivider;
    this.chatTabs = chatTabs;
    this.chatTitle = chatTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so this returns the layout's own root rather than the parent,
    // while a non-null parent still supplies layout params. Attaching is done by the separate
    // addView call, which throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing view in this
    // order; if chatBack is found but chatEditMessage is not, the exception names
    // chatEditMessage's resource.
    missingId: {
      id = R.id.chatBack;
      ImageView chatBack = ViewBindings.findChildViewById(rootView, id);
      if (chatBack == null) {
        break missingId;
      }

      id = R.id.chatEditMessage;
      EditText chatEditMessage = ViewBindings.findChildViewById(rootView, id);
      if (chatEditMessage == null) {
        break missingId;
      }

      id = R.id.chatMessagesContainer;
      FrameLayout chatMessagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatMessagesContainer == null) {
        break missingId;
      }

      id = R.id.chatSendMessage;
      ImageView chatSendMessage = ViewBindings.findChildViewById(rootView, id);
      if (chatSendMessage == null) {
        break missingId;
      }

      id = R.id.chat_tab_divider;
      TextView chatTabDivider = ViewBindings.findChildViewById(rootView, id);
      if (chatTabDivider == null) {
        break missingId;
      }

      id = R.id.chatTabs;
      TabLayout chatTabs = ViewBindings.findChildViewById(rootView, id);
      if (chatTabs == null) {
        break missingId;
      }

      id = R.id.chatTitle;
      TextView chatTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatTitle == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException even when every
      // child was found.
      return new FragmentChatBinding((ConstraintLayout) rootView, chatBack, chatEditMessage,
          chatMessagesContainer, chatSendMessage, chatTabDivider, chatTabs, chatTitle);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
