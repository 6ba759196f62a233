/*
 * Runnable that, when run, asks HomeActivity to reset the back-press count of the given screen.
 */
package com.obberia.android.ui;

/** Run 5 s after a first back press: the next one counts as a first press again. */
class BackPressResetRunnable implements Runnable {

	private final HomeActivity activity;

	BackPressResetRunnable(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HomeActivity.resetBackPressCount(this.activity);
	}
}
