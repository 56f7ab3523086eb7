/*
 * Manages the locally cached prospect list and groups prospects into sections for the list
 * screens. Two static helpers read PROSPECT_INFO directly; clearProspectListCache,
 * insertListOfProspect and updateProspectStatus write the prospect tables through the shared
 * DBAdapter; getListOfProspects reads them back without opted-out entries. Each
 * getSectionListOnTheBase... method wraps one LtdPAProspectInfo in a SectionListItem keyed by one
 * attribute, and most also set the item's trending flag through isTrendingProspect. Methods that
 * return null signal that the item has no section under that grouping.
 */
package com.rensatia.adv.serviceprovider.impl;

import android.content.Context;
import android.database.Cursor;

import com.rensatia.adv.application.ApplicationController;
import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.model.SectionListItem;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectInfo;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectShard;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectStats;
import com.rensatia.adv.model.prospectslistmodels.LtdPAProspectTabs;
import com.rensatia.adv.serviceprovider.ProspectsFroIboService;
import com.rensatia.adv.util.DateTimeUtils;
import com.rensatia.adv.util.DebugHelper;
import com.rensatia.adv.util.LPUtility;
import com.rensatia.adv.util.config.buildconfig.BuildConfigFactory;
import com.rensatia.adv.util.constants.ApplicationConstants;
import com.tchadv.ltddys.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import utils.CommonValidationsUtils;

public class ProspectsForIboServiceImpl extends BaseService implements ProspectsFroIboService {

    public DBAdapter dataBaseAdapter;
    /**
     * Context used to resolve section label strings and the current user id in the sectioning
     * methods.
     */
    public Context context;

    public ProspectsForIboServiceImpl(Context context) {
        setDataBaseAdapter(DBAdapter.getInstance(context));
        this.context = context;
    }

    public static LtdPAProspectInfo getProspectInfoFromDB(String pid, Context context) {
        // A pid such as O'Neil is written as O''Neil in the query. A null pid becomes the text
        // "null" through String.valueOf.
        String query = "select * from PROSPECT_INFO where PID = '" + String.valueOf(pid).replace("'", "''") + "'";
        return (LtdPAProspectInfo) DBAdapter.getInstance(context).getObject(LtdPAProspectInfo.class.getName(), query);
    }

    public static boolean isProspectInfoTableEmpty(Context context) {
        Cursor allData = DBAdapter.getInstance(context).getAllData("select * from PROSPECT_INFO");
        // A null cursor and a cursor with zero rows both count as an empty table.
        return allData == null || allData.getCount() <= 0;
    }

    @Override
    public void clearProspectListCache() {
        // Empties the shared, stats, info and chat message tables together, so none of them is
        // left holding rows for prospects that were cleared from the others.
        getDataBaseAdapter().truncateTable("PROSPECT_SHARED");
        getDataBaseAdapter().truncateTable("PROSPECT_STATS");
        getDataBaseAdapter().truncateTable("PROSPECT_INFO");
        getDataBaseAdapter().truncateTable("CHAT_MESSAGE");
    }

    @Override
    public void insertListOfProspect(List prospectHolderList) {
        if (prospectHolderList != null) {
            // A null list is ignored; any other list, empty included, goes to insertRecordList as
            // it is.
            getDataBaseAdapter().insertRecordList(prospectHolderList);
        }
    }

    @Override
    public SectionListItem getSectionListOnTheBaseOfAlphabets(LtdPAProspectInfo ltdPAProspectInfo) {
        SectionListItem sectionListItem = new SectionListItem();
        sectionListItem.setItem(ltdPAProspectInfo);
        // This only ever sets trending to true. A flag that is already true is never reset here,
        // even if the prospect no longer qualifies.
        if (isTrendingProspect(ltdPAProspectInfo)) {

            ltdPAProspectInfo.setTrending(true);
        }
        // Only an ASCII letter at the start gives a letter section. For example, "maria" gives "M"
        // and "Élodie" or "" gives "#".
        if (!CommonValidationsUtils.isEmpty(ltdPAProspectInfo.getFirstName())) {

            if ((ltdPAProspectInfo.getFirstName().charAt(0) >= 'a' && ltdPAProspectInfo.getFirstName().charAt(0) <= 'z') ||
                    (ltdPAProspectInfo.getFirstName().charAt(0) >= 'A' && ltdPAProspectInfo.getFirstName().charAt(0) <= 'Z')) {
                sectionListItem.setSection(String.valueOf((ltdPAProspectInfo.getFirstName()).charAt(0)).toUpperCase());
            } else {
                sectionListItem.setSection("#");
            }
        } else {
            sectionListItem.setSection("#");
        }
        return sectionListItem;
    }

