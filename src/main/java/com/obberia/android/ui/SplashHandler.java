/*
 * Splash-screen handler that, on message 0, starts an update reporting back to the splash screen;
 * it ignores every other message.
 */
package com.obberia.android.ui;

import android.os.Handler;
import android.os.Message;

import com.obberia.android.task.UpdateTask;

class SplashHandler extends Handler {

	private final SplashScreenActivity activity;

	SplashHandler(final SplashScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(final Message msg) {
		if (msg.what == 0) {
			new UpdateTask(this.activity, this.activity).execute();
		}
	}
}
