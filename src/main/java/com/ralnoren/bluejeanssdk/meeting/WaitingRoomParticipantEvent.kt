/*
 * Change events for the waiting room, listing the participants who arrived or left.
 */
package com.ralnoren.bluejeanssdk.meeting

sealed class WaitingRoomParticipantEvent {
    data class Added(val participants: List<ParticipantsService.Participant>) : WaitingRoomParticipantEvent()
    data class Removed(val participants: List<ParticipantsService.Participant>) : WaitingRoomParticipantEvent()
}
