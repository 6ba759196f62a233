/*
 * Signs the user in with the entered username and password through a SignInTask. A code 8 result
 * starts a FetchProfileTask for the stored user_id with this activity as listener again, and a
 * code 5 result closes the screen with RESULT_OK, which HomeActivity's request 101 needs to
 * refresh its header and favorites. The create-account button opens CreateAccountActivity under
 * request 1.
 */
package com.obberia.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obberia.android.KamusApp;
import com.obberia.android.R;
import com.obberia.android.listener.ResultListener;
import com.obberia.android.model.SettingData;
import com.obberia.android.task.FetchProfileTask;
import com.obberia.android.task.SignInTask;

public class SignInActivity extends AppCompatActivity implements
		View.OnClickListener, ResultListener {

	Button signInButton;

	boolean hasUsername = false;
	boolean hasPassword = false;

	@Override
	public final void onResult(final String data, final int what) {
		if (what == 8) {
			SettingData settings = KamusApp.getSettings(this);
			// Re-read before user_id is taken, so the fetch uses the stored value rather than one
			// loaded earlier.
			settings.read();
			new FetchProfileTask(this, settings.user_id, this)
					.execute();
		} else if (what == 5) {
			this.setResult(RESULT_OK);
			this.finish();
		}
	}

	/**
	 * A failure leaves the screen open with no message.
	 */
	@Override
	public final void onFailure() {
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Finishing here sets no result, so the caller gets RESULT_CANCELED and HomeActivity skips
		// its sign-in refresh.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			this.finish();
		}
	}

	private EditText usernameField;
	private EditText passwordField;

	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.btnSignIn) {
			new SignInTask(this, usernameField.getText().toString(),
					passwordField.getText().toString(), this).execute();
		} else if (v.getId() == R.id.btnCreateAccount) {
			Intent intent = new Intent(this, CreateAccountActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			// Request code 1 is what onActivityResult matches to close this screen when
			// CreateAccountActivity returns RESULT_OK.
			this.startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		setTheme(KamusApp.currentTheme);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.sign_in_view);
		ActionBar bar = getSupportActionBar();
		if (bar != null) {
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setDisplayUseLogoEnabled(true);
			bar.setDisplayShowTitleEnabled(true);
			bar.setLogo(R.drawable.ic_launcher);
			bar.setTitle(getString(R.string.sign_in));
		}
		setTitle(getString(R.string.sign_in));
		this.signInButton = findViewById(R.id.btnSignIn);

		usernameField = findViewById(R.id.textUsername);
		usernameField.addTextChangedListener(new SignInUsernameWatcher(this));
		this.passwordField = findViewById(R.id.textPassword);
		passwordField.addTextChangedListener(new SignInPasswordWatcher(this));
		this.signInButton.setOnClickListener(this);
		findViewById(R.id.btnCreateAccount)
				.setOnClickListener(this);

	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		this.finish();
		return true;
	}

}
