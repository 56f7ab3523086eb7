/*
 * Callback for an event's tag or its cancellation, each labelled with the caller's request code.
 */
package com.rensatia.adv.network.requestlistner;

public interface GenericIEventListener {
    void onSuccess(String tag, int requestCode);

    void onCancel(int requestCode);
}
