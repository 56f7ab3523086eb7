/*
 * Wrapper around one mutable Template field, filled when a reply is parsed or through setTemplate;
 * toString uses the Template's own toString.
 */
package com.rensatia.adv.model.template;

/**
 * One entry of a template reply's data list, holding the template under the "template" key.
 */
public class TemplateData {

	private Template template;

	public Template getTemplate() {
		return template;
	}

	public void setTemplate(Template template) {
		this.template = template;
	}

	@Override
	public String toString() {
		return "TemplateData [template=" + template + "]";
	}
}
