package com.rensatia.adv.holder;

public abstract class BaseViewHolder {

	/**
	 * Fully qualified class name of the concrete holder, fixed per instance for use as a log tag.
	 */
	public final String tag = this.getClass().getName();
	
}
