/*
 * Stores favourites as rows of attendee id, object type and object id in the mydocuments table,
 * with every query built from the two shared where clauses.
 */
package com.dralatix.conference.mydocuments.dao;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class MyDocumentDAO {

	private static final String TABLE = "mydocuments";
	private static final String WHERE_ATTENDEE = "attendeeId=? AND objectType=?";
	private static final String WHERE_OBJECT = WHERE_ATTENDEE + " AND objectId=?";

	private final SQLiteDatabase mDatabase;

	public MyDocumentDAO(SQLiteDatabase database) {
		mDatabase = database;
	}

	/** False when nobody is logged in (no attendee id). */
	public boolean isMyFavouriteInDB(String attendeeId, String objectType, String objectId) {
		// queryNumEntries counts matching rows, so any count above zero means favourite.
		return attendeeId != null && DatabaseUtils.queryNumEntries(mDatabase, TABLE, WHERE_OBJECT, new String[] {attendeeId, objectType, objectId}) > 0;
	}

	public void setMyFavourite(String attendeeId, String objectType, String objectId, boolean favourite) {
		// The table has no key, so deleting first keeps at most one row per attendee, type and
		// object; setting true twice still leaves one row.
		mDatabase.delete(TABLE, WHERE_OBJECT, new String[] {attendeeId, objectType, objectId});
		if (favourite) {
			ContentValues values = new ContentValues();
			values.put("attendeeId", attendeeId);
			values.put("objectType", objectType);
			values.put("objectId", objectId);
			mDatabase.insert(TABLE, null, values);
		}
	}

	public void clearMyFavourites(String attendeeId, String objectType) {
		// Removes every favourite of that type for the attendee, as done before a full resync.
		mDatabase.delete(TABLE, WHERE_ATTENDEE, new String[] {attendeeId, objectType});
	}
}
