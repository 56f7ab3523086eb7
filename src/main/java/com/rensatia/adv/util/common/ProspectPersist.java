package com.rensatia.adv.util.common;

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

    /**
     * Lazily creates the single instance; the null check is not synchronized.
     */
    public static ProspectPersist getInstance() {
        if (instance == null) {
            instance = new ProspectPersist();
        }
        return instance;
    }

    public List getProspects() {
        return prospects;
    }

    public void setProspects(List prospects) {
        this.prospects = prospects;
    }

    public void nullifyData() {
        // Clears only the static reference; the next getInstance call creates a fresh object with
        // prospects set to null.
        instance = null;
    }
}
