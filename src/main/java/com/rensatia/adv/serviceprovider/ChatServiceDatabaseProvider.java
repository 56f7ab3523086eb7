/*
 * Declares lookups of one user's chat buddies and of all stored chats.
 */
package com.rensatia.adv.serviceprovider;

import java.util.List;

public interface ChatServiceDatabaseProvider {
	List getBuddyList(String userId);

	List getListOFChats();
}
