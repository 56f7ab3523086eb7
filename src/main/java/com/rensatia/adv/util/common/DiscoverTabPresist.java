/*
 * Holds one shared back-button flag in a single static instance, created on first use with the
 * flag set to false.
 */
package com.rensatia.adv.util.common;

public final class DiscoverTabPresist {

    public boolean backButtonPress;
    public static DiscoverTabPresist discoverTabPresist;

    public DiscoverTabPresist() {
        setBackButtonPress(false);
    }

    /**
     * Creates the instance on the first call; later calls return the same object unless the public
     * static field is replaced.
     */
    public static DiscoverTabPresist getInstance() {
        if (discoverTabPresist == null) {
            discoverTabPresist = new DiscoverTabPresist();
        }
        return discoverTabPresist;
    }

    public void setBackButtonPress(boolean backButtonPress) {
        this.backButtonPress = backButtonPress;
    }

}
