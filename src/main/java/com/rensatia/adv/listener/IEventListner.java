package com.rensatia.adv.listener;

/**
 * A listener that can be used to listen to an asynchronous task that defines
 * both success AND failure callbacks.
 */
public interface IEventListner {

    /**
     * The status string carries the raw task result.
     */
    void onSuccess(String status);

    void onCancel();

}
