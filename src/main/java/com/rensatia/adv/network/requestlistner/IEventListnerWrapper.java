/*
 * Adapts the IEventListner callbacks, which carry no request code, to GenericIEventListener by
 * adding the code fixed at construction, so one GenericIEventListener can serve several events.
 */
package com.rensatia.adv.network.requestlistner;

import com.rensatia.adv.listener.IEventListner;

public class IEventListnerWrapper implements IEventListner {

    public GenericIEventListener listener;
    public int requestCode;

    public IEventListnerWrapper(GenericIEventListener listener, int requestCode) {
        this.listener = listener;
        this.requestCode = requestCode;
    }

    @Override
    public void onSuccess(String eventTag) {
        listener.onSuccess(eventTag, requestCode);
    }

    @Override
    public void onCancel() {
        listener.onCancel(requestCode);
    }
}
