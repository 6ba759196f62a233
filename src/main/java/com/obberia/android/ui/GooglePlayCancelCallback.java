/*
 * Dialog button callback that finishes the home screen, whichever dialog or button invokes it.
 */
package com.obberia.android.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/** No closes the home screen, which cannot work without Google Play services. */
class GooglePlayCancelCallback implements MaterialDialog.SingleButtonCallback {

	private final HomeActivity activity;

	GooglePlayCancelCallback(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final MaterialDialog dialog, final DialogAction which) {
		this.activity.finish();
	}
}
