/*
 * Binds the item_chat_message_self layout, which exposes the same two TextView fields under the
 * same IDs as the participant item. Code that fills a message row can therefore set
 * chatMessageBody and chatMessageParticipantName the same way for either layout. The two classes
 * share no common type beyond ViewBinding.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class ItemChatMessageSelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView chatMessageBody;

  @NonNull
  public final TextView chatMessageParticipantName;

  private ItemChatMessageSelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView chatMessageBody, @NonNull TextView chatMessageParticipantName) {
    this.rootView = rootView;
    this.chatMessageBody = chatMessageBody;
    this.chatMessageParticipantName = chatMessageParticipantName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatMessageSelfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatMessageSelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the item's own root even when attaching, because attachToRoot is false and addView
    // is called separately; a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.item_chat_message_self, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatMessageSelfBinding bind(@NonNull View rootView) {
    int id;
    // id records each ID before its lookup, with the body checked first and then the name, so the
    // exception below names the one that was missing.
    missingId: {
      id = R.id.chat_message_body;
      TextView chatMessageBody = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageBody == null) {
        break missingId;
      }

      id = R.id.chat_message_participant_name;
      TextView chatMessageParticipantName = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageParticipantName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemChatMessageSelfBinding((ConstraintLayout) rootView, chatMessageBody,
          chatMessageParticipantName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
