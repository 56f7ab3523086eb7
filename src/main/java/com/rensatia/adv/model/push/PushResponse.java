package com.rensatia.adv.model.push;

import com.rensatia.adv.model.BaseResponseHolder;

/**
 * The "response" object of the push services: status and message.
 */
public class PushResponse extends BaseResponseHolder {
}
