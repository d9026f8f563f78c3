/*
 * Loads single rows from the "documents" table into QMDocument objects and names the object type
 * that tags documents in favourite lists.
 */
package com.dralatix.conference.documents.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dralatix.conference.documents.model.QMDocument;

public class DocumentDAO {

	public static final String OBJECT_TYPE = "Document";

	private final SQLiteDatabase mDatabase;

	public DocumentDAO(SQLiteDatabase database) {
		mDatabase = database;
	}

	public QMDocument init(long id) {
		try (Cursor cursor = mDatabase.query("documents", null, "_id=?", new String[] {String.valueOf(id)}, null, null, null)) {
			// Returns null when no row has that id; try-with-resources closes the cursor even when
			// the constructor throws.
			return cursor.moveToFirst() ? new QMDocument(cursor) : null;
		}
	}

	public String getObjectTypeName() {
		return OBJECT_TYPE;
	}
}
