/*
 * Holds one SQLiteDatabase for its callers. openToRead or openToWrite must come first, because
 * they create the DatabaseHelper and the database that queueAll, update, insert and excuteRawQuery
 * use; close releases it through the helper. On a new install the first open also runs
 * DatabaseHelper.onCreate.
 */
package com.nordero.SQLiteServices;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SQLiteAdapter {

	private Context context;
	private DatabaseHelper sqLiteHelper;
	private SQLiteDatabase sqLiteDatabase;

	public SQLiteAdapter(Context c) {
		context = c;
	}

	public SQLiteAdapter openToRead() {
		sqLiteHelper = new DatabaseHelper(context);
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		return this;
	}

	public SQLiteAdapter openToWrite() {
		sqLiteHelper = new DatabaseHelper(context);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		sqLiteHelper.close();
	}

	/**
	 * orderBy "" and where null mean none.
	 */
	public Cursor queueAll(String table, String[] columns, String orderBy, String where) {
		// where is passed as the selection with no bound arguments, so any values must already be
		// written into its text.
		return sqLiteDatabase.query(table, columns, where, null, null, null, orderBy);
	}

	public int update(ContentValues values, String table, String keyColumn, String keyValue) {
		// Matches the rows whose keyColumn equals keyValue, which is bound as an argument; returns
		// the number of rows changed.
		return sqLiteDatabase.update(table, values, keyColumn + "=?", new String[] { keyValue });
	}

	public long insert(String[][] columnValuePairs, String table) {
		ContentValues values = new ContentValues();
		for (String[] pair : columnValuePairs) {
			// Each pair is {column, value}; if a column appears twice, the later value wins.
			values.put(pair[0], pair[1]);
		}
		// Returns the new row id, or -1 when SQLiteDatabase.insert fails.
		return sqLiteDatabase.insert(table, null, values);
	}

	public void excuteRawQuery(String sql) {
		sqLiteDatabase.execSQL(sql);
	}
}
