/*
 * Orders LtdPAProspectInfo objects by "first last" full name, ignoring case.
 */
package com.rensatia.adv.util.comparators;

import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;

import java.util.Comparator;

public class ProspectComparator implements Comparator {

    public ProspectComparator() {
        /* EMPTY CONSTRUCTOR */
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compare((LtdPAProspectInfo) o1, (LtdPAProspectInfo) o2);
    }

    public int compare(LtdPAProspectInfo item1, LtdPAProspectInfo item2) {
        // String concatenation turns a null first or last name into the text "null", which then
        // takes part in the comparison. For example, "ann lee" sorts before "Bob Ray".
        String fullName1 = item1.getFirstName()
                + " "
                + item1.getLastName();
        String fullName2 = item2.getFirstName() + " "
                + item2.getLastName();
        return fullName1.compareToIgnoreCase(fullName2);
    }

}
