/*
 * Callback for request outcomes, where requestCode tells callers which of several requests
 * finished.
 */
package com.rensatia.adv.network.requestlistner;

public interface RequestResponseListener {

    void onFailure(Exception spiceException,int requestCode);

    void onSuccess(Object result,int requestCode);
}
