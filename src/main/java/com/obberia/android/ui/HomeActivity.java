/*
 * Main screen: a ViewPager with translate and favorite tabs, a navigation drawer whose header and
 * menu follow the sign-in state, and the return point for the settings (request 55), sign-in (101)
 * and profile (100) screens. onCreate builds all of this only when Google Play services are
 * available. Background tasks report through onResult and onFailure, which both refresh the
 * selected tab, and onCreate ends by posting update message 99 to the HomeHandler. Leaving takes a
 * second back press after a warning toast.
 */
package com.obberia.android.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.obberia.android.HomeListener;
import com.obberia.android.KamusApp;
import com.obberia.android.R;
import com.obberia.android.listener.ResultListener;
import com.obberia.android.model.SettingData;
import com.obberia.android.util.ImageUtil;

import java.util.Locale;

public class HomeActivity extends AppCompatActivity implements HomeListener, ResultListener {
	ViewPager pager;
	DrawerLayout drawerLayout;
	NavigationView navigationView;

	private SectionsPagerAdapter pagerAdapter;
	private TabLayout tabLayout;
	// position of the tab whose content refreshCurrentTab() refreshes
	int selectedTab;

	/**
	 * Replaced in onCreate, in reload and on the settings result; read() refreshes it in place
	 * before the nav header and the update check use it.
	 */
	SettingData settings;
	ProgressDialog progressDialog;
	/**
	 * Theme at creation; onResume relaunches when settings.theme no longer matches.
	 */
	private int lastTheme;
	private String lastEmail;
	/**
	 * Locale applied in onCreate; a settings return with a different KamusApp locale relaunches
	 * the activity.
	 */
	private Locale locale;
	private String fontSize;

	private final int primaryCode = 9;
	private final int updateMessage = 99;
	int backPressCount = 0;

