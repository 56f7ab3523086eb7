/*
 * Holds a body part and a text part side by side. Each is read and replaced through plain
 * accessors.
 */
package com.rensatia.adv.model.chat;

public class Data {
	private Body body;
	private Text text;

	public Body getBody() {
		return body;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public Text getText() {
		return text;
	}

	public void setText(Text text) {
		this.text = text;
	}
	
}
