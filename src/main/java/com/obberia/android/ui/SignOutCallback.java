/*
 * Dialog button callback that works on the home screen's own settings copy.
 */
package com.obberia.android.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obberia.android.model.SettingData;

/** Yes forgets the account, goes back to guest mode and redraws the header and favorites. */
class SignOutCallback implements MaterialDialog.SingleButtonCallback {

	private final HomeActivity activity;

	SignOutCallback(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final MaterialDialog dialog, final DialogAction which) {
		SettingData settings = this.activity.getSettings();
		settings.user_id = "";
		settings.email = "";
		settings.full_name = "";
		settings.picture_url = "";
		settings.guest_mode = true;
		// Saved before the redraw because FavoriteFragment reads the email from stored
		// preferences, not from this copy; save writes only the keys that changed.
		settings.save();
		this.activity.updateNavHeader();
		this.activity.refreshFavorites();
	}
}
