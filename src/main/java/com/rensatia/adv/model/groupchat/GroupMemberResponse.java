package com.rensatia.adv.model.groupchat;

import com.rensatia.adv.model.BaseResponseHolder;

/**
 * The "response" object of the group member services: status and message.
 */
public class GroupMemberResponse extends BaseResponseHolder {
}
