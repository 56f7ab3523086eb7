/*
 * Runs SQL through the shared DBAdapter to read info sessions and their speakers, mapping rows
 * into InfoSessionBeanImpl or SpeakerListData by class name. Queries are built as strings, and
 * values go through quote or inline doubling of quote characters so input stays inside its
 * literal. insertInfoSessionDetails replaces an event's detail row and speaker rows by deleting,
 * then inserting. Each step runs only if the delete before it reports success.
 */
package com.rensatia.adv.serviceprovider.impl;

import android.content.Context;
import android.text.TextUtils;

import com.rensatia.adv.database.DBAdapter;
import com.rensatia.adv.model.infosession.InfoSessionBeanImpl;
import com.rensatia.adv.model.speakers.EventDetailData;
import com.rensatia.adv.model.speakers.SpeakerListData;
import com.rensatia.adv.serviceprovider.SessionInfoService;

import java.util.List;

import utils.CommonValidationsUtils;

public class SessionInfoServiceImpl extends BaseService implements SessionInfoService {
    public DBAdapter dataBaseAdapter;


    public SessionInfoServiceImpl(Context context){
        super(context);
        // The adapter comes once from DBAdapter.getInstance and is kept for all later queries.
        setDataBaseAdapter(DBAdapter.getInstance(context));
    }

    @Override
    public List getInfoSessionList(String nids) {
        String queryForInfoSession;
        if(!CommonValidationsUtils.isEmpty(nids)) {
            queryForInfoSession = "select * from INFO_SESSION where NID IN (" + quoteList(nids) + ") " + "ORDER BY STATE,COUNTRY ASC";
        } else {
            queryForInfoSession = "select * from INFO_SESSION" + " " + "ORDER BY STATE,COUNTRY ASC";
        }
        return getDataBaseAdapter().getData(InfoSessionBeanImpl.class.getName(), queryForInfoSession);
    }

    @Override
    public List getInfoSessionListBasedOnHost(String hostMemberId) {
        // quotes are doubled so the value stays inside the literal
        String query = "select distinct * from INFO_SESSION where HOST_MEMBER_ID = \"" + String.valueOf(hostMemberId).replace("\"", "\"\"") + "\"";
        return getDataBaseAdapter().getData(InfoSessionBeanImpl.class.getName(), query);
    }

    @Override
    public List getInfoSessionListBasedOnSpeaker(String speakerUid) {
        String query = "select distinct i.*\n" +
                " from INFO_SESSION i\n" +
                "JOIN SPEAKER_SESSION s ON i.nid = s.nid\n" +
                "WHERE s.uid = \"" + String.valueOf(speakerUid).replace("\"", "\"\"") + "\"";
        return getDataBaseAdapter().getData(InfoSessionBeanImpl.class.getName(), query);
    }

    @Override
    public List getInfoSessionListBasedOnCityOrState(String city, String state) {
        String query = "select * from INFO_SESSION where ";
        if(!TextUtils.isEmpty(city)) {
            query = query + "CITY COLLATE NOCASE LIKE \"%" + city.replace("\"", "\"\"") + "%\"";
        }
        if(!TextUtils.isEmpty(state)) {
            if(!TextUtils.isEmpty(city)){
                query = query + " AND ";
            }
            // a two-letter value is matched against the state code
            if(state.length() == 2){
                query  = query + " STATE_CODE COLLATE NOCASE LIKE '%" + state.replace("'", "''") + "%'";
            }else {
                query = query + " STATE COLLATE NOCASE LIKE '%" + state.replace("'", "''") + "%'";
            }
        }
        return getDataBaseAdapter().getData(InfoSessionBeanImpl.class.getName(), query);
    }

    @Override
    public List getSpeakersList(String nid) {
        String queryForSpeakerSession;
        if(!CommonValidationsUtils.isEmpty(nid)) {
            queryForSpeakerSession = "select * from SPEAKER_SESSION where NID = " + quote(nid);
        } else {
            queryForSpeakerSession = "select distinct NID, FIRST_NAME, LAST_NAME, UID from SPEAKER_SESSION";
        }
        return getDataBaseAdapter().getData(SpeakerListData.class.getName(), queryForSpeakerSession);
    }

    @Override
    public void insertInfoSessionDetails(EventDetailData data) {
        if (null != data.getEventDetail() && null != data.getEventDetail().getNid()) {
            String query = "delete from INFO_SESSION_DETAILS where NID=" + quote(String.valueOf(data.getEventDetail().getNid()));
            if (getDataBaseAdapter().deleteItem(query)) {
                getDataBaseAdapter().insertRecordWithoutConflict(data.getEventDetail());
                query = "delete from SPEAKER_SESSION where NID=" + quote(String.valueOf(data.getEventDetail().getNid()));
                if (getDataBaseAdapter().deleteItem(query) && null != data.getEventSpeakers() && !data.getEventSpeakers().isEmpty()) {
                    getDataBaseAdapter().insertRecordList(data.getEventSpeakers());
                }
            }
        }
    }

    /**
     * Wraps the value in single quotes and doubles inner quotes, so O'Neil becomes 'O''Neil';
     * String.valueOf turns null into 'null'.
     */
    private static String quote(String value) {
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Splits on commas, trims each piece and quotes it. The input must not be null, because split
     * is called on it directly.
     */
    private static String quoteList(String values) {
        StringBuilder builder = new StringBuilder();
        for (String value : values.split(",")) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(quote(value.trim()));
        }
        return builder.toString();
    }

    public DBAdapter getDataBaseAdapter() {
        return dataBaseAdapter;
    }

    public void setDataBaseAdapter(DBAdapter dataBaseAdapter) {
        this.dataBaseAdapter = dataBaseAdapter;
    }
}
