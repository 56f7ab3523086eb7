/*
 * Reply model whose data is a list of TemplateData wrappers; readers must check that the list is
 * non-null and non-empty before taking its first entry.
 */
package com.rensatia.adv.model.template;

import com.rensatia.adv.model.BaseResponseHolder;

import java.util.List;

/**
 * The "response" object of the e-mail and text templates: the template is the first entry of data.
 */
public class TemplateResponse extends BaseResponseHolder {

	private List<TemplateData> data;

	public List<TemplateData> getData() {
		return data;
	}

	@Override
	public String toString() {
		return "TemplateResponse [status=" + isStatus() + ", message=" + getMessage() + ", data=" + data + "]";
	}
}
