/*
 * Orders SectionListItem entries so that the TRENDING section comes first. Other items follow from
 * newest to oldest by their created time in seconds. A created value that cannot be parsed counts
 * as time 0, so those items sort last.
 */
package com.rensatia.adv.util.comparators;

import com.rensatia.adv.model.SectionListItem;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.util.DebugHelper;

import java.util.Calendar;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

public class ProspectListTimeComparator implements Comparator {

    public ProspectListTimeComparator() {
        /* EMPTY CONSTRUCTOR */
    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compare((SectionListItem) o1, (SectionListItem) o2);
    }

    public int compare(SectionListItem item1, SectionListItem item2) {

        int result = 0;

        LtdPAProspectInfo prospectInfo = (LtdPAProspectInfo) item1.getItem();
        LtdPAProspectInfo prospectInfo_ = (LtdPAProspectInfo) item2.getItem();

        // Two TRENDING items compare equal, so within that section a stable sort keeps the
        // incoming order. A null section makes equals throw.
        if (item1.getSection().equals("TRENDING") && item2.getSection().equals("TRENDING"))
            return 0;
        else if (item1.getSection().equals("TRENDING"))
            return -1;
        else if (item2.getSection().equals("TRENDING"))
            return 1;

        Long date1 = null, date2 = null;

        /* CONVERT TIME, FALLING BACK TO 0 IF A TIME VALUE CANNOT BE PARSED */
        try {
            // created is parsed as whole seconds and turned into milliseconds: "90" gives 90000.
            // Any exception, such as a null or non-numeric value, falls back to 0 ms.
            date1 = TimeUnit.SECONDS.toMillis(Long.parseLong(prospectInfo.getCreated()));
        } catch (Exception ex) {
            DebugHelper.printException(ex);
            date1 = TimeUnit.SECONDS.toMillis(0);
        }
        try {
            date2 = TimeUnit.SECONDS.toMillis(Long.parseLong(prospectInfo_.getCreated()));
        } catch (Exception ex) {
            DebugHelper.printException(ex);
            date2 = TimeUnit.SECONDS.toMillis(0);
        }

        if (date1 == null || date2 == null)
            return result;

        Calendar first = Calendar.getInstance();
        Calendar second = Calendar.getInstance();
        first.clear();
        second.clear();
        first.setTimeInMillis(date1);
        second.setTimeInMillis(date2);
        // Calendar compareTo compares the millisecond times. Multiplying by -1 puts the later time
        // first: 90000 against 30000 gives 1, then -1, so item1 sorts first.
        result = first.compareTo(second);
        return result * (-1);
    }
}
