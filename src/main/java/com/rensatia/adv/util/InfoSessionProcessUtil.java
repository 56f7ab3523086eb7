package com.rensatia.adv.util;

import com.rensatia.adv.activity.DefaultTabActivity;
import com.rensatia.adv.adapter.InfoSessionAdapter;
import com.rensatia.adv.model.infosession.InfoSessionBaseModel;
import com.rensatia.adv.model.infosession.InfoSessionBeanImpl;
import com.rensatia.adv.util.common.TemplatesViewFields;

import java.util.ArrayList;
import java.util.List;

/**
 * This utility class contains helpers for processing Info Session lists and
 * selections.
 */
public abstract class InfoSessionProcessUtil {


	/**
	 * Sets all selected items as checked in InfoSession list view.
	 *
	 * @param infoSessions       the info sessions
	 * @param templatesViewFields the templates view fields
	 */
	public static void setItemsAsCheckedInInfoSessionList(List infoSessions, TemplatesViewFields templatesViewFields) {
		// Nids are compared with contentEquals, so a match is case-sensitive; a null list here
		// throws NullPointerException.
		for (InfoSessionBaseModel infoSessionModel : templatesViewFields.getInfoSessionResponseDataList()) {
			for (Object info : infoSessions) {
				// Every element of infoSessions must be an InfoSessionBeanImpl, or the cast throws
				// ClassCastException.
				if (((InfoSessionBeanImpl) info).getNid().contentEquals(infoSessionModel.getNid())) {
					((InfoSessionBeanImpl) info).setChecked(true);
					// Only the first list entry with a matching nid is checked; later duplicates
					// stay unchecked.
					break;
				}
			}

		}
	}


	/**
	 * Splits the InfoSessions in list.
	 *
	 * @param nids             the nids
	 * @param infoSessionsList the info sessions list
	 * @return the list
	 */
	public static List splitInfoSessionsInList(String nids, List infoSessionsList) {
		// A trailing comma adds no empty token, and an empty nids string yields one empty token
		// that matches only an empty nid.
		String[] nidsSplit = nids.split(",");
		List infoSessions = new ArrayList();
		for (int i = 0; i < nidsSplit.length; i++) {
			for (InfoSessionBaseModel teleSession : (List<InfoSessionBeanImpl>) infoSessionsList) {
				// Result order follows the nids string, so "3,1" returns session 3 before session
				// 1; unmatched nids are dropped and a repeated nid is added twice.
				if (teleSession.getNid().contentEquals(nidsSplit[i])) {
					infoSessions.add(teleSession);
					break;
				}
			}
		}
		return infoSessions;
	}


	/**
	 * Adds the checked Info Sessions of the adapter to the selected list,
	 * skipping those already added, and returns to the previous fragment.
	 *
	 * @param infoSessionAdapter the info session adapter
	 * @param activity           the activity
	 */
	public static void onInfoSessionSelectionComplete(InfoSessionAdapter infoSessionAdapter, DefaultTabActivity activity) {
		TemplatesViewFields templatesViewFields = TemplatesViewFields.getInstance(true);
		if (templatesViewFields != null) {
			// The selected list is created lazily so the duplicate scan and add below never hit
			// null.
			if (templatesViewFields.getInfoSessionResponseDataList() == null)
				templatesViewFields.setInfoSessionResponseDataList(new ArrayList());
			for (InfoSessionBeanImpl session : (List<InfoSessionBeanImpl>) infoSessionAdapter.getFilteredList()) {
				boolean is_already_added = false;
				if (session.isChecked()) {
					for (int i = 0; i < templatesViewFields.getInfoSessionResponseDataList().size(); i++) {
						// Unlike the helpers above, this comparison ignores case, so "AB12" counts
						// as already added when "ab12" is present.
						if (templatesViewFields.getInfoSessionResponseDataList().get(i).getNid().equalsIgnoreCase(session.getNid())) {
							is_already_added = true;
							break;
						}
					}
					if (!is_already_added) {
						templatesViewFields.getInfoSessionResponseDataList().add(session);
					}
				}
			}
			// Attachment mode is set before the pop so the returning fragment can read it when it
			// shows again.
			templatesViewFields.setReload(false);
			templatesViewFields.setAttachmentMode(true);
			activity.popFragments();
		}
	}


}
