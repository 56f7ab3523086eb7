package com.rensatia.adv.holder;

import android.view.View;

public abstract class BaseViewHolder {

	/**
	 * Fully qualified class name of the concrete holder, fixed per instance for use as a log tag.
	 */
	public final String tag = this.getClass().getName();

	/**
	 * Looks up the row's views; every holder implements it for its own layout.
	 */
	public abstract void initComponents(View v);

}
