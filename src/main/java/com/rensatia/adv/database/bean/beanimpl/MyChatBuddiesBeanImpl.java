/*
 * Maps a chat buddy entry, which can also act as a list header through isHeader and headerText, to
 * the CHAT_BUDDY table. Gen_getValues writes eight columns and Gen_columnIndices resolves nine
 * cursor positions. Gen_populate passes the first eight positions to one populate helper each, so
 * the order of both must match. The class is also a Comparator that orders entries by name, and it
 * is Serializable.
 */
package com.rensatia.adv.database.bean.beanimpl;

import android.content.ContentValues;
import android.database.Cursor;

import com.antlersoft.android.dbimpl.ImplementationBase;

import java.io.Serializable;
import java.util.Comparator;

public class MyChatBuddiesBeanImpl extends ImplementationBase implements Comparator<MyChatBuddiesBeanImpl>,Serializable {

    public int buddyType;
    public String id;
    public String name;
    public String opfid;
    public String type;

    public int getIsHeader() {
        return isHeader;
    }

    public void setIsHeader(int isHeader) {
        this.isHeader = isHeader;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public int isHeader;
    public String headerText;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String userId;
    /**
     * Appears in no column set or value map, so it is never stored, and reads leave it at its
     * current value.
     */
    public boolean isSelected;

    /**
     * Setter - Method to SET ID
     *
     * @param id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * Getter - Method to GET NAME
     *
     * @return name
     */
    public String getName() {
        return name;
    }

    /**
     * Setter - Method to SET NAME
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Getter - Method to GET OPF ID
     *
     * @return opfid
     */
    public String getOpfid() {
        return opfid;
    }

    /**
     * Setter - Method to SET OPF ID
     *
     * @param opfid
     */
    public void setOpfid(String opfid) {
        this.opfid = opfid;
    }

    /**
     * Getter - Method to GET TYPE
     *
     * @return type
     */
    public String getType() {
        return type;
    }

    /**
     * Setter - Method to SET TYPE
     *
     * @param type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Getter - Method to GET BUDDY TYPE
     *
     * @return buddyType
     */
    public int getBuddyType() {
        return buddyType;
    }

    /**
     * Setter- Method to SET BUDDY TYPE
     *
     * @param buddyType
     */
    public void setBuddyType(int buddyType) {
        this.buddyType = buddyType;
    }

    /**
     * Index 8 resolves AUTO_PK, but Gen_populate reads only indices 0 to 7, so that column fills
     * no field. The OFID column feeds opfid.
     */
    @Override
    public int[] Gen_columnIndices(Cursor cur) {

        return new int[]
                {
                        cur.getColumnIndex("ID"),
                        cur.getColumnIndex("NAME"),
                        cur.getColumnIndex("OFID"),
                        cur.getColumnIndex("TYPE"),
                        cur.getColumnIndex("BUDDY_TYPE"),
                        cur.getColumnIndex("IS_HEADER"),
                        cur.getColumnIndex("HEADER_TEXT"),
                        cur.getColumnIndex("USER_ID"),
                        cur.getColumnIndex("AUTO_PK")
                };

    }

    @Override
    public ContentValues Gen_getValues() {

        ContentValues messageValues = new ContentValues();
        messageValues.put("ID", id);
        messageValues.put("NAME", name);
        messageValues.put("OFID", opfid);
        messageValues.put("TYPE", type);
        messageValues.put("BUDDY_TYPE", buddyType);
        messageValues.put("IS_HEADER", isHeader);
        messageValues.put("HEADER_TEXT", headerText);
        messageValues.put("USER_ID", userId);
        return messageValues;
    }

    /**
     * BUDDY_TYPE and IS_HEADER must be present and numeric. Otherwise getAsInteger returns null,
     * and unboxing that into an int field throws NullPointerException.
     */
    @Override
    public void Gen_populate(ContentValues values) {
        id = values.getAsString("ID");
        name = values.getAsString("NAME");
        opfid = values.getAsString("OFID");
        type = values.getAsString("TYPE");
        buddyType = values.getAsInteger("BUDDY_TYPE");
        isHeader = values.getAsInteger("IS_HEADER");
        headerText = values.getAsString("HEADER_TEXT");
        userId = values.getAsString("USER_ID");
    }

    /**
     * Populates the fields from the cursor columns at the given indices
     *
     * @param cur
     * @param required
     */
    @Override
    public void Gen_populate(Cursor cur, int[] required) {

        // The required array must come from Gen_columnIndices on the same cursor; an array with
        // fewer than eight entries throws ArrayIndexOutOfBoundsException.
        populateId(cur, required[0]);
        populateName(cur, required[1]);
        populateOpFId(cur, required[2]);
        populateType(cur, required[3]);
        populateBuddyType(cur, required[4]);
        populateIsHeader(cur, required[5]);
        populateHeaderText(cur, required[6]);
        populateUserId(cur, required[7]);
    }

    /**
     * Like the other populate helpers, this skips a negative index and a NULL cell, keeping the
     * field as it was. Example: if USER_ID is missing from the query, its index is -1 and userId
     * is unchanged.
     */
    public final void populateUserId(Cursor cur, int requiredIndex) {
        if (requiredIndex >= 0 && !cur.isNull(requiredIndex)) {
            userId = cur.getString(requiredIndex);
        }
    }

    public final void populateHeaderText(Cursor cur, int requiredIndex) {
        if (requiredIndex >= 0 && !cur.isNull(requiredIndex)) {
            headerText = cur.getString(requiredIndex);
        }
    }

    public final void populateIsHeader(Cursor cur, int requiredIndex) {
        if (requiredIndex >= 0 && !cur.isNull(requiredIndex)) {
            isHeader = cur.getInt(requiredIndex);
        }
    }

    public final void populateBuddyType(Cursor cur, int requiredIndex) {
        if (requiredIndex >= 0 && !cur.isNull(requiredIndex)) {
            buddyType = cur.getInt(requiredIndex);
        }
    }

    public final void populateType(Cursor cur, int requiredIndex) {
        if (requiredIndex >= 0 && !cur.isNull(requiredIndex)) {
            type = cur.getString(requiredIndex);
        }
    }

    public final void populateOpFId(Cursor cur, int requiredIndex) {
        if (requiredIndex >= 0 && !cur.isNull(requiredIndex)) {
            opfid = cur.getString(requiredIndex);
        }
    }

    public final void populateName(Cursor cur, int requiredIndex) {
        if (requiredIndex >= 0 && !cur.isNull(requiredIndex)) {
            name = cur.getString(requiredIndex);
        }
    }

    public final void populateId(Cursor cur, int requiredIndex) {
        if (requiredIndex >= 0 && !cur.isNull(requiredIndex)) {
            id = cur.getString(requiredIndex);
        }
    }

    @Override
    public String toString() {
        return "MyChatBuddiesBeanImpl [id=" + id + ", name=" + name + ", opfid=" + opfid + ", type=" + type + ", buddyType=" + buddyType + ", isSelected=" + isSelected + ", isHeader=" + isHeader + ", headerText=" + headerText + ", userId=" + userId + "]";
    }

    /**
     * Compares names with String.compareTo, which is case-sensitive, so "Bob" sorts before "alice"
     * because 'B' is 66 and 'a' is 97. Both names must be non-null, or a NullPointerException is
     * thrown. The receiver's own fields are ignored, so any instance can act as the comparator.
     */
    @Override
    public int compare(MyChatBuddiesBeanImpl lhs, MyChatBuddiesBeanImpl rhs) {

        String currentName = lhs.getName();
        String previousName = rhs.getName();
        return currentName.compareTo(previousName);
    }

    /**
     * Table that receives this bean's Gen_getValues rows through DBAdapter's inserts.
     */
    @Override
    public String Gen_tableName() {
        return "CHAT_BUDDY";
    }
}
