/*
 * Pairs a row view and its separator line, set through the parent holder's setters, with the
 * shared record the row shows.
 */
package com.rensatia.adv.holder;

import android.view.View;

import com.rensatia.adv.model.shareprospects.SharedIbo;

public class AlreadySharedIBOViewHolder extends ShareUserViewHolder{

	public SharedIbo sharedIbo;

	public AlreadySharedIBOViewHolder(View row, View line, SharedIbo sharedIbo) {
		super();
		this.setRow(row);
		this.setLine(line);
		this.sharedIbo = sharedIbo;
	}
	
}
