// Stand-in for ExoMedia 4.x's prepared callback (only 5.0.0, a different API, is served).
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {

    void onPrepared();
}
