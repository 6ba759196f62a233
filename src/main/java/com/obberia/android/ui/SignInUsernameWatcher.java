/*
 * Text watcher for the sign-in username that stores its flag through set(), which subclasses
 * override.
 */
package com.obberia.android.ui;

/** Enables the sign-in button while username and password both have text. */
class SignInUsernameWatcher extends FieldWatcher {

	final SignInActivity activity;

	SignInUsernameWatcher(final SignInActivity activity) {
		this.activity = activity;
	}

	void set(final boolean filled) {
		this.activity.hasUsername = filled;
	}

	@Override
	final void filled(final boolean filled) {
		set(filled);
		// Both flags are checked on every edit, so clearing either field disables the button
		// again.
		this.activity.signInButton.setEnabled(this.activity.hasUsername && this.activity.hasPassword);
	}
}
