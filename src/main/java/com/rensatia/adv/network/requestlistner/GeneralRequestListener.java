/*
 * Forwards a failure or a success to a RequestResponseListener and tags each one with the request
 * code fixed at construction, so one listener can tell several requests apart.
 */
package com.rensatia.adv.network.requestlistner;

public class GeneralRequestListener {
    public RequestResponseListener listener;
    public int requestCode;

    public GeneralRequestListener(RequestResponseListener requestListener, int requestCode) {
        this.listener = requestListener;
        this.requestCode = requestCode;
    }

    public void onRequestFailure(Exception spiceException) {
        listener.onFailure(spiceException, requestCode);

    }


    public void onRequestSuccess(Object result) {
        listener.onSuccess(result, requestCode);
    }

}
