/*
 * Keeps one list of prospects in a process-wide instance that is created lazily, so screens can
 * pass the list to each other. getInstance builds the instance on its first call, and nullifyData
 * drops it.
 */
package com.rensatia.adv.util.common;

import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;

import java.util.List;

/**
 * This class is used to persist
 * Prospect related
 * Information
 *
 */
public final class ProspectPersist {

    public static ProspectPersist instance;
    public List prospects;

    public static ProspectPersist getInstance() {
        if (instance == null) {
            instance = new ProspectPersist();
        }
        return instance;
    }

    public List<LtdPAProspectInfo> getProspects() {
        return prospects;
    }

    public void setProspects(List prospects) {
        this.prospects = prospects;
    }

    /**
     * Only the static reference is cleared, so the next getInstance returns a new holder whose
     * prospects is null. A caller that kept the old holder still sees the old list.
     */
    public void nullifyData() {
        instance = null;
    }
}
