/*
 * Plain holder for one WatchVideoResponse; toString embeds the wrapped object's string form.
 */
package com.rensatia.adv.model.watchvideo;

public class WatchVideoResponseHolder  {

    private WatchVideoResponse response;

    public WatchVideoResponse getResponse() {
        return response;
    }

    public void setResponse(WatchVideoResponse response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return "WatchVideoResponseHolder [response=" + response + "]";
    }
}
