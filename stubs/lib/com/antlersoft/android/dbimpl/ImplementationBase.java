// Stand-in for the never-published antlersoft android-dbimpl base of the generated table beans.
package com.antlersoft.android.dbimpl;

import android.content.ContentValues;
import android.database.Cursor;

/**
 * One table row as a bean: the table name, the row as ContentValues for inserts and updates, and
 * the row read back either from ContentValues or from a cursor through column indices that are
 * looked up once (Gen_columnIndices) and reused for every row (Gen_populate(Cursor, int[])).
 */
public abstract class ImplementationBase {

    public abstract String Gen_tableName();

    public abstract ContentValues Gen_getValues();

    public abstract void Gen_populate(ContentValues values);

    public abstract int[] Gen_columnIndices(Cursor cursor);

    public abstract void Gen_populate(Cursor cursor, int[] columnIndices);
}
