package com.obberia.android.ui;

class SignInPasswordWatcher extends FieldWatcher {

	private final SignInActivity activity;

	SignInPasswordWatcher(final SignInActivity activity) {
		this.activity = activity;
	}

	@Override
	void filled(final boolean filled) {
		this.activity.hasPassword = filled;
		this.activity.signInButton.setEnabled(this.activity.hasUsername && this.activity.hasPassword);
	}
}
