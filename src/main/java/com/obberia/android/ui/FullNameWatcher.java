/*
 * UsernameWatcher variant that records the full-name flag instead of the username flag.
 */
package com.obberia.android.ui;

class FullNameWatcher extends UsernameWatcher {

	FullNameWatcher(final CreateAccountActivity activity) {
		super(activity);
	}

	@Override
	void set(final boolean filled) {
		this.activity.hasFullName = filled;
	}
}
