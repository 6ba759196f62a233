/*
 * Reuses the nav header layout as a profile screen. show() fills it from the stored settings, and
 * the stored user id drives a FetchProfileTask. An answer with code 5 refills the screen and sets
 * RESULT_OK.
 */
package com.obberia.android.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.obberia.android.KamusApp;
import com.obberia.android.R;
import com.obberia.android.listener.ResultListener;
import com.obberia.android.model.SettingData;
import com.obberia.android.task.FetchProfileTask;
import com.obberia.android.util.ImageUtil;

/** Shows the stored profile in the nav header's layout, then the server's fresh one. */
public class UserProfileActivity extends AppCompatActivity implements ResultListener {

	private ImageView photo;
	private TextView fullName;
	private TextView email;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Set before super.onCreate so the theme applies to everything inflated afterwards.
		setTheme(KamusApp.currentTheme);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.nav_header);
		this.photo = findViewById(R.id.imgProfileHeader);
		this.fullName = findViewById(R.id.lblFullnameHeader);
		this.email = findViewById(R.id.lblEmailHeader);
		new FetchProfileTask(this, show().user_id, this).execute();
	}

	private SettingData show() {
		SettingData settings = KamusApp.getSettings(this);
		this.fullName.setText(settings.full_name);
		this.email.setText(settings.email);
		// An empty URL means no picture, so the view keeps its layout image.
		if (!settings.picture_url.equals("")) {
			ImageUtil.loadImage(this, this.photo, settings.picture_url);
		}
		return settings;
	}

	@Override
	public final void onResult(final String data, final int what) {
		if (what == 5) {
			// FetchProfileTask has already saved the new values, so a fresh read picks them up.
			show();
			this.setResult(RESULT_OK);
		}
	}

	/**
	 * Nothing to do here: ServerTask has already toasted the error, and the stored profile stays
	 * on screen.
	 */
	@Override
	public final void onFailure() {
	}
}
