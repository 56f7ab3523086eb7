/*
 * Reply model whose data is a nested Tabs object holding three int flags, one per tab, mapped from
 * the discover, info_session and register keys.
 */
package com.rensatia.adv.model.prospecttabvisibility;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.model.BaseResponseHolder;

/**
 * The "response" object of a prospect's tab settings: 1 shows a tab, 0 hides it.
 */
public class ProspectTabsVisibilityResponse extends BaseResponseHolder {

	private Tabs data;

	public Tabs getData() {
		return data;
	}

	public static class Tabs {

		/**
		 * A key missing from the reply leaves its flag at 0, which reads as hidden.
		 */
		private int discover;

		@SerializedName("info_session")
		private int infoSession;

		private int register;

		public int getDiscover() {
			return discover;
		}

		public int getInfoSession() {
			return infoSession;
		}

		public int getRegister() {
			return register;
		}
	}
}
