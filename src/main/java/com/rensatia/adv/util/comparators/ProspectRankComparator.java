/*
 * Orders SectionListItem entries by the integer rank of their LtdPAProspectInfo, lowest first.
 */
package com.rensatia.adv.util.comparators;

import com.rensatia.adv.model.SectionListItem;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;

import java.util.Comparator;

public class ProspectRankComparator implements Comparator {


    public ProspectRankComparator() {
        /* EMPTY CONSTRUCTOR */
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compare((SectionListItem) o1, (SectionListItem) o2);
    }

    public int compare(SectionListItem item1, SectionListItem item2) {
        LtdPAProspectInfo prospectInfo = (LtdPAProspectInfo) item1.getItem();
        LtdPAProspectInfo prospectInfo_ = (LtdPAProspectInfo) item2.getItem();

        prospectInfo.setRank(prospectInfo.getRank());
        prospectInfo_.setRank(prospectInfo_.getRank());
        // If getRank returns a boxed value, a null rank throws when it is unboxed into an int.
        int data1 = prospectInfo.getRank();
        int data2 = prospectInfo_.getRank();
        int result = 0;
        // The result is always -1, 0 or 1. For ranks 1 and 3 the method gives -1, so rank 1 sorts
        // first. Equal ranks give 0, so a stable sort keeps their incoming order.
        if (data1 > data2) {
            result = 1;
        } else if (data1 < data2) {
            result = -1;
        } else {
            result = 0;
        }
        return result;
    }
}
