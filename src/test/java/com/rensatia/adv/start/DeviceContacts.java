package com.rensatia.adv.start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's address book at com.android.contacts: the people the start's {@code contact} action added, each with
 * a mobile number and an e-mail, as the contacts provider lists them (a person's id is its place in the list, from 1).
 */
public class DeviceContacts extends ContentProvider {

    /** Each person: name, mobile number, e-mail. */
    public static final List<String[]> people = new ArrayList<>();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        String path = uri.getPath();
        MatrixCursor c;
        // Any other path gets an empty cursor with data1 and data4 to data10 columns, so such a
        // query reads no rows.
        if (path.equals("/contacts")) {
            c = new MatrixCursor(new String[] {"_id", "display_name", "has_phone_number"});
        } else if (path.equals("/data/phones")) {
            c = new MatrixCursor(new String[] {"contact_id", "data1", "data2"});
        } else if (path.equals("/data/emails")) {
            c = new MatrixCursor(new String[] {"contact_id", "data1"});
        } else {
            return new MatrixCursor(new String[] {"contact_id", "data1", "data4", "data7", "data8", "data9", "data10"});
        }
        for (int i = 0; i < people.size(); i++) {
            String id = String.valueOf(i + 1);
            // Only args[0] is compared with the position-based id, and the selection string is
            // never read. With three people and args {"2"}, only the second person comes back, as
            // id "2".
            if (args == null || args[0].equals(id)) {
                String[] p = people.get(i);
                // has_phone_number is always "1". The phone row's data2 is always 2, the type the
                // contacts provider uses for a mobile number. p[1] fills the phone row and p[2]
                // the e-mail row.
                c.addRow(path.equals("/contacts") ? new Object[] {id, p[0], "1"}
                        : path.equals("/data/phones") ? new Object[] {id, p[1], 2} : new Object[] {id, p[2]});
            }
        }
        return c;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
