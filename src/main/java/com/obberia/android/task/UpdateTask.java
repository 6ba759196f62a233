package com.obberia.android.task;

import android.content.Context;
import android.content.pm.PackageManager;

import com.obberia.android.KamusApp;
import com.obberia.android.listener.ResultListener;
import com.obberia.android.model.KamusDb;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the words added since last_update into the local dictionary and stores the download
 * URL of a newer app version, if any. Reports what 1 for new words and what 3 for none.
 */
public class UpdateTask extends ServerTask {

	public UpdateTask(final Context context, final ResultListener listener) {
		super(context, listener, "update", "since", "" + KamusApp.getSettings(context).last_update,
				"version", "" + versionCode(context));
	}

	private static int versionCode(final Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (final PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	@Override
	final int handle(final JSONObject json) throws Exception {
		JSONArray words = json.getJSONArray("words");
		KamusDb db = new KamusDb(this.context);
		for (int i = 0; i < words.length(); i++) {
			db.addWord(words.getJSONArray(i).getString(0), words.getJSONArray(i).getString(1));
		}
		db.close();
		this.settings.appDownloadUrl = json.optString("download_url");
		this.settings.save();
		return words.length() > 0 ? 1 : 3;
	}
}
