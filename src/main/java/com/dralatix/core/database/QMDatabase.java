/*
 * Opens version 1 of the event.db SQLite file and, on first creation, creates the documents table
 * and the keyless mydocuments favourites table.
 */
package com.dralatix.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QMDatabase extends SQLiteOpenHelper {

	public QMDatabase(Context context) {
		super(context, "event.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Columns match what QMObject and QMDocument read by name.
		db.execSQL("CREATE TABLE documents (_id INTEGER PRIMARY KEY, objectId TEXT, title TEXT, description TEXT, url TEXT)");
		db.execSQL("CREATE TABLE mydocuments (attendeeId TEXT, objectType TEXT, objectId TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
