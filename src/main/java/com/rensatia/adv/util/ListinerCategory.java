package com.rensatia.adv.util;

/**
 * used for categorizing the listener interface objects
 */
public enum ListinerCategory {
	SEARCH, DOWNLOAD, EDIT_ATTACHMENT, MEDIA,FOCUS;
	public static ListinerCategory get(int index) {
		// Index is a position in declaration order; out of range throws
		// ArrayIndexOutOfBoundsException.
		return ListinerCategory.values()[index];
	}
}
