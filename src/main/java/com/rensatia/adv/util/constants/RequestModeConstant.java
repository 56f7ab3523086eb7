/*
 * Request modes with fixed codes that skip 2 and 5, so getMode differs from ordinal.
 */
package com.rensatia.adv.util.constants;

public enum RequestModeConstant {
	ONLINE(0), CACHE(1), INSERT(3), CONTACT_LIST(4), ONLINE_JSON_PAYLOAD(6);

	private final int mode;

	private RequestModeConstant(int mode) {
		this.mode = mode;
	}

	public int getMode() {
		return this.mode;
	}
}
