package com.rensatia.adv.util.comparators;

import com.rensatia.adv.model.SectionListItem;

import java.util.Comparator;

import utils.CommonValidationsUtils;

/**
 * This class sorts the
 * SectionListItem objects
 * in an ascending order of
 * their sections*/
public class SectionListItemComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return this.compare((SectionListItem) o1, (SectionListItem) o2);
    }

    /**
     * This function sorts the items according to their section names, or by their
     * numeric sections in descending order when neither item has a section name.
     *
     * @param item1 Object to be compared 1.
     * @param item2 Object to be compared 2.
     * @return Returns 0 if both objects are equal or a section name is empty, a negative
     * value if the first object sorts before the second and a positive value otherwise.
     */
    public int compare(SectionListItem item1, SectionListItem item2) {
        int result = 0;

        String section1 = item1.getSection();
        String section2 = item2.getSection();

        // A null section on both items falls through to the numeric sections in descending
        // order, for example 5 before 3.
        if (item1.getSection() != null) {
            // An empty or null section on the second item gives 0, so those items tie.
            if (!CommonValidationsUtils.isEmpty(section1) && !CommonValidationsUtils.isEmpty(section2)) {
                return section1.compareTo(section2);
            }
        } else if (item2.getSection() == null) {
            // Subtraction can overflow for very large or very negative values.
            return item2.getIntSection() - item1.getIntSection();
        }

        return result;
    }
}
