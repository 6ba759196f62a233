/*
 * UsernameWatcher variant that records the password flag instead of the username flag.
 */
package com.obberia.android.ui;

class PasswordWatcher extends UsernameWatcher {

	PasswordWatcher(final CreateAccountActivity activity) {
		super(activity);
	}

	@Override
	void set(final boolean filled) {
		this.activity.hasPassword = filled;
	}
}
