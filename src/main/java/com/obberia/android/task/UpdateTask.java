/*
 * Asks the server for words newer than the stored last_update, sending the app's version code. It
 * then appends every returned word to KamusDb and stores the optional download URL.
 */
package com.obberia.android.task;

import android.content.Context;
import android.content.pm.PackageManager;

import com.obberia.android.KamusApp;
import com.obberia.android.listener.ResultListener;
import com.obberia.android.model.KamusDb;

import org.json.JSONArray;
import org.json.JSONObject;

/** Stores the words added since last_update and a newer version's URL; what 1: new words, 3: none. */
public class UpdateTask extends ServerTask {

	public UpdateTask(final Context context, final ResultListener listener) {
		// this.settings is not yet assigned while the super() arguments are evaluated, so a
		// separate copy is read here.
		super(context, listener, "update", "since", "" + KamusApp.getSettings(context).last_update,
				"version", "" + versionCode(context));
	}

	private static int versionCode(final Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (final PackageManager.NameNotFoundException e) {
			// An unknown package sends version 0.
			return 0;
		}
	}

	@Override
	final int handle(final JSONObject json) throws Exception {
		JSONArray words = json.getJSONArray("words");
		KamusDb db = new KamusDb(this.context);
		for (int i = 0; i < words.length(); i++) {
			db.addWord(words.getJSONObject(i).getString("word"), words.getJSONObject(i).getString("meaning"));
		}
		db.close();
		// optString yields an empty string when the key is absent, which clears any earlier URL.
		this.settings.appDownloadUrl = json.optString("download_url");
		this.settings.save();
		// Example: ten words give 1; an empty array gives 3.
		return words.length() > 0 ? 1 : 3;
	}
}
