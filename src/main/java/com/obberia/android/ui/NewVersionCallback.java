package com.obberia.android.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Yes opens the new version's download URL.
 */
class NewVersionCallback implements MaterialDialog.SingleButtonCallback {

	final HomeActivity activity;

	NewVersionCallback(final HomeActivity activity) {
		this.activity = activity;
	}

	String url() {
		return this.activity.settings.appDownloadUrl;
	}

	@Override
	public void onClick(@NonNull final MaterialDialog dialog, @NonNull final DialogAction which) {
		this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url())));
	}
}
