/*
 * Requests the profile for a user id, copies the full name, email and picture URL from the answer
 * into settings, and reports code 5.
 */
package com.obberia.android.task;

import android.content.Context;

import com.obberia.android.listener.ResultListener;

import org.json.JSONObject;

public class FetchProfileTask extends ServerTask {

	public FetchProfileTask(final Context context, final String userId,
			final ResultListener listener) {
		super(context, listener, "profile", "user_id", userId);
	}

	@Override
	final int handle(final JSONObject json) throws Exception {
		this.settings.full_name = json.getString("full_name");
		this.settings.email = json.getString("email");
		this.settings.picture_url = json.getString("picture_url");
		// A missing key makes getString throw earlier, so nothing is saved and the task fails.
		this.settings.save();
		return 5;
	}
}
