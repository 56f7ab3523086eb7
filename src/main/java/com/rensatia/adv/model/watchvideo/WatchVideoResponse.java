package com.rensatia.adv.model.watchvideo;

import com.rensatia.adv.model.BaseResponseHolder;

/**
 * The "response" object of marking the intro video as watched: status and message.
 */
public class WatchVideoResponse extends BaseResponseHolder {
}
