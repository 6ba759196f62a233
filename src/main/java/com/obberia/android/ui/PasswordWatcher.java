package com.obberia.android.ui;

class PasswordWatcher extends FieldWatcher {

	private final CreateAccountActivity activity;

	PasswordWatcher(final CreateAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	void filled(final boolean filled) {
		this.activity.hasPassword = filled;
		this.activity.createButton.setEnabled(this.activity.hasUsername && this.activity.hasPassword
				&& this.activity.hasFullName);
	}
}
