/*
 * Maps a member id and a user name to the CHAT_IBO table. Gen_getValues produces the columns for
 * inserts. Gen_columnIndices resolves cursor positions that Gen_populate then reads in the same
 * order, so the two must stay aligned.
 */
package com.rensatia.adv.database.bean.beanimpl;

import android.content.ContentValues;
import android.database.Cursor;

import com.antlersoft.android.dbimpl.ImplementationBase;

public class IBOChatBeanImpl extends ImplementationBase {

    public String memberId;
    public String userName;

    /**
     * Empty Constructor
     */
    public IBOChatBeanImpl() {
    }

    /**
     * Method to GET MEMBER ID
     *
     * @return memberId
     */
    public String getMemberId() {
        return memberId;
    }

    /**
     * Method to SET MEMBER ID
     *
     * @param memberId
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    /**
     * Method to SET USER NAME
     *
     * @param userName
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }


    /**
     * getColumnIndex yields -1 for any column the cursor lacks, and Gen_populate skips such
     * entries.
     */
    @Override
    public int[] Gen_columnIndices(Cursor cur) {
        return new int[]
                {
                        cur.getColumnIndex("MEMBER_ID"),
                        cur.getColumnIndex("USER_NAME")
                };
    }

    @Override
    public ContentValues Gen_getValues() {
        ContentValues result = new ContentValues();
        result.put("MEMBER_ID", memberId);
        result.put("USER_NAME", userName);
        return result;
    }

    /**
     * getAsString returns null for a missing key, so an absent column clears the matching field.
     */
    @Override
    public void Gen_populate(ContentValues values) {
        memberId = values.getAsString("MEMBER_ID");
        userName = values.getAsString("USER_NAME");
    }

    /**
     * A NULL cell or an absent column leaves the field unchanged rather than clearing it.
     */
    @Override
    public void Gen_populate(Cursor cur, int[] required) {

        if (required[0] >= 0 && !cur.isNull(required[0])) {
            memberId = cur.getString(required[0]);
        }
        if (required[1] >= 0 && !cur.isNull(required[1])) {
            userName = cur.getString(required[1]);
        }
    }

    @Override
    public String toString() {
        return "IBOChatBeanImpl [memberId=" + memberId + ", userName=" + userName + "]";
    }

    @Override
    public String Gen_tableName() {
        return "CHAT_IBO";
    }
}
