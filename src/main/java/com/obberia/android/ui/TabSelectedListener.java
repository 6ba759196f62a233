/*
 * Stores the position of each newly selected tab in the home screen's selectedTab; unselect and
 * reselect are ignored.
 */
package com.obberia.android.ui;

import android.support.design.widget.TabLayout;

class TabSelectedListener implements TabLayout.OnTabSelectedListener {

	private final HomeActivity activity;

	TabSelectedListener(final HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(final TabLayout.Tab tab) {
		this.activity.selectedTab = tab.getPosition();
	}

	@Override
	public void onTabUnselected(final TabLayout.Tab tab) {
	}

	@Override
	public void onTabReselected(final TabLayout.Tab tab) {
	}
}
