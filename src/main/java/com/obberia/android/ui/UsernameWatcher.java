package com.obberia.android.ui;

class UsernameWatcher extends FieldWatcher {

	private final CreateAccountActivity activity;

	UsernameWatcher(final CreateAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	void filled(final boolean filled) {
		this.activity.hasUsername = filled;
		this.activity.createButton.setEnabled(this.activity.hasUsername && this.activity.hasPassword
				&& this.activity.hasFullName);
	}
}
