/*
 * Orders DiscoverAttributes items by their position string, read as an integer, in ascending
 * order. Before parsing, each position is replaced with a default when it is null or empty.
 */
package com.rensatia.adv.util.comparators;

import com.rensatia.adv.model.discover.discoverdetails.DiscoverAttributes;
import com.rensatia.adv.util.StringUtils;

import java.util.Comparator;

public class DiscoverListComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return this.compare((DiscoverAttributes) o1, (DiscoverAttributes) o2);
    }

    public int compare(DiscoverAttributes item1, DiscoverAttributes item2) {

        // The defaulted value is written back into each item, so sorting changes the items
        // themselves. A position that is not numeric makes parseInt throw NumberFormatException.
        item1.setPosition(StringUtils
                .setDefaultValueIfNullOrEmpty(item1.getPosition()));
        item2.setPosition(StringUtils
                .setDefaultValueIfNullOrEmpty(item2.getPosition()));
        int data1 = Integer.parseInt(item1.getPosition());
        int data2 = Integer.parseInt(item2.getPosition());

        int result = 0;
        // The comparison is numeric, not textual: "2" against "10" gives -1, so "2" sorts first.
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
