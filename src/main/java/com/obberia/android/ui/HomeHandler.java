/*
 * Handler bound to HomeActivity that ignores every message except 99.
 */
package com.obberia.android.ui;

import android.os.Handler;
import android.os.Message;

import com.obberia.android.task.UpdateTask;

/** Message 99 runs the update with the home screen as its listener and checks for a new version. */
class HomeHandler extends Handler {

	private final HomeActivity activity;

	HomeHandler(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == 99) {
			// execute returns at once, so checkForNewVersion runs before this update's answer
			// arrives.
			new UpdateTask(this.activity, this.activity).execute();
			HomeActivity.checkForNewVersion(this.activity);
		}
	}
}
