package com.obberia.android.ui;

class SignInUsernameWatcher extends FieldWatcher {

	private final SignInActivity activity;

	SignInUsernameWatcher(final SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	void filled(final boolean filled) {
		this.activity.hasUsername = filled;
		this.activity.signInButton.setEnabled(this.activity.hasUsername && this.activity.hasPassword);
	}
}
