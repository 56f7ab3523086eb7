/*
 * Relays the server reply to a mark-gift-as-played request to a content response handler, flagging
 * the gift as played only on a successful reply.
 */
package com.rensatia.adv.contentmanager;

import com.rensatia.adv.listener.ContentResponseHandler;
import com.rensatia.adv.model.ResponseData;
import com.rensatia.adv.model.gift.recivegifts.GiftHolder;
import com.rensatia.adv.retrofit.ServerConnectListener;
import com.rensatia.adv.retrofit.ServerResponse;

public class GiftMarkAsPlayedResponseListener implements ServerConnectListener {
    public ContentResponseHandler responseListener;
    public GiftHolder gift;
    public GiftMarkAsPlayedResponseListener(ContentResponseHandler responseListener, GiftHolder gift) {
        this.responseListener = responseListener;
        this.gift = gift;
    }


    @Override
    public void onSuccess(Object serverResponse, int requestId) {
        // 123 = mark-as-played request; 12 = mark-gift-as-played action
        if (requestId == 123) {
            // A reply with a false status is passed on as a failure with no message, and successes
            // for other request ids are ignored.
            if (((ResponseData) serverResponse).isStatus()) {
                gift.setIsPlayed(true);
                responseListener.onSuccess(12, gift);
            } else
                responseListener.onFailure(null);
        }
    }

    @Override
    public void onFailure(ServerResponse serverResponse, int requestId) {
        // Failures are forwarded with the server's message whatever the request id.
        responseListener.onFailure(serverResponse.getMessage());
    }
}
