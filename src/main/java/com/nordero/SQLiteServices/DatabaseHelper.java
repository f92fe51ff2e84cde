/*
 * Builds and opens the app's SQLite database. The helper is registered at version 1, so the first
 * getWritableDatabase or getReadableDatabase call on a device with no database file runs onCreate,
 * which passes each non-blank line of the bundled asset script to execSQL. Later opens find the
 * file and skip the script, and onUpgrade has an empty body.
 */
package com.nordero.SQLiteServices;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local database is built on first use from assets/medcare.sql, one statement a line.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "medcare.db";
	private static final String DB_SCRIPT = "medcare.sql";
	private Context myContext;

	public DatabaseHelper(Context context) {
		// Version 1 with the default cursor factory; SQLiteOpenHelper compares this number with
		// the file's stored version to choose between onCreate and onUpgrade.
		super(context, DB_NAME, null, 1);
		this.myContext = context;
	}

	/**
	 * Creates the database on the first start (onCreate); an existing one is left as it is.
	 */
	public void createDataBase() throws IOException {
		getWritableDatabase();
	}

	public void openDataBase() throws SQLException {
		getReadableDatabase();
	}

	/**
	 * Also reached through SQLiteAdapter when a screen opens before the splash screen.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		try {
			runScript(db);
		} catch (IOException e) {
			// Rethrown unchecked because onCreate cannot declare IOException, so the failure
			// leaves getWritableDatabase or getReadableDatabase as an exception.
			throw new SQLException("Unable to read " + DB_SCRIPT, e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private void runScript(SQLiteDatabase db) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(
				myContext.getAssets().open(DB_SCRIPT), "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line is run as one whole statement, so a statement spread over several
				// lines would reach execSQL in pieces; whitespace-only lines are skipped.
				if (line.trim().length() > 0) {
					db.execSQL(line);
				}
			}
		} finally {
			// Closed in finally so the asset stream is released even when a statement throws.
			reader.close();
		}
	}
}
