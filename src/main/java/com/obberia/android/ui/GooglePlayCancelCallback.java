package com.obberia.android.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * No closes the home screen, which cannot work without Google Play services.
 */
class GooglePlayCancelCallback implements MaterialDialog.SingleButtonCallback {

	private final HomeActivity activity;

	GooglePlayCancelCallback(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(@NonNull final MaterialDialog dialog, @NonNull final DialogAction which) {
		this.activity.finish();
	}
}
