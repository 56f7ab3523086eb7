/*
 * Orders SectionListItem entries by the "first last" full name of their LtdPAProspectInfo,
 * ignoring case, so the first name decides the order before the last name.
 */
package com.rensatia.adv.util.comparators;

import com.rensatia.adv.model.SectionListItem;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;

import java.util.Comparator;

public class ProspectFirstNameComparator implements Comparator {

    public ProspectFirstNameComparator() {
        /* EMPTY CONSTRUCTOR */
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compare((SectionListItem) o1, (SectionListItem) o2);
    }

    public int compare(SectionListItem item1, SectionListItem item2) {
        LtdPAProspectInfo propsectInfo = (LtdPAProspectInfo) item1.getItem();
        LtdPAProspectInfo propsectInfo2 = (LtdPAProspectInfo) item2.getItem();

        // A null name part becomes "null" in the string. "Amy Zed" sorts before "amy Abe" because
        // the first names tie while the space and last name still differ.
        String fullName = propsectInfo.getFirstName() + " " + propsectInfo.getLastName();
        String fullName2 = propsectInfo2.getFirstName() + " " + propsectInfo2.getLastName();
        return fullName.compareToIgnoreCase(fullName2);
    }
}
