/*
 * Shows the about screen with the installed version name under the action bar, and closes on any
 * action-bar item.
 */
package com.obberia.android.ui;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.TextView;

import com.obberia.android.KamusApp;
import com.obberia.android.R;

public class AboutActivity extends AppCompatActivity {

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// The theme must be set before super.onCreate so the inflated layout uses it.
		setTheme(KamusApp.currentTheme);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutview);
		ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayUseLogoEnabled(true);
		bar.setDisplayShowTitleEnabled(true);
		bar.setLogo(R.drawable.ic_menu_info_details);
		TextView text = findViewById(R.id.txtVersion);
		String ver = "";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
						getPackageName(), 0);
			ver = pInfo.versionName;
		}
		catch (final Exception e) {
		}
		// If the package lookup fails, ver stays empty and the layout's own text for txtVersion is
		// left unchanged.
		if (!ver.equals("")) {
			text.setText(getResources().getString(R.string.version)
							+ " " + ver);
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		this.finish();
		return true;
	}

}
