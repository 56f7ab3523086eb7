/*
 * Orders SectionListItem entries by the last name of their LtdPAProspectInfo, ignoring case. Items
 * with an empty last name come first. First names are not used to break ties.
 */
package com.rensatia.adv.util.comparators;

import com.rensatia.adv.model.SectionListItem;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;

import java.util.Comparator;

import utils.CommonValidationsUtils;

public class ProspectLastNameComparator implements Comparator {

    public ProspectLastNameComparator() {
        /* EMPTY CONSTRUCTOR */
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compare((SectionListItem) o1, (SectionListItem) o2);
    }

    public int compare(SectionListItem item1, SectionListItem item2) {
        LtdPAProspectInfo propsectInfo_1 = (LtdPAProspectInfo) item1.getItem();
        LtdPAProspectInfo propsectInfo_2 = (LtdPAProspectInfo) item2.getItem();

        int result = 0;
        String contact1 = propsectInfo_1.getLastName();
        String contact2 = propsectInfo_2.getLastName();

        // Items with an empty last name sort ahead of all others and tie with each other.
        boolean empty1 = CommonValidationsUtils.isEmpty(contact1);
        boolean empty2 = CommonValidationsUtils.isEmpty(contact2);
        // If item1 is empty and item2 is not, Boolean.compare(false, true) gives -1, so item1
        // sorts first. When both are empty, the equality check returns 0.
        if (empty1 || empty2)
            return empty1 == empty2 ? result : Boolean.compare(empty2, empty1);
        // Reached only when both names are non-empty, so neither is null here. "lee" and "Lee"
        // compare equal.
        return contact1.compareToIgnoreCase(contact2);
    }
}
