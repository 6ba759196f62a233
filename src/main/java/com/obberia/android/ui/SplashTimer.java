/*
 * One-shot timer: with the interval equal to the duration, it does nothing per tick and calls
 * proceed on the splash screen once millis have passed.
 */
package com.obberia.android.ui;

import android.os.CountDownTimer;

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
