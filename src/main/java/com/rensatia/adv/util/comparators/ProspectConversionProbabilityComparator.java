/*
 * Orders SectionListItem entries by the conversion probability of their LtdPAProspectInfo, from
 * highest to lowest. Each item must hold an LtdPAProspectInfo, or the cast throws.
 */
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

    public int compare(SectionListItem item1, SectionListItem item2) {
        LtdPAProspectInfo prospectInfo = (LtdPAProspectInfo) item1.getItem();
        LtdPAProspectInfo prospectInfo2 = (LtdPAProspectInfo) item2.getItem();

        Double conversionProbability = prospectInfo.getConversionProbability();
        Double conversionProbability_ = prospectInfo2.getConversionProbability();
        // The operands are swapped to get descending order. If item1 has 0.8 and item2 has 0.3,
        // then 0.3.compareTo(0.8) is negative and item1 comes first. A null probability throws
        // NullPointerException.
        return conversionProbability_.compareTo(conversionProbability);
    }
}
