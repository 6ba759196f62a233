package com.obberia.android.ui;

class FullNameWatcher extends FieldWatcher {

	private final CreateAccountActivity activity;

	FullNameWatcher(final CreateAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	void filled(final boolean filled) {
		this.activity.hasFullName = filled;
		this.activity.createButton.setEnabled(this.activity.hasUsername && this.activity.hasPassword
				&& this.activity.hasFullName);
	}
}
