/*
 * Binds the item_meeting_list_participant layout, holding a name TextView and two ImageButtons
 * under a FrameLayout root. inflate creates the layout and passes it to bind, which finds all
 * three children by ID and throws if any is absent.
 */
package com.fennotra.news.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennotra.news.R;

public final class ItemMeetingListParticipantBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView participantName;

  @NonNull
  public final ImageButton paticipantAudioStatus;

  @NonNull
  public final ImageButton paticipantVideoStatus;

  private ItemMeetingListParticipantBinding(@NonNull FrameLayout rootView,
      @NonNull TextView participantName, @NonNull ImageButton paticipantAudioStatus,
      @NonNull ImageButton paticipantVideoStatus) {
    this.rootView = rootView;
    this.participantName = participantName;
    this.paticipantAudioStatus = paticipantAudioStatus;
    this.paticipantVideoStatus = paticipantVideoStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetingListParticipantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetingListParticipantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false lets the root take layout params from that
    // parent while bind still receives the item's root.
    View root = inflater.inflate(R.layout.item_meeting_list_participant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetingListParticipantBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order name, audio status, video status; the first null breaks out with id
    // still set to that view's ID.
    missingId: {
      id = R.id.participant_name;
      TextView participantName = ViewBindings.findChildViewById(rootView, id);
      if (participantName == null) {
        break missingId;
      }

      id = R.id.paticipant_audio_status;
      ImageButton paticipantAudioStatus = ViewBindings.findChildViewById(rootView, id);
      if (paticipantAudioStatus == null) {
        break missingId;
      }

      id = R.id.paticipant_video_status;
      ImageButton paticipantVideoStatus = ViewBindings.findChildViewById(rootView, id);
      if (paticipantVideoStatus == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new ItemMeetingListParticipantBinding((FrameLayout) rootView, participantName,
          paticipantAudioStatus, paticipantVideoStatus);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
