/*
 * Posts the new account's username, password and full name to the create_account path; on success
 * it stores nothing and reports code 1.
 */
package com.obberia.android.task;

import android.content.Context;

import com.obberia.android.listener.ResultListener;

import org.json.JSONObject;

public class CreateAccountTask extends ServerTask {

	public CreateAccountTask(final Context context, final String username, final String password,
			final String fullName, final ResultListener listener) {
		super(context, listener, "create_account", "username", username, "password", password,
				"full_name", fullName);
	}

	@Override
	final int handle(final JSONObject json) {
		return 1;
	}
}
