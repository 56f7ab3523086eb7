/*
 * Immutable event pairing a Snapshot with the event type and node ints given at construction; all
 * three are final and read through getters, and the snapshot is held as passed, not copied.
 */
package com.rensatia.adv.model.chat;

import firebase.mobile.client.model.Snapshot;

/**
 * EventBus event for a change under a chat node. eventType is one of the ChatNode TYPE_* values
 * (0 child added, 3 child changed) and node one of the NODE_REF_* values the listener was
 * added for.
 */
public class ChatEvent {

	private final Snapshot snapshot;
	private final int eventType;
	private final int node;

	public ChatEvent(Snapshot snapshot, int eventType, int node) {
		this.snapshot = snapshot;
		this.eventType = eventType;
		this.node = node;
	}

	public Snapshot getSnapshot() {
		return snapshot;
	}

	public int getEventType() {
		return eventType;
	}

	public int getNode() {
		return node;
	}
}
