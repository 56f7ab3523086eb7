package com.rensatia.adv.model.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains all message of chat room {@link #messages} and general information of chat room
 * {@link #info} 
 *
 */
public class ChatRoom {

	/*
	 * Collection of chat messages
	 */
	private List<ChatMessage> messages = new ArrayList<ChatMessage>();

	/*
	 * general information of chat
	 */
	private ChatInfo info;
	
	/**
	 * Initialize {@link ChatRoom} with given data
	 * @param messages ArrayList collection of messages
	 * @param info {@link ChatInfo} general information
	 */
	public ChatRoom(List<ChatMessage> messages, ChatInfo info) {
		// The given list is kept as passed, not copied, so later changes to it show up in this
		// room and a null here replaces the default empty list.
		this.messages = messages;
		this.info = info;
	}
	
	/**
	 * Returns ArrayList collection of {@link com.rensatia.adv.model.chat.ChatMessage ChatMessage}
	 * @return ArrayList message collection
	 */
	public List<ChatMessage> getMessages() {
		return messages;
	}
	
	/**
	 * Update messages into chat
	 * @param messages ArrayList collection of {@link com.rensatia.adv.model.chat.ChatMessage ChatMessage}
	 */
	public void setMessages(List<ChatMessage> messages) {
		// Like the constructor, this keeps the caller's list itself and accepts null.
		this.messages = messages;
	}
	
	/**
	 * Returns General information of chat as object
	 * @return {@link ChatInfo} object
	 */
	public ChatInfo getInfo() {
		return info;
	}
	
	/**
	 * Assign general information of chat
	 * @param info {@link ChatInfo} general information
	 */
	public void setInfo(ChatInfo info) {
		this.info = info;
	}
	
}
