package com.rensatia.adv.model.prospecttabvisibility;

import com.rensatia.adv.model.BaseResponseHolder;

/**
 * The "response" object of setting one of a prospect's tabs: status and message.
 */
public class ProspectVisibilityResponse extends BaseResponseHolder {
}