    @Override
    public SectionListItem getSectionListOnTheBaseOfAlphabetsLastName(LtdPAProspectInfo prospectHolder) {
        SectionListItem sectionListItem = new SectionListItem();
        sectionListItem.setItem(prospectHolder);
        if (isTrendingProspect(prospectHolder)) {

            prospectHolder.setTrending(true);
        }
        // Same grouping as the first-name version, keyed on the last name's first ASCII letter.
        if (!CommonValidationsUtils.isEmpty(prospectHolder.getLastName())) {

            if ((prospectHolder.getLastName().charAt(0) >= 'a' && prospectHolder.getLastName().charAt(0) <= 'z') ||
                    (prospectHolder.getLastName().charAt(0) >= 'A' && prospectHolder.getLastName().charAt(0) <= 'Z')) {
                sectionListItem.setSection(String.valueOf(prospectHolder.getLastName().charAt(0)).toUpperCase());
            } else {
                sectionListItem.setSection("#");
            }
        } else {
            sectionListItem.setSection("#");
        }
        return sectionListItem;
    }


    @Override
    public SectionListItem getSectionListOnTheBaseOfMostRecentlyAddedProspects(LtdPAProspectInfo ltdPAProspectInfo) {
        SectionListItem sectionListItem = new SectionListItem();
        sectionListItem.setItem(ltdPAProspectInfo);
        if (isTrendingProspect(ltdPAProspectInfo)) {

            ltdPAProspectInfo.setTrending(true);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        try {
            // The created value is in epoch seconds; a missing or non-numeric value falls back to
            // epoch 0, as in the catch below.
            Long epochSeconds = Long.parseLong(ltdPAProspectInfo.getCreated().trim());
            calendar.setTimeInMillis(TimeUnit.SECONDS.toMillis(epochSeconds));
        } catch (Exception e) {
            DebugHelper.printException(e);
            calendar.setTimeInMillis(TimeUnit.SECONDS.toMillis(0));
        }
        sectionListItem.setSection(DateTimeUtils.formatDateForBrowseInfoSessionSorting(calendar));
        return sectionListItem;
    }

    @Override
    public SectionListItem getSectionListOnTheBaseOfStatus(LtdPAProspectInfo ltdPAProspectInfo, Map statusMap) {

        // A null prospect returns null before anything is set on the new item.
        SectionListItem sectionListItem = new SectionListItem();
        if (ltdPAProspectInfo == null) {
            return null;
        }
        sectionListItem.setItem(ltdPAProspectInfo);
        if (isTrendingProspect(ltdPAProspectInfo)) {

            ltdPAProspectInfo.setTrending(true);
        }
        String section;
        try {
            // statusMap maps a status to a string resource id. An unknown status makes get return
            // null, and unboxing it for getString throws a NullPointerException; a null map throws
            // one as well. Both cases are caught and fall back to the ACTIVE section.
            section = ApplicationController.getAppContext().getString((Integer) statusMap.get(ltdPAProspectInfo.getStatus()));
        } catch (NullPointerException nullPointerException) {
            section = ApplicationConstants.StatesConstants.ACTIVE.getValue();
        }
        // A mapped resource that resolves to an empty string drops the item by returning null.
        if (section == null || section.isEmpty()) {
            DebugHelper.printData("Prospects For Ibo Service", "Invalid Prospect Type");
            return null;
        }
        sectionListItem.setSection(section);
        return sectionListItem;
    }

    @Override
    public SectionListItem getSectionListOnTheBaseOfShared(LtdPAProspectInfo ltdPAProspectInfo) {
        SectionListItem sectionListItem = new SectionListItem();
        sectionListItem.setItem(ltdPAProspectInfo);
        if (isTrendingProspect(ltdPAProspectInfo)) {

            ltdPAProspectInfo.setTrending(true);
        }
        // A prospect counts as shared only when it has a non-empty IBO id that differs from the
        // current user's id. An empty IBO id puts it under my prospects.
        if (!CommonValidationsUtils.isEmpty(ltdPAProspectInfo.getIboId()) && !ltdPAProspectInfo.getIboId().contentEquals(LPUtility.getCurrentUserId(context))) {
            sectionListItem.setSection(ApplicationConstants.SharedConstants.SHARED_PROSPECTS.getValue());
        } else {
            sectionListItem.setSection(ApplicationConstants.SharedConstants.MY_PROSPECTS.getValue());
        }
        return sectionListItem;
    }

    @Override
    public SectionListItem getSectionListOnTheBaseOfLoggedIn(LtdPAProspectInfo ltdPAProspectInfo) {
        SectionListItem sectionListItem = new SectionListItem();
        if (ltdPAProspectInfo == null) {
            return null;
        }
        sectionListItem.setItem(ltdPAProspectInfo);
        if (isTrendingProspect(ltdPAProspectInfo)) {

            ltdPAProspectInfo.setTrending(true);
        }

        String ltdPAProspectInfoLastLoggedOn = ltdPAProspectInfo.getLastLoggedOn();
        // Any non-empty last-logged-on value counts as logged in; the value itself is not parsed.
        if (ltdPAProspectInfoLastLoggedOn != null && !ltdPAProspectInfoLastLoggedOn.isEmpty()) {
            sectionListItem.setSection(context.getString(R.string.lable_logged_in));
        } else {
            sectionListItem.setSection(context.getString(R.string.lable_never_logged_in));
        }

        return sectionListItem;
    }

    @Override
    public SectionListItem getSectionListOnTheBaseOfPlayedVideo(LtdPAProspectInfo ltdPAProspectInfo) {
        SectionListItem sectionListItem = new SectionListItem();
        if (ltdPAProspectInfo == null) {
            return null;
        }
        sectionListItem.setItem(ltdPAProspectInfo);
        if (isTrendingProspect(ltdPAProspectInfo)) {

            ltdPAProspectInfo.setTrending(true);
        }

        String prospectPlayed = ltdPAProspectInfo.getGiftPlayed();
        if (prospectPlayed != null) {
            // A non-numeric play count counts as not played; only values above zero count
            // as played.
            if (isPositiveCount(prospectPlayed)) {
                sectionListItem.setSection(context.getString(R.string.lable_gift_played));
            } else {
                sectionListItem.setSection(context.getString(R.string.lable_gift_not_played));

            }
        } else {
            sectionListItem.setSection(context.getString(R.string.lable_gift_not_played));
        }
        return sectionListItem;
    }


    @Override
    public SectionListItem getSectionListOnTheBaseOfRank(LtdPAProspectInfo ltdPAProspectInfo) {
        SectionListItem sectionListItem = new SectionListItem();
        if (ltdPAProspectInfo == null) {
            return null;
        }
        sectionListItem.setItem(ltdPAProspectInfo);

        // Every non-null prospect gets the same single section, and unlike the other groupings
        // this one does not touch the trending flag.
        sectionListItem.setSection(context.getString(R.string.label_most_to_least_active_prospect));

        return sectionListItem;
    }

    @Override
    public SectionListItem getSectionListOnTheBaseOfProspect(LtdPAProspectInfo ltdPAProspectInfo) {
        SectionListItem sectionListItem = new SectionListItem();
        if (ltdPAProspectInfo == null) {
            return null;
        }

        // Only prospects whose user role equals the prospect role constant get a section. Any
        // other role returns null, so the item is left out of this grouping.
        if (ltdPAProspectInfo.getUserRole() == Integer.parseInt(ApplicationConstants.UserRole.prospect.getValue())) {
            sectionListItem.setItem(ltdPAProspectInfo);
            sectionListItem.setSection(context.getString(R.string.listing_section_by_prospect));
        } else {
            return null;
        }

        return sectionListItem;
    }


    @Override
    public SectionListItem getSectionListOnTheBaseOfCustomer(LtdPAProspectInfo ltdPAProspectInfo) {
        SectionListItem sectionListItem = new SectionListItem();
        if (ltdPAProspectInfo == null) {
            return null;
        }

        // Mirrors the prospect check for the customer role; any other role returns null.
        if (ltdPAProspectInfo.getUserRole() == Integer.parseInt(ApplicationConstants.UserRole.customer.getValue())) {
            sectionListItem.setItem(ltdPAProspectInfo);
            sectionListItem.setSection(context.getString(R.string.listing_filter_section));
        } else {
            return null;
        }

        return sectionListItem;
    }

    @Override
    public List getListOfProspects() {
        // Reads every cached PROSPECT_INFO row and drops those whose status is "Optout" in any
        // letter case, such as "OPTOUT". A null status is kept, since equalsIgnoreCase returns
        // false for null. The result is never null.
        List prospectsList = getDataBaseAdapter().getData(LtdPAProspectInfo.class.getName(), "select * from PROSPECT_INFO");
        List uncontactableProspectRemovedList = new ArrayList();

        if (prospectsList != null && !prospectsList.isEmpty()) {

            for (Object prospectsListDBModel : prospectsList) {

                LtdPAProspectInfo ltdPAProspectInfo = (LtdPAProspectInfo) prospectsListDBModel;
                if (!"Optout".equalsIgnoreCase(ltdPAProspectInfo.getStatus())) {
                    uncontactableProspectRemovedList.add(ltdPAProspectInfo);
                }
            }
        }

        return uncontactableProspectRemovedList;
    }

    @Override
    public void updateProspectStatus(LtdPAProspectInfo ltdPAProspectInfo) {
        // Nothing is written unless the prospect is present and has a non-empty pid, because that
        // pid is copied onto every related record.
        if (ltdPAProspectInfo != null && !CommonValidationsUtils.isEmpty(ltdPAProspectInfo.getPid())) {
            LtdPAProspectStats ltdPAProspectStats = ltdPAProspectInfo.getMstats();
            if (ltdPAProspectStats != null) {

                // The pid is set on the stats first, so each shared-IBO row below can take it from
                // the stats.
                ltdPAProspectStats.setPid(ltdPAProspectInfo.getPid());
                List<LtdPAProspectShard> sharedIbos = ltdPAProspectStats.getmSharedWithIbos();
                if (sharedIbos != null) {

                    for (LtdPAProspectShard ltdPAProspectShard : sharedIbos) {

                        ltdPAProspectShard.setPid(ltdPAProspectStats.getPid());
                        getDataBaseAdapter().insertRecord(ltdPAProspectShard);
                    }
                }

                LtdPAProspectTabs ltdPAProspectTabs = ltdPAProspectStats.getmTabs();
                if (ltdPAProspectTabs != null) {

                    ltdPAProspectTabs.setPid(ltdPAProspectInfo.getPid());
                    getDataBaseAdapter().insertRecord(ltdPAProspectTabs);
                }
                // Rows are written children first: shared IBOs, then tabs, then stats, and finally
                // the prospect itself. The prospect row is written even when it has no stats.
                ltdPAProspectInfo.setTabsPid(ltdPAProspectInfo.getPid());
                getDataBaseAdapter().insertRecord(ltdPAProspectStats);
            }
            getDataBaseAdapter().insertRecord(ltdPAProspectInfo);
        }
    }

    public DBAdapter getDataBaseAdapter() {
        return dataBaseAdapter;
    }

    public void setDataBaseAdapter(DBAdapter dataBaseAdapter) {
        this.dataBaseAdapter = dataBaseAdapter;
    }

    /**
     * Returns true only for text that Integer.parseInt accepts and that is above zero; anything it
     * rejects, including out-of-range numbers, gives false.
     */
    private static boolean isPositiveCount(String value) {
        try {
            return Integer.parseInt(value) > 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /*
    Is trending Prospect
     */
    public final boolean isTrendingProspect(LtdPAProspectInfo ltdPAProspectInfo) {
        // The share check compares against the current user's id read through getContext().
        boolean isShardedProspect = ltdPAProspectInfo.isSharedProspect(LPUtility.getCurrentUserId(getContext()));
        // A prospect is trending when it is recommended, or when it is ranked and not shared.
        boolean isRancked = ltdPAProspectInfo.getRank() > 0 && !isShardedProspect;

        // Nothing is trending while the recommendations feature is off in the build config. For
        // example, with the feature on, a prospect with rank 2 that is shared is trending only if
        // it is invite-recommended.
        return BuildConfigFactory.getCurrentBuildConfig().isRecommendationsFeatureEnabled() && (ltdPAProspectInfo.isInviteRecommended() || isRancked);

    }
}
