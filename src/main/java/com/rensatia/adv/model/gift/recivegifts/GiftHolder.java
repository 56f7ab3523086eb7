/*
 * Holds a received gift in two forms: a Gson model filled from JSON keys such as media_url_prefix
 * and sent_date, and a row of the local GIFTS table. Gen_getValues flattens the gift, its sender's
 * names, list name and attribute name into one row of text columns. Gen_columnIndices maps a
 * cursor's column names to fixed slots, and Gen_populate(Cursor, int[]) reads a row back through
 * them, while Gen_populate(ContentValues) fills the same fields by name. sentDate, selected,
 * downloading and saved have no column and do not survive a round trip.
 */
package com.rensatia.adv.model.gift.recivegifts;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;
import com.rensatia.adv.model.gift.BaseGiftModel;
import com.rensatia.adv.model.gift.giftgvn.GiftMemberInfo;

public class GiftHolder extends BaseGiftModel {
    /**
     * Written to the GIFT_ID primary key column; with no SerializedName, a Gson instance using
     * default naming binds it to the JSON key giftID.
     */
    private String giftID;
    /**
     * These four media values each get their own column and are stored and read back unchanged;
     * nothing here joins them into a URL.
     */
    @SerializedName(value = "media_bucket_name")
    private String mediaBucketName;
    @SerializedName(value = "media_file_name")
    private String mediaFileName;
    @SerializedName(value = "media_url_postfix")
    private String mediaUrlPostfix;
    @SerializedName(value = "media_url_prefix")
    private String mediaUrlPrefix;

    /**
     * Only the first and last name go into the table; Gen_getValues and
     * Gen_populate(ContentValues) call into this object, so it must be set first, while the cursor
     * path creates it when needed.
     */
    private GiftMemberInfo sender;
    /**
     * Kept in the table as the text true or false; both read paths use Boolean.valueOf, which
     * yields false for null or any other text.
     */
    @SerializedName(value = "is_played")
    private boolean isPlayed;
    /**
     * Boxed, so a JSON reply without sent_date leaves it null; it has no column, so gifts read
     * from the table also hold null here.
     */
    @SerializedName("sent_date")
    private Long sentDate;
    /**
     * Must be non-null before Gen_getValues or Gen_populate(ContentValues), which both call into
     * it directly; the cursor path creates one only if it is still null.
     */
    private GiftAttributeHolder attributes;
    /**
     * Same precondition as attributes, but the cursor path replaces it with a new holder whenever
     * the list name column has a value.
     */
    private GiftProductListHolder productLists;
    /**
     * Not a table column, so a gift read back from GIFTS starts with false here.
     */
    private boolean selected;

    /**
     * Download state of the gift's media on this device; neither is stored in the GIFTS
     * table.
     */
    private boolean downloading;
    private boolean saved;

    public GiftAttributeHolder getAttributes() {
        return attributes;
    }

    public void setAttributes(GiftAttributeHolder attributes) {
        this.attributes = attributes;
    }

    public GiftProductListHolder getProductLists() {
        return productLists;
    }

    public void setProductLists(GiftProductListHolder productLists) {
        this.productLists = productLists;
    }

    public GiftMemberInfo getSender() {
        return sender;
    }

