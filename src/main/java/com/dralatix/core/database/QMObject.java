/*
 * Base for models read from a cursor: it keeps the row id and the object id of the current row.
 */
package com.dralatix.core.database;

import android.database.Cursor;

public class QMObject {

	private final long mId;
	private final String mObjectId;

	public QMObject(Cursor cursor) {
		mId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
		mObjectId = getString(cursor, "objectId");
	}

	protected static String getString(Cursor cursor, String column) {
		// getColumnIndexOrThrow throws IllegalArgumentException when the column is missing from
		// the query.
		return cursor.getString(cursor.getColumnIndexOrThrow(column));
	}

	public long getId() {
		return mId;
	}

	public String getObjectId() {
		return mObjectId;
	}
}
