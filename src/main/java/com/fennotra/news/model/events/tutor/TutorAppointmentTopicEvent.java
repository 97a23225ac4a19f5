/*
 * Holds one topic string, which is null until set. The getter calls isEmpty on it, so the setter
 * must run first.
 */
package com.fennotra.news.model.events.tutor;

public class TutorAppointmentTopicEvent {

    private String topic;

    public String getAppointmentTopic() {
        return topic.isEmpty() ? "" : this.topic;
    }

    public void setAppointmentTopic(String topic) {
        this.topic = topic;
    }
}
