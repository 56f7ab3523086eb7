/*
 * Holds one event's details and its speaker list as read from JSON, with plain accessors and a
 * toString that nests both.
 */
package com.rensatia.adv.model.speakers;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventDetailData {
    
    /**
     * The JSON keys event_detail and event_speakers bind to these two fields; either stays null if
     * its key is missing.
     */
    @SerializedName(value = "event_detail")
    private EvenDetail eventDetail;

    @SerializedName(value = "event_speakers")
    private List<SpeakerListData> eventSpeakers;

    public EvenDetail getEventDetail() {
        return eventDetail;
    }

    public void setEventDetail(EvenDetail event_detail) {
        this.eventDetail = event_detail;
    }

    public List<SpeakerListData> getEventSpeakers() {
        return eventSpeakers;
    }

    public void setEventSpeakers(List<SpeakerListData> event_speakers) {
        this.eventSpeakers = event_speakers;
    }

    @Override
    public String toString() {
        return "EventDetailData{" +
                "eventDetail=" + eventDetail +
                ", eventSpeakers=" + eventSpeakers +
                '}';
    }
}
