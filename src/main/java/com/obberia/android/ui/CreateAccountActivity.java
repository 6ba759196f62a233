/*
 * Collects a username, password and full name and, when the create button is tapped, runs a
 * CreateAccountTask with this activity as its ResultListener. The callbacks do not handle the
 * outcome themselves: each one only posts a message to a CreateAccountHandler, code 1 for success
 * and -1 for failure, and the handler decides what follows.
 */
package com.obberia.android.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.obberia.android.KamusApp;
import com.obberia.android.R;
import com.obberia.android.listener.ResultListener;
import com.obberia.android.task.CreateAccountTask;

public class CreateAccountActivity extends AppCompatActivity implements
		View.OnClickListener, ResultListener {

	Button createButton;

	boolean hasUsername = false;
	boolean hasPassword = false;
	boolean hasFullName = false;

	@Override
	public final void onResult(final String data, final int what) {
		// data and what are ignored, so every result posts code 1.
		handler.sendMessage(handler.obtainMessage(1));
	}

	@Override
	public final void onFailure() {
		handler.sendMessage(handler.obtainMessage(-1));
	}

	private EditText usernameField;
	private EditText passwordField;
	private EditText fullNameField;

	/**
	 * Created by the field initializer at construction, so it exists before the task can call
	 * back.
	 */
	private Handler handler = new CreateAccountHandler(this);

	@Override
	public void onClick(final View v) {
		if (v.getId() == R.id.btnCreateAccount) {
			// The fields are read at tap time, and empty strings are passed to the task unchanged.
			new CreateAccountTask(this,
					usernameField.getText().toString(),
					passwordField.getText().toString(),
					fullNameField.getText().toString(), this).execute();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		setTheme(KamusApp.currentTheme);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.create_account);
		ActionBar bar = getSupportActionBar();
		if (bar != null) {
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setDisplayUseLogoEnabled(true);
			bar.setDisplayShowTitleEnabled(true);
			bar.setLogo(R.drawable.ic_launcher);
			bar.setTitle(getString(R.string.create_account));
		}
		// The window title is set even when there is no action bar.
		setTitle(getString(R.string.create_account));
		createButton = findViewById(R.id.btnCreateAccount);

		usernameField = findViewById(R.id.textUsername);
		usernameField.addTextChangedListener(new UsernameWatcher(this));
		passwordField = findViewById(R.id.textPassword);
		passwordField.addTextChangedListener(new PasswordWatcher(this));
		fullNameField = findViewById(R.id.textFullName);
		fullNameField.addTextChangedListener(new FullNameWatcher(this));
		createButton.setOnClickListener(this);

	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		this.finish();
		return true;
	}

}
