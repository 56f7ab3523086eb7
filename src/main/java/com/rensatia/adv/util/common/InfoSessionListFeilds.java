/*
 * Shared holder for a single reload flag, created on first getInstance call with the flag false
 * and set through setRelaod.
 */
package com.rensatia.adv.util.common;

public final class InfoSessionListFeilds {

   public boolean relaod;
    public static  InfoSessionListFeilds feilds;

    public static InfoSessionListFeilds getInstance() {
        if (feilds == null) {
            feilds = new InfoSessionListFeilds();
        }
        return feilds;
    }

    public void setRelaod(boolean relaod) {
        this.relaod = relaod;
    }

}
