package com.rensatia.adv.util.constants;

public enum ParamNameConstants$InviteTypeForQuickAddProspects {
	/**
	 * Each value equals its constant name, so name() and getValue() are interchangeable today.
	 */
	invite_via_text("invite_via_text"), invite_via_email("invite_via_email");
	private String value;

	private ParamNameConstants$InviteTypeForQuickAddProspects(String value) {
		setValue(value);
	}

	public String getValue() {
		return this.value;
	}

	private void setValue(String value) {
		this.value = value;
	}
}
