/* Stand-in for the xpece preference library, which no registry here serves: a PreferenceActivity
 * whose content and action bar come from an AppCompatDelegate. */
package net.xpece.android.support.preference;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;

public abstract class AppCompatPreferenceActivity extends PreferenceActivity {

	private AppCompatDelegate delegate;

	private AppCompatDelegate getDelegate() {
		if (this.delegate == null) {
			this.delegate = AppCompatDelegate.create(this, null);
		}
		return this.delegate;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		getDelegate().installViewFactory();
		getDelegate().onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(final int layoutResID) {
		getDelegate().setContentView(layoutResID);
	}

	public ActionBar getSupportActionBar() {
		return getDelegate().getSupportActionBar();
	}
}
