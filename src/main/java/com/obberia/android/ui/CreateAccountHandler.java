/*
 * Main-thread handler that, on message 1, closes the create-account screen with RESULT_OK; it
 * ignores every other message.
 */
package com.obberia.android.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class CreateAccountHandler extends Handler {

	private final CreateAccountActivity activity;

	CreateAccountHandler(final CreateAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == 1) {
			this.activity.setResult(Activity.RESULT_OK);
			this.activity.finish();
		}
	}
}
