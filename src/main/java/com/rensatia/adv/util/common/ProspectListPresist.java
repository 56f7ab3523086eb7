/*
 * Shared holder for a refresh flag, created on first use with the flag false; callers set it and
 * later read it through isRefresh.
 */
package com.rensatia.adv.util.common;

public final class ProspectListPresist {

    public static ProspectListPresist instance = null;

    public boolean refresh = false;

    public static ProspectListPresist getInstance() {
        if (instance == null) {
            instance = new ProspectListPresist();
        }
        return instance;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
