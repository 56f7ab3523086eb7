/*
 * TextView that, when inflated from layout XML with attributes, switches its typeface to the
 * League Gothic font loaded from the app's assets through the application context.
 */
package com.rensatia.adv.util.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.rensatia.adv.application.ApplicationController;

public class LeagueGothicRegularTextView extends TextView {

	public LeagueGothicRegularTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public final void init(AttributeSet attrs) {
		if (attrs != null) {
			// A new Typeface is created from assets for each view instance.
			Typeface myTypeface = Typeface.createFromAsset(ApplicationController.getAppContext().getAssets(), "fonts/league_gothic_regular.ttf");
			setTypeface(myTypeface);
		}
	}
}
