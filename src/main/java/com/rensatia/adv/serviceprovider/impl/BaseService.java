/*
 * Abstract base for service implementations. It holds a Context and an AppDebuger and has a helper
 * that builds a RequestDTO from a context, a request mode and a response class.
 */
package com.rensatia.adv.serviceprovider.impl;

import android.content.Context;

import com.rensatia.adv.network.request.RequestDTO;
import com.rensatia.adv.util.constants.RequestModeConstant;

import utils.AppDebuger;

public abstract class BaseService {

	/*
	 * Context object
	 */
	public Context context;

	/*
	 * AppDebuger object
	 */
	public AppDebuger appDebuger;

	public BaseService() {
		setAppDebuger(AppDebuger.init());
	}

	/**
	 * Database-backed subclasses call this constructor; ChatServiceDatabaseProviderImpl later
	 * reads the stored context through getContext().
	 */
	public BaseService(Context baseFragmentActivity) {
		setAppDebuger(AppDebuger.init());
		setContext(baseFragmentActivity);
	}

	/**
	 * Uses the context passed in rather than the stored field, so a service made with the
	 * no-argument constructor can still build requests.
	 */
	public RequestDTO getRequestDTO(Context context,
			RequestModeConstant requestModeConstant, Class responseClass) {
		RequestDTO requestDTO = new RequestDTO();
		requestDTO.setContext(context);
		requestDTO.setRequestMode(requestModeConstant);
		requestDTO.setResponseClass(responseClass);
		return requestDTO;
	}

	/**
	 * setter method of AppDebuger
	 * 
	 * @param appDebuger
	 *            for debugger
	 */
	public void setAppDebuger(AppDebuger appDebuger) {
		this.appDebuger = appDebuger;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
