package com.rensatia.adv.util.comparators;

import com.rensatia.adv.model.contacts.PhoneBookContactHolder;

import java.util.Comparator;

import utils.CommonValidationsUtils;

/**
 * This comparator class sorts
 * the PhoneBookContactHolder objects with
 * their contact name.
 *
 */

public class PhoneBookFirstNameComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return this.compare((PhoneBookContactHolder) o1, (PhoneBookContactHolder) o2);
    }

    /**
     * This function sorts the PhoneBookContactHolder objects according to their names.
     *
     * @param item1 Object to be compared 1.
     * @param item2 Object to be compared 2.
     * @return Returns 0 if both names are equal or both are empty, a negative value if the
     * first name is smaller than the second and a positive value if it is greater. An empty
     * name is smaller than any non-empty name.
     */
    public int compare(PhoneBookContactHolder item1, PhoneBookContactHolder item2) {
        int result = 0;
        // Empty names sort before all non-empty names and tie with each other.
        boolean empty1 = CommonValidationsUtils.isEmpty(item1.getContactName());
        boolean empty2 = CommonValidationsUtils.isEmpty(item2.getContactName());
        if (empty1 || empty2)
            return Boolean.compare(empty2, empty1);

        String contact1 = item1.getContactName();
        String contact2 = item2.getContactName();

        // Always true here, since empty names already returned above.
        if (!CommonValidationsUtils.isEmpty(contact1) && !CommonValidationsUtils.isEmpty(contact2)) {
            // Case-insensitive, so "alice" and "Alice" tie.
            result = contact1.compareToIgnoreCase(contact2);
        }
        return result;
    }


}
