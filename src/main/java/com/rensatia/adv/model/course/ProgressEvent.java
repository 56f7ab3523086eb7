/*
 * Mutable event that a sender fills through the setters before posting, and a subscriber reads
 * through the getters. content is typed Object, so a reader must test it with instanceof before
 * casting, and must allow null for the exit event.
 */
package com.rensatia.adv.model.course;

/**
 * EventBus event about media playback. eventType is one of "media_progress_event",
 * "media_completed_event", "media_pause_event", "media_resume_event" and "media_exit_event";
 * content is the item played (a GiftHolder, DiscoverContent or CourseStep), null for the exit
 * event; duration is the position or length in milliseconds, and mediaPausedDuration the
 * position in seconds at which the item was paused.
 */
public class ProgressEvent {

	private String eventType;
	private Object content;
	/**
	 * An int of milliseconds holds up to about 24 days, far beyond any single media item.
	 */
	private int duration;
	/**
	 * The unit differs from duration: a pause at one and a half minutes gives duration 90000 but
	 * mediaPausedDuration 90.
	 */
	private int mediaPausedDuration;

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getMediaPausedDuration() {
		return mediaPausedDuration;
	}

	public void setMediaPausedDuration(int mediaPausedDuration) {
		this.mediaPausedDuration = mediaPausedDuration;
	}

	@Override
	public String toString() {
		return "ProgressEvent [eventType=" + eventType + ", content=" + content + ", duration=" + duration
				+ ", mediaPausedDuration=" + mediaPausedDuration + "]";
	}
}
