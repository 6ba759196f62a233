/*
 * Behaves exactly like FullNameClickListener and adds nothing.
 */
package com.obberia.android.ui;

class PhotoClickListener extends FullNameClickListener {

	PhotoClickListener(final HomeActivity activity) {
		super(activity);
	}
}
