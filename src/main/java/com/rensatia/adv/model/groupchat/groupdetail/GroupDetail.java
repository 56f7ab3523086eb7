package com.rensatia.adv.model.groupchat.groupdetail;

/**
 * One entry of a group detail's "group" list; the app reads none of its keys.
 */
public class GroupDetail {
}
