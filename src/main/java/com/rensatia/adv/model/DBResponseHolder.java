/*
 * Carries a list whose elements may be any subclass of ImplementationBase; because of the
 * wildcard, the list can be read but not added to.
 */
package com.rensatia.adv.model;

import com.antlersoft.android.dbimpl.ImplementationBase;

import java.util.List;

public class DBResponseHolder {
	
	private List<? extends ImplementationBase> result;

	public List<? extends ImplementationBase> getResult() {
		return result;
	}

	public void setResult(List<? extends ImplementationBase> result) {
		this.result = result;
	}
	
}
