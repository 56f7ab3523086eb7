/*
 * Holds one prospect record as the data part of a prospect-details reply; toString embeds the
 * prospect's own toString output.
 */
package com.rensatia.adv.model.prospectdetails;

import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;

public class ProspectDetailsData {
    private LtdPAProspectInfo prospect;

    public LtdPAProspectInfo getProspect() {
        return prospect;
    }

    public void setProspect(LtdPAProspectInfo prospect) {
        this.prospect = prospect;
    }

    @Override
    public String toString() {
        return "ProspectDetailsData [prospect=" + prospect + "]";
    }
}
