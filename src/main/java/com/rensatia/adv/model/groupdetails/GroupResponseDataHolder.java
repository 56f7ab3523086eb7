package com.rensatia.adv.model.groupdetails;

import com.rensatia.adv.model.BaseResponseHolder;

/**
 * The "response" object of the group details services: status and message.
 */
public class GroupResponseDataHolder extends BaseResponseHolder {
}
