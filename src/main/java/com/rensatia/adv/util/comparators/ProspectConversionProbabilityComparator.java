package com.rensatia.adv.util.comparators;

import com.rensatia.adv.model.SectionListItem;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;

import java.util.Comparator;

public class ProspectConversionProbabilityComparator implements Comparator {

    public ProspectConversionProbabilityComparator() {
        /* EMPTY CONSTRUCTOR */
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compare((SectionListItem) o1, (SectionListItem) o2);
    }

    public int compare(SectionListItem o1, SectionListItem o2) {
        SectionListItem item1 = o1;
        SectionListItem item2 = o2;

        // Throws ClassCastException if the item is not an LtdPAProspectInfo.
        LtdPAProspectInfo prospectInfo = (LtdPAProspectInfo) item1.getItem();
        LtdPAProspectInfo prospectInfo2 = (LtdPAProspectInfo) item2.getItem();

        Double conversionProbability = prospectInfo.getConversionProbability();
        // Arguments are swapped, giving a descending order: 0.9 sorts before 0.2.
        Double conversionProbability_ = Double.valueOf(prospectInfo2.getConversionProbability()).doubleValue();
        return conversionProbability_.compareTo(conversionProbability);
    }
}
