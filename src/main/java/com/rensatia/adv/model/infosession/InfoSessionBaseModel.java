/*
 * Holds the eight common session fields and the column lookup that fills them. A subclass first
 * stores, through the setGenId* methods, which slot of its index array belongs to each common
 * column. It then passes a cursor positioned on a row, together with that array, to
 * populateCommonFields, and readColumn does each lookup. The slot numbers are transient, so a
 * deserialized copy has them at 0, not -1, and needs them set again before it reads a cursor.
 */
package com.rensatia.adv.model.infosession;

import android.database.Cursor;

import com.antlersoft.android.dbimpl.ImplementationBase;

import java.io.Serializable;

/**
 * Generated-style base of the info session beans (INFO_SESSION, INFO_SESSION_DETAILS,
 * MY_INFO_SESSION): the fields every session row has, and {@link #populateCommonFields} to read
 * them from a cursor. Each subclass lays out its own index array, so before reading it sets, with
 * the setGenId* methods, the slot of that array that holds each common column; a slot that is
 * never set, negative, or outside the array leaves the field untouched, as does a missing
 * column or SQL NULL.
 */
public abstract class InfoSessionBaseModel extends ImplementationBase implements Serializable {

	private String nid;
	private String uid;
	private String name;
	private String email;
	private String city;
	private String zip;
	private String state;
	private String country;

	/**
	 * -1 is below every valid slot, so readColumn skips any field whose slot was never set.
	 */
	private transient int genIdNid = -1;
	private transient int genIdUid = -1;
	private transient int genIdName = -1;
	private transient int genIdEmail = -1;
	private transient int genIdCity = -1;
	private transient int genIdZip = -1;
	private transient int genIdState = -1;
	private transient int genIdCountry = -1;

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * A slot set here takes effect on the next populateCommonFields call, so every slot must be
	 * set before the first read.
	 */
	public void setGenIdNid(int genIdNid) {
		this.genIdNid = genIdNid;
	}

	public void setGenIdUid(int genIdUid) {
		this.genIdUid = genIdUid;
	}

	public void setGenIdName(int genIdName) {
		this.genIdName = genIdName;
	}

	public void setGenIdEmail(int genIdEmail) {
		this.genIdEmail = genIdEmail;
	}

	public void setGenIdCity(int genIdCity) {
		this.genIdCity = genIdCity;
	}

	public void setGenIdZip(int genIdZip) {
		this.genIdZip = genIdZip;
	}

	public void setGenIdState(int genIdState) {
		this.genIdState = genIdState;
	}

	public void setGenIdCountry(int genIdCountry) {
		this.genIdCountry = genIdCountry;
	}

	/**
	 * Reads the common columns of the current row, using the slots set by the setGenId* methods
	 * to find each column's index in indices.
	 */
	public void populateCommonFields(Cursor cursor, int[] indices) {
		// value is reused for each column. The assign-and-test keeps a field's old value when its
		// column yields null, so a second call on another row keeps any field whose column is null
		// there.
		String value;
		// For example, with genIdNid 2 and indices {5, 7, 0}, nid is read from cursor column 0.
		if ((value = readColumn(cursor, indices, genIdNid)) != null) {
			nid = value;
		}
		if ((value = readColumn(cursor, indices, genIdUid)) != null) {
			uid = value;
		}
		if ((value = readColumn(cursor, indices, genIdName)) != null) {
			name = value;
		}
		if ((value = readColumn(cursor, indices, genIdEmail)) != null) {
			email = value;
		}
		if ((value = readColumn(cursor, indices, genIdCity)) != null) {
			city = value;
		}
		if ((value = readColumn(cursor, indices, genIdZip)) != null) {
			zip = value;
		}
		if ((value = readColumn(cursor, indices, genIdState)) != null) {
			state = value;
		}
		if ((value = readColumn(cursor, indices, genIdCountry)) != null) {
			country = value;
		}
	}

	/**
	 * Returns the string at the column held in slot genId of indices, or null when the slot or
	 * the column is missing or the value is SQL NULL.
	 */
	private String readColumn(Cursor cursor, int[] indices, int genId) {
		// The bounds are tested before indices[genId] is read, so a bad slot returns null instead
		// of throwing ArrayIndexOutOfBoundsException.
		if (genId < 0 || indices == null || genId >= indices.length) {
			return null;
		}
		int column = indices[genId];
		// A negative entry, such as the -1 that Cursor.getColumnIndex returns for an absent
		// column, counts as missing, and the test keeps isNull from being called with it.
		if (column < 0 || cursor.isNull(column)) {
			return null;
		}
		// A number stored in the column comes back in its text form through getString.
		return cursor.getString(column);
	}
}
