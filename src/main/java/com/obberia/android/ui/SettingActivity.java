/*
 * Builds the settings screen in code: an about entry showing the version, an account entry, and an
 * options category with language, font size and paging size lists whose defaults come from the
 * current SettingData. When the screen pauses, settings are re-read, the font size and locale are
 * pushed into KamusApp, and the settings are saved again. On resume the account entry is pointed
 * at sign in or at the profile, depending on whether an email is stored.
 */
package com.obberia.android.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.obberia.android.KamusApp;
import com.obberia.android.R;
import com.obberia.android.model.SettingData;

import java.util.Locale;

import net.xpece.android.support.preference.AppCompatPreferenceActivity;
import net.xpece.android.support.preference.ListPreference;

public class SettingActivity extends AppCompatPreferenceActivity {

	private ListPreference languagePref;
	private ListPreference fontSizePref;
	private PreferenceCategory category;
	private PreferenceScreen screen;
	private SettingData settings;

	private PreferenceScreen accountScreen;

	/**
	 * Needs settings to be loaded first, since the three list defaults read its fields; onCreate
	 * assigns it before calling here. setDefaultValue is used only when a key has no stored value
	 * yet.
	 */
	private PreferenceScreen buildScreen() {

		screen = getPreferenceManager().createPreferenceScreen(this);

		PreferenceScreen infoScreen = getPreferenceManager()
				.createPreferenceScreen(this);
		infoScreen.setTitle(R.string.about_kamusku);
		String ver = "";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(
					getPackageName(), 0);
			ver = pInfo.versionName;
		} catch (Exception e) {
		}
		// As in AboutActivity, a failed package lookup leaves ver empty and the summary unset.
		if (!ver.equals("")) {
			infoScreen.setSummary(getResources().getString(R.string.version)
					+ " " + ver);
		}
		// Tapping the entry starts this intent; accountScreen gets its intent later, in onResume.
		infoScreen.setIntent(new Intent(this, AboutActivity.class));
		screen.addPreference(infoScreen);

		accountScreen = getPreferenceManager().createPreferenceScreen(this);
		accountScreen.setTitle(R.string.my_account);
		screen.addPreference(accountScreen);

		category = new PreferenceCategory(this);
		category.setTitle(R.string.options);
		screen.addPreference(category);

		languagePref = new ListPreference(this);

		languagePref.setEntries(R.array.entries_language);
		languagePref.setEntryValues(R.array.entryvalues_language);
		languagePref.setDefaultValue(settings.language_id);

		languagePref.setDialogTitle(R.string.language_selection);
		// The keys are spelled like the SettingData fields that supply the defaults.
		languagePref.setKey("language_id");
		languagePref.setTitle(R.string.language);
		languagePref.setSummary(R.string.language_summary);
		category.addPreference(languagePref);

		fontSizePref = new ListPreference(this);

		fontSizePref.setEntries(R.array.entries_font_size);
		fontSizePref.setEntryValues(R.array.entryvalues_font_size);
		fontSizePref.setDefaultValue(settings.font_size);

		fontSizePref.setDialogTitle(R.string.font_size_selection);
		fontSizePref.setKey("font_size");
		fontSizePref.setTitle(R.string.font_size);
		fontSizePref.setSummary(R.string.font_size_summary);
		category.addPreference(fontSizePref);

		ListPreference pageSizePref = new ListPreference(this);

		pageSizePref.setEntries(R.array.entries_paging_size);
		pageSizePref.setEntryValues(R.array.entryvalues_paging_size);
		pageSizePref.setDefaultValue(settings.str_paging_size);

		pageSizePref.setDialogTitle(R.string.paging_size);
		pageSizePref.setKey("str_paging_size");
		pageSizePref.setTitle(R.string.paging_size);
		pageSizePref.setSummary(R.string.paging_size_summary);
		category.addPreference(pageSizePref);

		return screen;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		this.setTheme(R.style.AppTheme_Preference);

		super.onCreate(savedInstanceState);

		this.settings = KamusApp.getSettings(this);

		// HomeActivity checks for locale, font or email changes when request 55 returns; Up and
		// Back send this result before onPause runs.
		this.setResult(RESULT_OK);

		ActionBar bar = getSupportActionBar();
		if(bar != null) {
			bar.setDisplayHomeAsUpEnabled(true);
			bar.setDisplayUseLogoEnabled(true);
			bar.setDisplayShowTitleEnabled(true);
			bar.setLogo(R.drawable.ic_menu_preferences);
		}

		this.setPreferenceScreen(buildScreen());
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		this.finish();
		return true;
	}

	@Override
	protected void onPause() {

		// Re-reads settings before applying them, so the values used below are the stored ones
		// rather than those loaded in onCreate.
		this.settings.read();

		// Throws NumberFormatException if font_size is not a decimal integer.
		KamusApp.fontSize = Integer.parseInt(this.settings.font_size);

		// language_id "1" maps to Indonesian and anything else to US English, the same mapping
		// HomeActivity uses when KamusApp has no locale.
		if (this.settings.language_id.equals("1")) {
			KamusApp.getInstance().setLocale(new Locale("id", "ID"));
		} else {
			KamusApp.getInstance().setLocale(new Locale("en", "US"));
		}

		this.settings.save();

		super.onPause();
	}

	@Override
	protected void onResume() {
		// accountScreen is null only before buildScreen has run, and onCreate builds it first.
		if(accountScreen != null) {
			settings.read();
			// An empty email or the literal string "null" both count as signed out.
			if (settings.email.equals("") || settings.email.equals("null")) {
				accountScreen.setSummary(R.string.my_account_summary);
				Intent intent = new Intent(this, SignInActivity.class);
				accountScreen.setIntent(intent);
			} else {
				accountScreen.setSummary(getResources().getString(R.string.you_are_sign_in_as) + " " + settings.email);
				Intent intent = new Intent(this, UserProfileActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				accountScreen.setIntent(intent);
			}
		}
		super.onResume();
	}
}