    public void setSender(GiftMemberInfo sender) {
        this.sender = sender;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public String getMediaUrlPrefix() {
        return mediaUrlPrefix;
    }

    public void setMediaUrlPrefix(String mediaUrlPrefix) {
        this.mediaUrlPrefix = mediaUrlPrefix;
    }

    public String getMediaUrlPostfix() {
        return mediaUrlPostfix;
    }

    public void setMediaUrlPostfix(String mediaUrlPostfix) {
        this.mediaUrlPostfix = mediaUrlPostfix;
    }

    public String getMediaBucketName() {
        return mediaBucketName;
    }

    public void setMediaBucketName(String mediaBucketName) {
        this.mediaBucketName = mediaBucketName;
    }

    public String getMediaFileName() {
        return mediaFileName;
    }

    public void setMediaFileName(String mediaFileName) {
        this.mediaFileName = mediaFileName;
    }

    public boolean isPlayed() {
        return isPlayed;
    }

    public String getGiftID() {
        return giftID;
    }

    public void setGiftID(String giftID) {
        this.giftID = giftID;
    }

    public void setIsPlayed(boolean isPlayed) {
        this.isPlayed = isPlayed;
    }

    /**
     * Omits giftID, sentDate, downloading and saved, so two gifts that differ only in those print
     * the same.
     */
    @Override
    public String toString() {
        return "GiftHolder{" +
                "sku='" + getSku() + '\'' +
                ", productType='" + getProductType() + '\'' +
                ", productName='" + getProductName() + '\'' +
                ", description='" + getDescription() + '\'' +
                ", thumbnail_url='" + getThumbnailUrl() + '\'' +
                ", quantity='" + getQuantity() + '\'' +
                ", mediaUrlPrefix='" + mediaUrlPrefix + '\'' +
                ", mediaUrlPostfix='" + mediaUrlPostfix + '\'' +
                ", mediaFileName='" + mediaFileName + '\'' +
                ", mediaBucketName='" + mediaBucketName + '\'' +
                ", availability=" + getAvailability() +
                ", attributes=" + attributes +
                ", productLists=" + productLists +
                ", sender=" + sender +
                ", selected=" + selected +
                ", isPlayed=" + isPlayed +
                '}';
    }


    /**
     * Returns GEN_TABLE_NAME, the same name GEN_CREATE uses.
     */
    @Override
    public String Gen_tableName() {
        return GEN_TABLE_NAME;
    }


    /**
     * Reads the cursor's current row through the slot array from Gen_columnIndices; each field is
     * set only when its column is in the cursor and not NULL, so other fields keep whatever they
     * held. Example: for a cursor selecting just GIFT_ID and GIFT_SKU, every other slot holds -1,
     * so only giftID and sku change.
     */
    @Override
    public void Gen_populate(Cursor cursor, int[] columnIndex) {
        if (verifyData(cursor, columnIndex[GEN_ID_GIFT_ID]))
            setGiftID(cursor.getString(columnIndex[GEN_ID_GIFT_ID]));
        if (verifyData(cursor, columnIndex[GEN_ID_GIFT_SKU]))
            setSku(cursor.getString(columnIndex[GEN_ID_GIFT_SKU]));
        if (verifyData(cursor, columnIndex[GEN_ID_GIFT_NAME]))
            setProductName(cursor.getString(columnIndex[GEN_ID_GIFT_NAME]));
        if (verifyData(cursor, columnIndex[GEN_ID_GIFT_TYPE]))
            setProductType(cursor.getString(columnIndex[GEN_ID_GIFT_TYPE]));
        if (verifyData(cursor, columnIndex[GEN_ID_GIFT_DESCRIPTION]))
            setDescription(cursor.getString(columnIndex[GEN_ID_GIFT_DESCRIPTION]));
        // Unlike sender and attributes, a new GiftProductListHolder replaces any existing one each
        // time this column has a value.
        if (verifyData(cursor, columnIndex[GEN_ID_GIFT_LIST_NAME])) {
            productLists = new GiftProductListHolder();
            productLists.setList1Name(cursor.getString(columnIndex[GEN_ID_GIFT_LIST_NAME]));
            setProductLists(productLists);
        }
        // Created on first need and shared with the last-name step below, so a row with both names
        // fills one GiftMemberInfo; an existing sender keeps its other fields.
        if (verifyData(cursor, columnIndex[GEN_ID_GIFT_SENDER_FIRST_NAME])) {
            if (sender == null)
                sender = new GiftMemberInfo();
            sender.setFirstName(cursor.getString(columnIndex[GEN_ID_GIFT_SENDER_FIRST_NAME]));
        }
        if (verifyData(cursor, columnIndex[GEN_ID_GIFT_SENDER_LAST_NAME])) {
            if (sender == null)
                sender = new GiftMemberInfo();
            sender.setLastName(cursor.getString(columnIndex[GEN_ID_GIFT_SENDER_LAST_NAME]));
        }
        if (verifyData(cursor, columnIndex[GEN_ID_MEDIA_URL_PREFIX]))
            setMediaUrlPrefix(cursor.getString(columnIndex[GEN_ID_MEDIA_URL_PREFIX]));
        if (verifyData(cursor, columnIndex[GEN_ID_MEDIA_URL_POSTFIX]))
            setMediaUrlPostfix(cursor.getString(columnIndex[GEN_ID_MEDIA_URL_POSTFIX]));
        if (verifyData(cursor, columnIndex[GEN_ID_MEDIA_FILE_NAME]))
            setMediaFileName(cursor.getString(columnIndex[GEN_ID_MEDIA_FILE_NAME]));
        if (verifyData(cursor, columnIndex[GEN_ID_MEDIA_BUCKET_NAME]))
            setMediaBucketName(cursor.getString(columnIndex[GEN_ID_MEDIA_BUCKET_NAME]));
        // The text was written by String.valueOf; Boolean.valueOf maps true in any letter case to
        // true and anything else to false.
        if (verifyData(cursor, columnIndex[GEN_ID_GIFT_IS_PLAYED]))
            setIsPlayed(Boolean.valueOf(cursor.getString(columnIndex[GEN_ID_GIFT_IS_PLAYED])));
        // An existing attributes holder is kept and only its name is overwritten.
        if (verifyData(cursor, columnIndex[GEN_ID_GIFT_ATTRIBUTE_NAME])) {
            if (attributes == null)
                attributes = new GiftAttributeHolder();
            attributes.setAttributes1Name(cursor.getString(columnIndex[GEN_ID_GIFT_ATTRIBUTE_NAME]));
        }
        if (verifyData(cursor, columnIndex[GEN_ID_GIFT_THUMBNAIL_URL]))
            setThumbnailUrl(cursor.getString(columnIndex[GEN_ID_GIFT_THUMBNAIL_URL]));
    }

    //this method is check the data available or not in the given index
    private boolean verifyData(Cursor cursor, int index) {
        // getColumnIndex gives -1 for a column the cursor lacks; the index test runs first, so
        // isNull is not called with -1.
        return index >= 0 && !cursor.isNull(index);
    }


    public static final String GEN_TABLE_NAME = "GIFTS";
    /**
     * Carries the trailing comma that separates columns in GEN_CREATE; the last column is written
     * with a bare TEXT so no comma comes before the closing parenthesis.
     */
    public static final String TEXT = " TEXT,";
    public static final String GEN_FIELD_GIFT_SKU = "GIFT_SKU";
    public static final String GEN_FIELD_ID = "GIFT_ID";
    public static final String GEN_FIELD_GIFT_NAME = "GIFT_NAME";
    public static final String GEN_FIELD_GIFT_TYPE = "GIFT_TYPE";
    public static final String GEN_FIELD_GIFT_DESCRIPTION = "GIFT_DESCRIPTION";
    public static final String GEN_FIELD_SENDER_FIRST_NAME = "GIFT_SENDER_FIRST_NAME";
    public static final String GEN_FIELD_SENDER_LAST_NAME = "GIFT_SENDER_LAST_NAME";
    public static final String GEN_FIELD_GIFTS_LIST_NAME = "GIFT_LIST_NAME";
    public static final String GEN_FIELD_MEDIA_BUCKET_NAME = "MEDIA_BUCKET_NAME";
    public static final String GEN_FIELD_MEDIA_URL_POSTFIX = "MEDIA_URL_POSTFIX";
    public static final String GEN_FIELD_MEDIA_URL_PREFIX = "MEDIA_URL_PREFIX";
    public static final String GEN_FIELD_MEDIA_FILE_NAME = "MEDIA_FILE_NAME";
    public static final String GEN_FIELD_GIFT_ATTRIBUTE_NAME = "GIFT_ATTRIBUTE_NAME";
    public static final String GEN_FIELD_GIFT_IS_PLAYED = "GIFT_IS_PLAYED";
    public static final String GEN_FIELD_GIFT_THUMBNAIL_URL = "GIFT_THUMBNAIL_URL";
    public static final String GEN_FIELD_GIFT_POSITION = "GIFT_POSITION";
    /**
     * All sixteen columns are TEXT, including the played flag and position, with GIFT_ID as
     * primary key; the order here need not match the GEN_ID slots because columns are looked up by
     * name.
     */
    public static final String GEN_CREATE = "CREATE TABLE " + GEN_TABLE_NAME + "(" +
            GEN_FIELD_ID + " TEXT primary key," +
            GEN_FIELD_GIFT_SKU + TEXT +
            GEN_FIELD_GIFT_NAME + TEXT +
            GEN_FIELD_GIFT_TYPE + TEXT +
            GEN_FIELD_GIFT_DESCRIPTION + TEXT +
            GEN_FIELD_SENDER_FIRST_NAME + TEXT +
            GEN_FIELD_SENDER_LAST_NAME + TEXT +
            GEN_FIELD_GIFTS_LIST_NAME + TEXT +
            GEN_FIELD_MEDIA_URL_PREFIX + TEXT +
            GEN_FIELD_MEDIA_URL_POSTFIX + TEXT +
            GEN_FIELD_MEDIA_FILE_NAME + TEXT +
            GEN_FIELD_MEDIA_BUCKET_NAME + TEXT +
            GEN_FIELD_GIFT_ATTRIBUTE_NAME + TEXT +
            GEN_FIELD_GIFT_IS_PLAYED + TEXT +
            GEN_FIELD_GIFT_THUMBNAIL_URL + TEXT +
            GEN_FIELD_GIFT_POSITION + " TEXT" +
            ")";
    /**
     * Slots in the array from Gen_columnIndices, not cursor positions; the sixteen values cover 0
     * to 15 once each, so every slot is filled and none collides.
     */
    public static final int GEN_ID_GIFT_SKU = 1;
    public static final int GEN_ID_GIFT_ID = 0;
    public static final int GEN_ID_GIFT_NAME = 2;
    public static final int GEN_ID_GIFT_TYPE = 3;
    public static final int GEN_ID_GIFT_DESCRIPTION = 4;
    public static final int GEN_ID_GIFT_SENDER_FIRST_NAME = 6;
    public static final int GEN_ID_GIFT_SENDER_LAST_NAME = 7;
    public static final int GEN_ID_GIFT_LIST_NAME = 5;
    public static final int GEN_ID_MEDIA_URL_PREFIX = 8;
    public static final int GEN_ID_MEDIA_URL_POSTFIX = 9;
    public static final int GEN_ID_MEDIA_FILE_NAME = 10;
    public static final int GEN_ID_MEDIA_BUCKET_NAME = 11;
    public static final int GEN_ID_GIFT_ATTRIBUTE_NAME = 12;
    public static final int GEN_ID_GIFT_IS_PLAYED = 13;
    public static final int GEN_ID_GIFT_THUMBNAIL_URL = 14;
    public static final int GEN_ID_GIFT_POSITION = 15;
    /**
     * Length of the slot array; a new slot numbered 16 needs this raised to 17, or
     * Gen_columnIndices throws ArrayIndexOutOfBoundsException when writing it.
     */
    private static final int GEN_COUNT = 16;

    /**
     * Copies every column by name with no existence check: a missing key yields null, or false for
     * the played flag, and overwrites the field. It writes into the existing productLists, sender
     * and attributes objects, so all three must be non-null before the call.
     */
    @Override
    public void Gen_populate(ContentValues values) {
        setSku(values.getAsString(GiftHolder.GEN_FIELD_GIFT_SKU));
        setDescription(values.getAsString(GiftHolder.GEN_FIELD_GIFT_DESCRIPTION));
        setProductType(values.getAsString(GiftHolder.GEN_FIELD_GIFT_TYPE));
        setProductName(values.getAsString(GiftHolder.GEN_FIELD_GIFT_NAME));
        setGiftID(values.getAsString(GiftHolder.GEN_FIELD_ID));
        getProductLists().setList1Name(values.getAsString(GiftHolder.GEN_FIELD_GIFTS_LIST_NAME));
        setProductLists(getProductLists());
        getSender().setLastName(values.getAsString(GiftHolder.GEN_FIELD_SENDER_LAST_NAME));
        getSender().setFirstName(values.getAsString(GiftHolder.GEN_FIELD_SENDER_FIRST_NAME));
        setSender(getSender());
        setIsPlayed(Boolean.valueOf(values.getAsString(GiftHolder.GEN_FIELD_GIFT_IS_PLAYED)));
        setMediaBucketName(values.getAsString(GiftHolder.GEN_FIELD_MEDIA_BUCKET_NAME));
        setMediaUrlPrefix(values.getAsString(GiftHolder.GEN_FIELD_MEDIA_URL_PREFIX));
        setMediaUrlPostfix(values.getAsString(GiftHolder.GEN_FIELD_MEDIA_URL_POSTFIX));
        setMediaFileName(values.getAsString(GiftHolder.GEN_FIELD_MEDIA_FILE_NAME));
        getAttributes().setAttributes1Name(values.getAsString(GiftHolder.GEN_FIELD_GIFT_ATTRIBUTE_NAME));
        setAttributes(getAttributes());
        setThumbnailUrl(values.getAsString(GiftHolder.GEN_FIELD_GIFT_THUMBNAIL_URL));

    }
    /**
     * Builds one GIFTS row keyed by column name; sender, productLists and attributes must be
     * non-null or their getters here throw NullPointerException. Quantity, availability, sentDate
     * and the download flags are not written.
     */
    @Override
    public ContentValues Gen_getValues() {
        final ContentValues values = new ContentValues();
        // The primary key column gets giftID, so two gifts with the same SKU are kept as separate
        // rows.
        values.put(GiftHolder.GEN_FIELD_ID, getGiftID());
        values.put(GiftHolder.GEN_FIELD_GIFT_NAME, getProductName());
        values.put(GiftHolder.GEN_FIELD_GIFT_TYPE, getProductType());
        values.put(GiftHolder.GEN_FIELD_GIFT_SKU, getSku());
        values.put(GiftHolder.GEN_FIELD_GIFT_DESCRIPTION, getDescription());
        values.put(GiftHolder.GEN_FIELD_SENDER_FIRST_NAME, getSender().getFirstName());
        values.put(GiftHolder.GEN_FIELD_SENDER_LAST_NAME, getSender().getLastName());
        values.put(GiftHolder.GEN_FIELD_GIFTS_LIST_NAME, getProductLists().getList1Name());
        values.put(GiftHolder.GEN_FIELD_MEDIA_URL_PREFIX, getMediaUrlPrefix());
        values.put(GiftHolder.GEN_FIELD_MEDIA_URL_POSTFIX, getMediaUrlPostfix());
        values.put(GiftHolder.GEN_FIELD_MEDIA_FILE_NAME, getMediaFileName());
        values.put(GiftHolder.GEN_FIELD_MEDIA_BUCKET_NAME, getMediaBucketName());
        values.put(GiftHolder.GEN_FIELD_GIFT_ATTRIBUTE_NAME, getAttributes().getAttributes1Name());
        // Stored as text so both populate methods can parse it with Boolean.valueOf.
        values.put(GiftHolder.GEN_FIELD_GIFT_IS_PLAYED, String.valueOf(isPlayed()));
        // Every saved gift gets the text 0 for its position.
        values.put(GiftHolder.GEN_FIELD_GIFT_POSITION, "0");
        values.put(GiftHolder.GEN_FIELD_GIFT_THUMBNAIL_URL, getThumbnailUrl());
        return values;
    }

    /**
     * Looks up each column by name and stores the result at its GEN_ID slot; a column the cursor
     * lacks gets -1, which verifyData treats as absent. The array depends only on the cursor's
     * columns, so one lookup can serve every row of that cursor.
     */
    @Override
    public int[] Gen_columnIndices(Cursor cursor) {
        final int[] indexes = new int[GEN_COUNT];
        indexes[GiftHolder.GEN_ID_GIFT_SKU] = cursor.getColumnIndex(GiftHolder.GEN_FIELD_GIFT_SKU);
        indexes[GiftHolder.GEN_ID_GIFT_ID] = cursor.getColumnIndex(GiftHolder.GEN_FIELD_ID);
        indexes[GiftHolder.GEN_ID_GIFT_NAME] = cursor.getColumnIndex(GiftHolder.GEN_FIELD_GIFT_NAME);
        indexes[GiftHolder.GEN_ID_GIFT_DESCRIPTION] = cursor.getColumnIndex(GiftHolder.GEN_FIELD_GIFT_DESCRIPTION);
        indexes[GiftHolder.GEN_ID_GIFT_TYPE] = cursor.getColumnIndex(GiftHolder.GEN_FIELD_GIFT_TYPE);
        indexes[GiftHolder.GEN_ID_GIFT_SENDER_FIRST_NAME] = cursor.getColumnIndex(GiftHolder.GEN_FIELD_SENDER_FIRST_NAME);
        indexes[GiftHolder.GEN_ID_GIFT_SENDER_LAST_NAME] = cursor.getColumnIndex(GiftHolder.GEN_FIELD_SENDER_LAST_NAME);
        indexes[GiftHolder.GEN_ID_GIFT_LIST_NAME] = cursor.getColumnIndex(GiftHolder.GEN_FIELD_GIFTS_LIST_NAME);
        indexes[GiftHolder.GEN_ID_MEDIA_BUCKET_NAME] = cursor.getColumnIndex(GiftHolder.GEN_FIELD_MEDIA_BUCKET_NAME);
        indexes[GiftHolder.GEN_ID_MEDIA_URL_PREFIX] = cursor.getColumnIndex(GiftHolder.GEN_FIELD_MEDIA_URL_PREFIX);
        indexes[GiftHolder.GEN_ID_MEDIA_URL_POSTFIX] = cursor.getColumnIndex(GiftHolder.GEN_FIELD_MEDIA_URL_POSTFIX);
        indexes[GiftHolder.GEN_ID_MEDIA_FILE_NAME] = cursor.getColumnIndex(GiftHolder.GEN_FIELD_MEDIA_FILE_NAME);
        indexes[GiftHolder.GEN_ID_GIFT_IS_PLAYED] = cursor.getColumnIndex(GiftHolder.GEN_FIELD_GIFT_IS_PLAYED);
        indexes[GiftHolder.GEN_ID_GIFT_ATTRIBUTE_NAME] = cursor.getColumnIndex(GiftHolder.GEN_FIELD_GIFT_ATTRIBUTE_NAME);
        indexes[GiftHolder.GEN_ID_GIFT_THUMBNAIL_URL] = cursor.getColumnIndex(GiftHolder.GEN_FIELD_GIFT_THUMBNAIL_URL);
        indexes[GiftHolder.GEN_ID_GIFT_POSITION] = cursor.getColumnIndex(GiftHolder.GEN_FIELD_GIFT_POSITION);
        return indexes;
    }

    public Long getSentDate() {
        return sentDate;
    }

    public void setSentDate(Long sentDate) {
        this.sentDate = sentDate;
    }
}
