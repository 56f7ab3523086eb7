package com.rensatia.adv.util.constants;

public enum ParamNameConstants$LoginIboParamConstant {
	/**
	 * Values are request parameter names; UNIQUE_TOKEN is sent as "token", not as its constant
	 * name.
	 */
	USER_NAME("username"), PASSWORD("password"), EMAIL("email"), CLIENT_ID(
			"client_id"), CLIENT_SECRET("client_secret"), CLIENT_SCOPE(
			"client_scope"), UNIQUE_TOKEN("token");

	private String values;

	private ParamNameConstants$LoginIboParamConstant(String value) {
		setValues(value);
	}

	public String getValues() {
		return this.values;
	}

	private void setValues(String values) {
		this.values = values;
	}

}
