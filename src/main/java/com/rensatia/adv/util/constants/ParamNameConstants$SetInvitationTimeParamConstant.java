package com.rensatia.adv.util.constants;

public enum ParamNameConstants$SetInvitationTimeParamConstant {
	/**
	 * TYPE is sent as "tmp_type", so renaming the constant does not change the wire name.
	 */
	PROSPECT_ID("prospect_id"), TIME("time"), TYPE("tmp_type"),INVITE_TYPE("invite_type") ;

	private String value;

	private ParamNameConstants$SetInvitationTimeParamConstant(String value) {
		setValue(value);
	}

	public String getValue() {
		return this.value;
	}

	private void setValue(String value) {
		this.value = value;
	}
}
