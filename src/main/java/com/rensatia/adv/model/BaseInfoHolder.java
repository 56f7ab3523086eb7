package com.rensatia.adv.model;

import com.rensatia.adv.util.config.Constants;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * A -holder which holds all base information that required to perform any action
 * Each specific action may have additional parameter. 
 * 
 */
public class BaseInfoHolder {
	
	/**
	 * Created by both constructors; may be replaced through setAllParams.
	 */
	private List<BasicNameValuePair> allParams ;

	private Class<?> responseClass;
	private Constants actionURL;
	
	public BaseInfoHolder() {
		super();
		allParams = new ArrayList<>();
	}
	
	/**
	 * This constructor also creates allParams.
	 */
	public BaseInfoHolder(Class<?> responseClass, Constants actionURL) {
		super();
		allParams = new ArrayList<>();
		this.responseClass = responseClass;
		this.actionURL = actionURL;
	}
	
	/**
	 * Duplicate keys are kept as separate pairs in insertion order.
	 */
	public void addParam(final String key, final String value) {
		allParams.add(new BasicNameValuePair(key, value));
	}
	
	public List<BasicNameValuePair> getAllParams() {
		return allParams;
	}
	public void setAllParams(List<BasicNameValuePair> allParams) {
		this.allParams = allParams;
	}
	public Class<?> getResponseClass() {
		return responseClass;
	}
	public void setResponseClass(Class<?> responseClass) {
		this.responseClass = responseClass;
	}
	public Constants getActionURL() {
		return actionURL;
	}
	public void setActionURL(Constants actionURL) {
		this.actionURL = actionURL;
	}

	@Override
	public String toString() {
		return "BaseInfoHolder [allParams=" + allParams + ", responseClass=" + responseClass + ", actionURL="
				+ actionURL + "]";
	}
}
