/*
 * Behaves exactly like FullNameClickListener and adds nothing.
 */
package com.obberia.android.ui;

class EmailClickListener extends FullNameClickListener {

	EmailClickListener(final HomeActivity activity) {
		super(activity);
	}
}
