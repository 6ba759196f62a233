/*
 * Posts username and password to sign_in; on success it stores the returned user id and email,
 * leaves guest mode and reports code 8.
 */
package com.obberia.android.task;

import android.content.Context;

import com.obberia.android.listener.ResultListener;

import org.json.JSONObject;

public class SignInTask extends ServerTask {

	public SignInTask(final Context context, final String username, final String password,
			final ResultListener listener) {
		super(context, listener, "sign_in", "username", username, "password", password);
	}

	@Override
	final int handle(final JSONObject json) throws Exception {
		this.settings.user_id = json.getString("user_id");
		this.settings.email = json.getString("email");
		this.settings.guest_mode = false;
		// Only these changed keys are written; the stored full name and picture stay as they were.
		this.settings.save();
		return 8;
	}
}
