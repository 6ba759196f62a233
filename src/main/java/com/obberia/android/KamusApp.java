/*
 * Application subclass that holds process-wide statics. On creation it copies the stored theme
 * into currentTheme, so screens can apply that theme before they inflate anything.
 */
package com.obberia.android;

import android.app.Application;
import android.content.Context;

import com.obberia.android.model.SettingData;

import java.util.Locale;

/** Holds the app-wide state: theme, splash flag, font size and the chosen locale. */
public class KamusApp extends Application {

	public static int currentTheme = R.style.AppTheme;
	public static boolean splashShown;
	public static int fontSize;

	private static KamusApp instance;

	private Locale locale;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Read once at process start, so a theme saved later reaches currentTheme only when other
		// code assigns it.
		currentTheme = getSettings(this).theme;
	}

	public static KamusApp getInstance() {
		return instance;
	}

	/**
	 * Builds and reads a new copy on every call, so callers never share one SettingData and one
	 * caller's unsaved edits stay invisible to the others.
	 */
	public static SettingData getSettings(final Context context) {
		SettingData settings = new SettingData(context);
		settings.read();
		return settings;
	}

	public final Locale getLocale() {
		return this.locale;
	}

	public final void setLocale(final Locale locale) {
		this.locale = locale;
	}
}
