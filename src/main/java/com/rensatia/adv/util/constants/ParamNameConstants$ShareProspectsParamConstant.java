package com.rensatia.adv.util.constants;

public enum ParamNameConstants$ShareProspectsParamConstant {
	/**
	 * Parameter names for a share request; the ids fields hold lists of identifiers.
	 */
	PROSPECT_IDS("prospect_ids"), IBO_IDS("ibo_ids"), SHARING_IBO(
			"sharing_ibo");

	private String value;

	private ParamNameConstants$ShareProspectsParamConstant(String value) {
		setValue(value);
	}

	public String getValue() {
		return this.value;
	}

	private void setValue(String value) {
		this.value = value;
	}
}
