/*
 * Reads chat data from the local database through the adapter taken from DBAdapter.getInstance in
 * the constructor. It returns the buddy list for one user and turns every stored chat row into a
 * ChatMessage summary. getListOFChats also uses the Context held by BaseService to read the
 * current user's id from preferences and work out the other party in each chat.
 */
package com.rensatia.adv.serviceprovider.impl;

import android.content.Context;

import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.database.bean.beanimpl.MyChatBuddiesBeanImpl;
import com.rensatia.adv.model.chat.ChatInfo;
import com.rensatia.adv.model.chat.ChatMessage;
import com.rensatia.adv.serviceprovider.ChatServiceDatabaseProvider;
import com.rensatia.adv.util.common.AppPreference;

import java.util.ArrayList;
import java.util.List;

/**
 * ChatServiceDatabaseProvider implementation
 */
public class ChatServiceDatabaseProviderImpl extends BaseService implements
		ChatServiceDatabaseProvider {

	public DBAdapter dataBaseAdapter;

	public ChatServiceDatabaseProviderImpl(Context baseFragmentActivity) {
		super(baseFragmentActivity);
		setDataBaseAdapter(DBAdapter.getInstance(baseFragmentActivity));
	}

	public DBAdapter getDataBaseAdapter() {
		return dataBaseAdapter;
	}

	public void setDataBaseAdapter(DBAdapter dataBaseAdapter) {
		this.dataBaseAdapter = dataBaseAdapter;
	}

	@Override
	public List getBuddyList(String userId) {
		// escape single quotes so the id cannot break out of the SQL literal
		String safeUserId = userId == null ? null : userId.replace("'", "''");
		// Each single quote is doubled so the id stays inside the quoted literal. A null id is
		// joined as the text null and so only matches rows whose USER_ID is literally that word.
		String query = "select * from CHAT_BUDDY where USER_ID='" + safeUserId
				+ "' ORDER BY NAME ASC ";
		List buddyList = new ArrayList();
		// Rows come back as MyChatBuddiesBeanImpl objects. A null or empty result gives an empty
		// list, never null.
		List arr = getDataBaseAdapter().getData(
				MyChatBuddiesBeanImpl.class.getName(), query);
		if (arr != null && !arr.isEmpty()) {
			for (Object object : arr) {
				MyChatBuddiesBeanImpl impl = (MyChatBuddiesBeanImpl) object;
				buddyList.add(impl);
			}
		}
		return buddyList;
	}

	@Override
	public List getListOFChats() {

		// Every row of CHAT_INFO is read with no filter, and a null result gives an empty list.
		List chatInfoList = dataBaseAdapter.getData(
				ChatInfo.class.getName(), "select * from CHAT_INFO");

		List chatMessages = new ArrayList();
		if (chatInfoList != null) {
			for (Object object : chatInfoList) {
				ChatInfo chatInfo = (ChatInfo) object;
				ChatMessage chatMessage = new ChatMessage();
				chatMessage.setChatId(chatInfo.getChat_id());
				chatMessage.setText(chatInfo.getLast_message());

				chatMessage.setSender(chatInfo.getLast_message_sender());
				chatMessage.setTimestamp(chatInfo
						.getLast_message_sent_date_Long());
				chatMessage.setChatUserName(chatInfo.getChatWithName());
				String id = AppPreference.getValue(getContext(),
						"openfire_id");
				// The chat id is split on underscore, and whichever part does not match the
				// current user's id, ignoring case, is the other party. For example, with id u1
				// both u1_u2 and u2_u1 give u2. If the stored id is null, the first part is used.
				String[] array = chatInfo.getChat_id().split("_");
				if (array[0].equalsIgnoreCase(id))
					id = array[1];
				else {
					id = array[0];
				}
				chatMessage.setChatUserId(id);
				chatMessages.add(chatMessage);

			}
		}
		return chatMessages;
	}

}
