/*
 * Document read from the current cursor row: the base class takes the row id and object id, then
 * the title, description and url columns are copied.
 */
package com.dralatix.conference.documents.model;

import android.database.Cursor;

import com.dralatix.core.database.QMObject;

public class QMDocument extends QMObject {

	private final String mTitle;
	private final String mDescription;
	private final String mDocumentUrl;

	public QMDocument(Cursor cursor) {
		super(cursor);
		mTitle = getString(cursor, "title");
		mDescription = getString(cursor, "description");
		mDocumentUrl = getString(cursor, "url");
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getDocumentUrl() {
		return mDocumentUrl;
	}

	public String getDocumentId() {
		// Same value as getObjectId, the server-side id rather than the row id.
		return getObjectId();
	}
}
