/*
 * Immutable event carrying one int type, fixed at construction and read with getType.
 */
package com.rensatia.adv.model;

/**
 * EventBus event telling the tab screens to recheck which tabs to show; type is the push ntype
 * that caused it, or -1 when the tabs were just fetched.
 */
public class TabVisibility {

	private int type;

	public TabVisibility(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}
}
