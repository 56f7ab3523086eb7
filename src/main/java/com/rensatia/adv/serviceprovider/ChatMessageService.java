package com.rensatia.adv.serviceprovider;

import com.rensatia.adv.listener.IEventListner;

/**
 * Contract for pushing one chat message to a member as a push notification; the result is reported
 * through the listener.
 */
public interface ChatMessageService {
	/**
	 * Sends a chat push notification to the given member
	 * 
	 * @param toMemberId
	 * @param messageToSend
	 * @param chatId
	 * @param messageId
	 * @param iEventListner
	 */
	void sendChatMessage(String toMemberId, String messageToSend,
			String chatId, String messageId, IEventListner iEventListner);
}
