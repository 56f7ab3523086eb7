package com.rensatia.adv.model.groupchat;

import com.rensatia.adv.model.BaseResponseHolder;

/**
 * The "response" object of the group chat services: status and message.
 */
public class GroupChatResponse extends BaseResponseHolder {
}
