/*
 * Keeps RoboSpice's default retry delay and backoff multiplier but takes the retry count from the
 * caller.
 */
package com.rensatia.adv.network;

import com.octo.android.robospice.retry.DefaultRetryPolicy;

public class CustomRetryPolicy extends DefaultRetryPolicy{

    public CustomRetryPolicy(int retryCount) {
        super(retryCount, DEFAULT_DELAY_BEFORE_RETRY, DEFAULT_BACKOFF_MULT);

    }
}
