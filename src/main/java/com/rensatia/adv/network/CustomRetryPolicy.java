package com.rensatia.adv.network;

import com.octo.android.robospice.retry.DefaultRetryPolicy;

public class CustomRetryPolicy extends DefaultRetryPolicy{

    public CustomRetryPolicy(int retryCount) {
        // Waits 2,500 ms between attempts; a multiplier of 1.0 keeps that delay fixed rather than
        // growing.
        super(retryCount, 1000*2+500, 1.0f);

    }
}
