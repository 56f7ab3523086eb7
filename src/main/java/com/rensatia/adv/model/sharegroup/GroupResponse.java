package com.rensatia.adv.model.sharegroup;

import com.rensatia.adv.model.BaseResponseHolder;

/**
 * The "response" object of the share-to-group services: status and message.
 */
public class GroupResponse extends BaseResponseHolder {
}
