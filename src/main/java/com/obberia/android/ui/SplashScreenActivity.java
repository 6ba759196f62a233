/*
 * Full-screen splash that, until KamusApp.splashShown is set, stays up for at least two seconds
 * before opening HomeActivity. onCreate records the start time and posts message 0 to a
 * SplashHandler; results arriving in onResult stamp last_update, onFailure goes on without it, and
 * both end in proceed. The screen is kept on between onStart and onStop.
 */
package com.obberia.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.obberia.android.KamusApp;
import com.obberia.android.R;
import com.obberia.android.listener.ResultListener;
import com.obberia.android.model.SettingData;
import com.obberia.android.util.ViewUtil;

public class SplashScreenActivity extends Activity implements
		ResultListener {

	private Handler handler = new SplashHandler(this);

	private long startTime;

	SettingData settings;

	final void proceed() {
		// keep the splash screen visible for at least two seconds
		long remaining = (2000L - (System
				.currentTimeMillis() - this.startTime));
		// e.g. started 1500 ms ago gives remaining 500, which SplashTimer waits out.
		if (remaining > 0) {
			new SplashTimer(this, remaining).start();
		} else {
			startActivity(new Intent(this, HomeActivity.class));
			finish();
			// Set after HomeActivity is launched, so a later splash start goes straight to
			// HomeActivity.
			KamusApp.splashShown = true;
		}
	}

	@Override
	public final void onResult(final String data, final int what) {
		// Skips the timestamp when the activity is already finishing.
		if (!this.isFinishing()) {
			settings.last_update = System.currentTimeMillis();
			settings.save();
			proceed();
		}

	}

	@Override
	public final void onFailure() {
		proceed();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setContentView(R.layout.splash_view);

		this.settings = KamusApp.getSettings(this.getApplicationContext());

		if (KamusApp.splashShown) {
			this.finish();
			startActivity(new Intent(this, HomeActivity.class));
		} else {
			this.startTime = System.currentTimeMillis();
			handler.sendMessage(handler.obtainMessage(0));
		}
	}

	@Override
	protected void onDestroy() {
		// Drawables and listeners are detached from the content view; any exception there is
		// ignored so super.onDestroy still runs.
		try {
			View view = this.findViewById(android.R.id.content);
			if (view != null) {
				ViewUtil.unbindDrawables(view);
				ViewUtil.unbindListeners(view);
			}
		} catch (final Exception ignored) {
		}
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	public void onStop() {
		super.onStop();
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

}
