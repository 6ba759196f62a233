/*
 * SignInUsernameWatcher variant that records the password flag instead of the username flag.
 */
package com.obberia.android.ui;

class SignInPasswordWatcher extends SignInUsernameWatcher {

	SignInPasswordWatcher(final SignInActivity activity) {
		super(activity);
	}

	@Override
	void set(final boolean filled) {
		this.activity.hasPassword = filled;
	}
}
