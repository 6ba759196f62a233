/*
 * SQLite helper for two tables: words, which are searched by prefix, and favorites, which link an
 * email to a word. Reads return cursors whose _id column comes from rowid, so cursor adapters can
 * bind them directly.
 */
package com.obberia.android.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The local dictionary: the words from the server and each account's favorites. */
public class KamusDb extends SQLiteOpenHelper {

	/**
	 * Aliasing rowid to _id supplies the column that Android cursor adapters require.
	 */
	private static final String COLUMNS = "SELECT rowid AS _id, word, meaning FROM words WHERE ";

	public KamusDb(final Context context) {
		super(context, "kamus.db", null, 1);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		db.execSQL("CREATE TABLE words (word TEXT, meaning TEXT)");
		db.execSQL("CREATE TABLE favorites (email TEXT, word TEXT)");
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
	}

	public final void addWord(final String word, final String meaning) {
		getWritableDatabase().execSQL("INSERT INTO words VALUES (?, ?)", new Object[] {word, meaning});
	}

	public final void addFavorite(final String email, final String word) {
		getWritableDatabase().execSQL("INSERT INTO favorites VALUES (?, ?)", new Object[] {email, word});
	}

	/** Entries whose word or meaning starts with text, at most limit of them. */
	public final Cursor search(final String text, final String limit) {
		// Example: text "ku" with limit "3" binds "ku%" twice and then the limit; empty text binds
		// "%" and so matches every row up to the limit.
		return getReadableDatabase().rawQuery(COLUMNS + "word LIKE ? OR meaning LIKE ? LIMIT ?",
				new String[] {text + "%", text + "%", limit});
	}

	/**
	 * IN lists each word row once, even when the same favorite pair was stored twice; an empty
	 * email returns the favorites saved with an empty email.
	 */
	public final Cursor favorites(final String email) {
		return getReadableDatabase().rawQuery(COLUMNS
				+ "word IN (SELECT word FROM favorites WHERE email = ?)", new String[] {email});
	}
}
