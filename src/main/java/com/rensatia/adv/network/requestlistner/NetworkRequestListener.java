/*
 * Bridges RoboSpice request results to RequestResponseListener and passes along the request code
 * given at construction. It has the same shape as GeneralRequestListener but is bound to
 * RoboSpice's RequestListener.
 */
package com.rensatia.adv.network.requestlistner;

import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

public class NetworkRequestListener implements RequestListener {

    public RequestResponseListener listener;
    public int requestCode;

    public NetworkRequestListener(RequestResponseListener requestListener, int requestCode) {
        this.listener = requestListener;
        this.requestCode = requestCode;
    }

    /**
     * The SpiceException is handed on as a plain Exception, which is the type
     * RequestResponseListener.onFailure accepts.
     */
    @Override
    public void onRequestFailure(SpiceException spiceException) {
        listener.onFailure(spiceException, requestCode);

    }

    @Override
    public void onRequestSuccess(Object result) {
        listener.onSuccess(result, requestCode);
    }
}
