/*
 * Click listener that finds the my-profile item in the drawer menu and hands it to
 * HomeActivity.handleNavItem.
 */
package com.obberia.android.ui;

import android.view.View;

import com.obberia.android.R;

/** Opens the profile from the nav header, as the drawer's profile item does. */
class FullNameClickListener implements View.OnClickListener {

	private final HomeActivity activity;

	FullNameClickListener(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		HomeActivity.handleNavItem(this.activity.navigationView.getMenu()
				.findItem(R.id.nav_my_profile), this.activity);
	}
}
