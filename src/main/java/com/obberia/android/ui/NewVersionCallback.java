/*
 * Dialog button callback that opens url() with a view intent; subclasses override url() to change
 * the target.
 */
package com.obberia.android.ui;

import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class NewVersionCallback implements MaterialDialog.SingleButtonCallback {

	final HomeActivity activity;

	NewVersionCallback(final HomeActivity activity) {
		this.activity = activity;
	}

	String url() {
		// Read at click time from the home screen's settings copy.
		return this.activity.settings.appDownloadUrl;
	}

	@Override
	public void onClick(final MaterialDialog dialog, final DialogAction which) {
		this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url())));
	}
}
