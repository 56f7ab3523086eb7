package com.rensatia.adv.model;

/**
 * The "response" object of sharing prospects and of recording invitations: status and message.
 */
public class ShareProspectResponse extends BaseResponseHolder {
}
