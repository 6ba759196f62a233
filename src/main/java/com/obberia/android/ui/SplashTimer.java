package com.obberia.android.ui;

import android.os.CountDownTimer;

/**
 * Waits out the rest of the splash screen's time, then lets it proceed.
 */
class SplashTimer extends CountDownTimer {

	private final SplashScreenActivity activity;

	SplashTimer(final SplashScreenActivity activity, final long millis) {
		super(millis, millis);
		this.activity = activity;
	}

	@Override
	public void onTick(final long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		this.activity.proceed();
	}
}
