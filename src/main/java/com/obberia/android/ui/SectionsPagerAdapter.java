/*
 * Pager adapter over two fragments, created once together with the adapter and titled from string
 * resources.
 */
package com.obberia.android.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.obberia.android.R;

/** Page 0 translates, page 1 lists the favorites. Every page is rebuilt on a data set change. */
class SectionsPagerAdapter extends FragmentPagerAdapter {

	private final HomeActivity activity;
	/**
	 * getItem hands back these same instances; FragmentPagerAdapter calls it only when no fragment
	 * exists yet for a position.
	 */
	private final Fragment[] fragments = {new TranslateFragment(), new FavoriteFragment()};

	SectionsPagerAdapter(final HomeActivity activity, final FragmentManager manager) {
		super(manager);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(final int position) {
		return this.fragments[position];
	}

	@Override
	public int getCount() {
		return this.fragments.length;
	}

	@Override
	public CharSequence getPageTitle(final int position) {
		return this.activity.getString(position == 0 ? R.string.translate : R.string.favorite);
	}

	@Override
	public int getItemPosition(final Object object) {
		// POSITION_NONE makes the pager destroy and re-instantiate each page on
		// notifyDataSetChanged, so the fragments create their views again.
		return POSITION_NONE;
	}
}
