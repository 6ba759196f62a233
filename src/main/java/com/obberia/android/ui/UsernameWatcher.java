/*
 * Text watcher for the create-account username; subclasses override set() to record a different
 * field's flag, while filled() stays shared.
 */
package com.obberia.android.ui;

/** Enables the create button while username, password and full name all have text. */
class UsernameWatcher extends FieldWatcher {

	final CreateAccountActivity activity;

	UsernameWatcher(final CreateAccountActivity activity) {
		this.activity = activity;
	}

	void set(final boolean filled) {
		this.activity.hasUsername = filled;
	}

	@Override
	final void filled(final boolean filled) {
		set(filled);
		// Example: with username and password filled but full name empty, the button stays
		// disabled.
		this.activity.createButton.setEnabled(this.activity.hasUsername && this.activity.hasPassword
				&& this.activity.hasFullName);
	}
}