	/**
	 * Request codes 101, 100 and 55 match the ones onActivityResult checks; sign out only asks for
	 * confirmation, and unlisted ids are ignored.
	 */
	public static void handleNavItem(final MenuItem item, final HomeActivity activity) {
		Intent intent;
		switch(item.getItemId()) {
			case R.id.nav_signin:
				intent = new Intent(activity, SignInActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				activity.startActivityForResult(intent, 101);
				return;
			case R.id.nav_my_profile:
				intent = new Intent(activity, UserProfileActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				activity.startActivityForResult(intent, 100);
				return;
			case R.id.nav_signout:
				new MaterialDialog.Builder(activity).content(R.string.signout_question).positiveText(R.string.yes).negativeText(R.string.no).onPositive(new SignOutCallback(activity)).show();
				return;
			case R.id.nav_translate:
				// Tab positions match refreshCurrentTab: 0 translate, 1 favorites.
				activity.tabLayout.getTabAt(0).select();
				return;
			case R.id.nav_favorite:
				activity.tabLayout.getTabAt(1).select();
				return;
			case R.id.nav_setting:
				activity.startActivityForResult(new Intent(activity, SettingActivity.class), 55);
				return;
			default:
				return;
		}
	}

	/**
	 * Shows the update dialog only when the freshly read appDownloadUrl is not empty.
	 */
	static void checkForNewVersion(final HomeActivity activity) {
		activity.settings.read();
		if (!activity.settings.appDownloadUrl.equals("")) {
			new MaterialDialog.Builder(activity).title(R.string.app_name).content(R.string.new_version_available)
					.positiveText(R.string.yes).onPositive(new NewVersionCallback(activity)).negativeText(R.string.no).show();
		}
	}

	static int resetBackPressCount(final HomeActivity activity) {
		activity.backPressCount = 0;
		return 0;
	}

	/**
	 * The adapter's item is cast by position, 0 to TranslateFragment and 1 to FavoriteFragment;
	 * any other selectedTab does nothing.
	 */
	private void refreshCurrentTab() {
		if (selectedTab == 0) {
			TranslateFragment fragment = (TranslateFragment) pagerAdapter
					.getItem(selectedTab);
			if (fragment != null) {
				fragment.refresh();
			}

		} else if (selectedTab == 1) {

			FavoriteFragment fragment = (FavoriteFragment) pagerAdapter
					.getItem(selectedTab);
			if (fragment != null) {
				fragment.refresh();
			}
		}
	}

	/**
	 * Does nothing when onCreate skipped building the drawer.
	 */
	private void toggleDrawer() {
		if (this.drawerLayout != null) {
			if(drawerLayout.isDrawerOpen(GravityCompat.START)) {
				this.drawerLayout.closeDrawer(GravityCompat.START);
			} else {
				this.drawerLayout.openDrawer(GravityCompat.START);
			}
		}
	}

	/**
	 * Applies a new font size by re-reading settings, telling the adapter its pages changed and
	 * reselecting the previous tab; getTabAt returns null for a missing index, and the resulting
	 * exception is swallowed.
	 */
	@Override
	public final void reload() {
		this.settings = KamusApp.getSettings(this);
		fontSize = this.settings.font_size;
		int idx = pager.getCurrentItem();
		this.pagerAdapter.notifyDataSetChanged();
		try {
			this.tabLayout.getTabAt(idx).select();
		}
		catch(Exception ignored) {}
	}

	@Override
	public final void onResult(final String data, final int what) {
		// Only code 1 stamps last_update and saves it; the code 3 test adds nothing, and every
		// code ends in a tab refresh.
		if (what != 3) {
			if (what == 1) {
				this.settings.last_update = System.currentTimeMillis();
				this.settings.save();
			}
		}
		this.refreshCurrentTab();
	}

	/**
	 * CLEAR_TOP removes activities above the existing HomeActivity; this instance does not finish
	 * itself here.
	 */
	@Override
	public final void restart() {
		Intent intent = new Intent(this, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
	}

	@Override
	public final void onFailure() {
		this.refreshCurrentTab();
	}

	public final SettingData getSettings() {
		return this.settings;
	}

	/**
	 * Throws NumberFormatException when font_size is null or not a decimal integer.
	 */
	public final int getFontSizeValue() {
		return Integer.parseInt(fontSize);
	}

	/**
	 * Called when the signed-in email may have changed; calls reload on the favorites page, not
	 * the refresh that refreshCurrentTab uses.
	 */
	public final void refreshFavorites() {
		FavoriteFragment frag = (FavoriteFragment) this.pagerAdapter.getItem(1);
		if(frag != null) {
			frag.reload();
		}
	}

	/**
	 * Re-reads settings, then treats guest_mode false as signed in: name, email and photo are
	 * shown and clickable, and only profile and sign-out are visible; otherwise the texts are
	 * cleared and only sign in is visible.
	 */
	protected final void updateNavHeader() {
		if(navigationView != null) {
			boolean signedIn = false;
			View view = navigationView.getHeaderView(0);
			TextView txtFullName = null, txtEmail =null;
			ImageView img = null;
			if(view != null) {
				txtFullName = view.findViewById(R.id.lblFullnameHeader);
				txtEmail = view.findViewById(R.id.lblEmailHeader);
				img = view.findViewById(R.id.imgProfileHeader);
			}
			this.settings.read();
			if(!this.settings.guest_mode) {
				signedIn = true;
				if(txtFullName != null) {
					txtFullName.setText(this.settings.full_name);
					txtFullName.setOnClickListener(new FullNameClickListener(this));
				}
				if(txtEmail != null) {
					txtEmail.setText(this.settings.email);
					txtEmail.setOnClickListener(new EmailClickListener(this));
				}
				if(img != null) {
					// The placeholder stays when picture_url is null or empty.
					img.setImageResource(R.drawable.no_photo);
					if (this.settings.picture_url != null
							&& !this.settings.picture_url.equals("")) {
						ImageUtil.loadImage(this, img, this.settings.picture_url);
					}
					img.setOnClickListener(new PhotoClickListener(this));
				}
			} else {
				if(txtFullName != null) {
					txtFullName.setText("");
				}
				if(txtEmail != null) {
					txtEmail.setText("");
				}
				if(img != null) {
					img.setImageResource(R.drawable.no_photo);
				}
			}
			Menu menu = navigationView.getMenu();
			menu.findItem(R.id.nav_signin).setVisible(!signedIn);
			menu.findItem(R.id.nav_my_profile).setVisible(signedIn);
			menu.findItem(R.id.nav_signout).setVisible(signedIn);
		}
	}

	/**
	 * For settings (55) the result code is ignored and only the first change found acts: a locale
	 * change relaunches, which rebuilds everything; else a font change reloads the pages; else an
	 * email change reloads favorites. Sign in and profile act only on RESULT_OK.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode,
									final Intent data) {
		if (requestCode == 55) {

			this.settings = KamusApp.getSettings(this);

			if (!locale.equals(KamusApp.getInstance()
					.getLocale())) {
				Intent intent = new Intent(this, HomeActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);
			} else if (!this.settings.font_size.equals(fontSize)) {
				this.reload();
			} else if (!this.settings.email.equals(lastEmail)) {
				lastEmail = settings.email;
				refreshFavorites();
			}

		} else if(requestCode == 101) {
			if (resultCode == RESULT_OK) {
				lastEmail = settings.email;
				updateNavHeader();
				refreshFavorites();
			}
		} else if(requestCode == 100) {
			if(resultCode == RESULT_OK) {
				updateNavHeader();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// First press at 0 ms warns, sets the count to 1 and posts BackPressResetRunnable for 5000
		// ms; a press while the count is still 1 finishes.
		if(backPressCount > 0) {
			backPressCount = 0;
			finish();
		} else {
			Toast.makeText(this, getString(R.string.press_back_again_to_exit),
					Toast.LENGTH_SHORT).show();
			backPressCount++;
			handler.postDelayed(new BackPressResetRunnable(this), 5000);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		// NoActionBar themes are needed because the Toolbar becomes the action bar below, and
		// AppCompat rejects setSupportActionBar when the window already has one.
		if (KamusApp.currentTheme == R.style.AppTheme) {
			setTheme(R.style.AppTheme_NoActionBar);
		} else {
			setTheme(R.style.AppTheme_Light_NoActionBar);
		}
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.home);

		boolean hasGooglePlay;

		// A playResult other than SUCCESS leaves hasGooglePlay false. All setup below is then
		// skipped, and settings, pager, tabs and drawer stay null.
		int playResult = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

		if (playResult != ConnectionResult.SUCCESS) {
			hasGooglePlay = false;
			new MaterialDialog.Builder(
					this)
					.content("This application need Google Play services library, which are missing from your phone.\n\nPlease click Download button below to download it from Google Play store.")
					.positiveText("Download")
					.onPositive(new GooglePlayDownloadCallback(this))
					.negativeText(R.string.no)
					.onNegative(new GooglePlayCancelCallback(this)).show();

		} else {
			hasGooglePlay = true;
		}

		if (hasGooglePlay) {
			this.settings = KamusApp.getSettings(this);

			this.lastTheme = this.settings.theme;
			this.lastEmail = this.settings.email;

			locale = KamusApp.getInstance().getLocale();

			// Without a KamusApp locale, language_id "1" picks Indonesian and any other value US
			// English, as SettingActivity does when it pauses.
			if (locale == null) {
				if (this.settings.language_id.equals("1")) {
					locale = new Locale("id", "ID");
				} else {
					locale = new Locale("en", "US");
				}
			}

			// Updating the base resources makes strings fetched afterwards, such as the titles
			// below, use this locale.
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			getBaseContext().getResources().updateConfiguration(config,
					getBaseContext().getResources().getDisplayMetrics());

			fontSize = this.settings.font_size;

			this.drawerLayout = findViewById(R.id.drawerLayout);
			this.navigationView = findViewById(R.id.navigationView);

			updateNavHeader();

			if(this.navigationView != null) {
				this.navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));
			}

			Toolbar toolbar = findViewById(R.id.toolbar);
			this.setSupportActionBar(toolbar);

            ActionBar bar = getSupportActionBar();
			if (bar != null) {
				bar.setDisplayHomeAsUpEnabled(true);
				bar.setDisplayShowTitleEnabled(true);
				bar.setHomeAsUpIndicator(R.drawable.icon_home);
				this.setTitle(getString(R.string.app_name));
				bar.setTitle(getString(R.string.app_name));
			}
			toolbar.setTitle(getString(R.string.app_name));

			this.tabLayout = findViewById(R.id.tabLayout);
			pager = findViewById(R.id.pager);
			DisplayMetrics metrics = new DisplayMetrics();
			this.getWindowManager().getDefaultDisplay().getMetrics(metrics);

			pagerAdapter = new SectionsPagerAdapter(this,
					getSupportFragmentManager());

			pager.setAdapter(this.pagerAdapter);
			// Tabs are built from the adapter's pages, so tab and page positions match.
			tabLayout.setupWithViewPager(pager);

			tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));

			handler.sendMessage(handler.obtainMessage(updateMessage));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware menu key toggles the drawer and consumes the event.
		if(keyCode == KeyEvent.KEYCODE_MENU) {
			toggleDrawer();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Field initializers run at construction, so handler exists before onCreate or onBackPressed
	 * posts to it.
	 */
	Handler handler = new HomeHandler(this);

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Up toggles the drawer. 51 and 55 are raw item ids: 51 swaps dark and light theme, saves
		// and restarts; 55 opens settings with the request code onActivityResult expects. Other
		// items match by title, and every path returns true.
		switch(item.getItemId()) {
			case android.R.id.home:
				toggleDrawer();
				return true;
		}
		switch (item.getItemId()) {
			case 51:
				if (KamusApp.currentTheme == R.style.AppTheme) {
					KamusApp.currentTheme = R.style.AppTheme_Light;
				} else {
					KamusApp.currentTheme = R.style.AppTheme;
				}
				SettingData themeSettings = KamusApp.getSettings(this);
				themeSettings.theme = KamusApp.currentTheme;
				themeSettings.save();
				restart();
				break;
			case 55:
				startActivityForResult(new Intent(this, SettingActivity.class), 55);
				break;
			default:
				if (item.getTitle() != null) {
					String selection = item.getTitle().toString();
					if (selection.equals(getString(R.string.reload))) {
						reload();
					} else if (selection.equals(getString(R.string.exit_application))) {
						ImageUtil.exitApplication(this);
					} else if (selection.equals(this.getTitle().toString())) {
						this.finish();
					}
				}
				break;
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		backPressCount = 0;
		// settings stay unset when Google Play services are missing
		if (this.settings != null && this.lastTheme != this.settings.theme) {
			// Finishes and relaunches with the same intent so onCreate applies the new theme.
			this.lastTheme = this.settings.theme;
			this.finish();
			startActivity(this.getIntent());
		}
	}

}
