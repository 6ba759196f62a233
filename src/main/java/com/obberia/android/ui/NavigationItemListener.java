/*
 * Routes drawer item selections to HomeActivity.handleNavItem and then closes the start drawer.
 */
package com.obberia.android.ui;

import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.view.MenuItem;

class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {

	private final HomeActivity activity;

	NavigationItemListener(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onNavigationItemSelected(final MenuItem item) {
		HomeActivity.handleNavItem(item, this.activity);
		this.activity.drawerLayout.closeDrawer(GravityCompat.START);
		// Returning true shows the item as selected in the navigation view.
		return true;
	}
}
