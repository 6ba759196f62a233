/*
 * Robolectric tests that drive real screens against a local HTTP server started per test on a
 * fixed port. waitFor lets AsyncTask threads finish by pumping the main looper. Within a test,
 * state carries between screens through shared preferences and the SQLite file.
 */
package com.obberia.android.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.*;
import com.afollestad.materialdialogs.*;
import com.obberia.android.*;
import com.obberia.android.R;
import com.obberia.android.listener.ResultListener;
import com.obberia.android.model.KamusDb;
import com.obberia.android.task.UpdateTask;
import com.sun.net.httpserver.HttpServer;
import java.nio.file.*;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.*;
import server.DictionaryServer;
import shadows.ShadowGooglePlayServicesUtil;

/** The app's jobs through its screens, against the dictionary server stand-in on the app's port. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	HttpServer server;
	Path words;

	/**
	 * latest is the newest version the server offers. The word list is copied to a temp file so a
	 * test can append to it without touching the fixture.
	 */
	void startServer(final int latest) throws Exception {
		this.words = Files.createTempFile("words", ".txt");
		Files.write(this.words, Files.readAllBytes(Paths.get("stubs/test/server/words.txt")));
		this.server = DictionaryServer.start(8765, this.words, latest, "http://localhost/kamus.apk");
	}

	/**
	 * Stops with no delay so the next test can bind the same port.
	 */
	@After
	public void stopServer() {
		if (this.server != null) {
			this.server.stop(0);
		}
	}

	/** Runs the main looper and its clock until done holds, ten seconds at most. */
	static void waitFor(final BooleanSupplier done) throws InterruptedException {
		// 500 rounds of 20 ms make the ten seconds. The real sleep lets background threads run,
		// and idleFor delivers their onPostExecute messages.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// Fails the test if the condition never held.
		assertTrue(done.getAsBoolean());
	}

	/** Starts the app as the launcher does; returns the home screen that the splash opens. */
	static HomeActivity launch() throws InterruptedException {
		// Reset because the field is static and survives between launches in one process.
		KamusApp.splashShown = false;
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// Waits until the splash asks to start its next screen.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
	}

	static HomeActivity home() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	static View page(final HomeActivity home, final int position) {
		// Fragments are listed in the order the pager added them: 0 is translate, 1 is favorites.
		return home.getSupportFragmentManager().getFragments().get(position).getView();
	}

	static int words() {
		// Empty text matches every row, capped at 100.
		return new KamusDb(RuntimeEnvironment.getApplication()).search("", "100").getCount();
	}

	static void click(final DialogAction button) {
		((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(button).performClick();
	}

	static void type(final Activity activity, final int id, final String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * The fixture holds ten words, and latest 0 offers no new version, so no dialog appears. A
	 * second update gets 3; one appended line then makes the third update get 1, for eleven rows.
	 */
	@Test
	public void startUpdatesThenOpensHomeAndLaterUpdatesFetchOnlyNewWords() throws Exception {
		startServer(0);
		long before = System.currentTimeMillis();
		HomeActivity home = launch();
		assertTrue(KamusApp.getSettings(home).last_update >= before);
		assertEquals(10, words());
		assertEquals("Favorite", home.pager.getAdapter().getPageTitle(1));
		assertNull(ShadowDialog.getLatestDialog());
		int[] what = {0};
		ResultListener listener = new ResultListener() {
			public void onResult(final String data, final int result) { what[0] = result; }
			public void onFailure() { }
		};
		new UpdateTask(home, listener).execute();
		waitFor(() -> what[0] == 3);
		Files.write(this.words, "zebra\tzebra\n".getBytes(), StandardOpenOption.APPEND);
		new UpdateTask(home, listener).execute();
		waitFor(() -> what[0] == 1);
		assertEquals(11, words());
	}

	@Test
	public void serverDownStillOpensHome() throws Exception {
		// No server is started, so the update fails, yet the splash still opens home with nothing
		// stored.
		assertEquals(0, KamusApp.getSettings(launch()).last_update);
		assertEquals(0, words());
	}

	/**
	 * With paging size 3, "ku" matches two rows and "a" is cut to three. The tapped row is a
	 * favorite only for the empty guest email, so saving another email empties the list.
	 */
	@Test
	public void translateSavesFavoritesPerAccount() throws Exception {
		startServer(0);
		HomeActivity home = launch();
		home.settings.str_paging_size = "3";
		EditText input = (EditText) page(home, 0).findViewById(R.id.txtSearch);
		ListView list = (ListView) page(home, 0).findViewById(R.id.list);
		ListView favorites = (ListView) page(home, 1);
		input.setText("ku");
		assertEquals(2, list.getCount());
		input.setText("a");
		assertEquals(3, list.getCount());
		list.performItemClick(list, 1, 0);
		assertEquals(1, favorites.getCount());
		home.settings.email = "ann";
		home.settings.save();
		home.pager.setCurrentItem(1);
		home.onFailure();
		assertEquals(0, favorites.getCount());
	}

	@Test
	public void newVersionPromptOpensDownload() throws Exception {
		// Latest version 2 makes launch show the new-version prompt, whose positive button views
		// the stored download URL.
		startServer(2);
		HomeActivity home = launch();
		click(DialogAction.POSITIVE);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/kamus.apk", intent.getDataString());
	}

	/** Sends ann's account from the create account screen. */
	static CreateAccountActivity create(final Intent intent) {
		CreateAccountActivity create = Robolectric.buildActivity(CreateAccountActivity.class, intent).setup().get();
		type(create, R.id.textUsername, "ann");
		type(create, R.id.textPassword, "secret");
		// Two of the three fields still leave the button disabled.
		assertFalse(create.createButton.isEnabled());
		type(create, R.id.textFullName, "Ann Lee");
		create.createButton.performClick();
		return create;
	}

	static SignInActivity signIn(final String password) throws Exception {
		ShadowToast.reset();
		SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
		type(signIn, R.id.textUsername, "ann");
		assertFalse(signIn.signInButton.isEnabled());
		type(signIn, R.id.textPassword, password);
		signIn.signInButton.performClick();
		waitFor(() -> signIn.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return signIn;
	}

	/** Creates ann's account from the sign-in screen, which closes with it. */
	void createAccount() throws Exception {
		startServer(0);
		SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
		signIn.findViewById(R.id.btnCreateAccount).performClick();
		Intent intent = shadowOf(signIn).getNextStartedActivity();
		CreateAccountActivity create = create(intent);
		waitFor(create::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
		// The result is fed back by hand, since Robolectric does not deliver it; the sign-in
		// screen finishes on RESULT_OK.
		shadowOf(signIn).receiveResult(intent, Activity.RESULT_OK, null);
		assertTrue(signIn.isFinishing());
	}

	@Test
	public void accountIsCreatedOnceThenSignInShowsItInHeaderAndProfileUntilSignOut() throws Exception {
		createAccount();
		// The same username again: the server refuses it, the toast shows the server's error and
		// the screen stays open.
		CreateAccountActivity taken = create(null);
		waitFor(() -> "Username is already taken".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(taken.isFinishing());
		// A wrong password also toasts and keeps the sign-in screen open.
		assertFalse(signIn("wrong").isFinishing());
		assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(signIn("secret")).getResultCode());
		HomeActivity home = home();
		TextView name = (TextView) home.navigationView.getHeaderView(0).findViewById(R.id.lblFullnameHeader);
		ImageView photo = (ImageView) home.navigationView.getHeaderView(0).findViewById(R.id.imgProfileHeader);
		assertEquals("Ann Lee", name.getText().toString());
		// The header picture arrives through ImageUtil's thread; 32 is the width of the server's
		// image.
		waitFor(() -> ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() == 32);
		// Tapping the header name opens the profile for a result with request code 100.
		name.performClick();
		ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(100, request.requestCode);
		UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class, request.intent).setup().get();
		// OK is set only after the profile fetch answers with code 5.
		waitFor(() -> shadowOf(profile).getResultCode() == Activity.RESULT_OK);
		assertEquals("Ann Lee", ((TextView) profile.findViewById(R.id.lblFullnameHeader)).getText().toString());
		HomeActivity.handleNavItem(home.navigationView.getMenu().findItem(R.id.nav_signout), home);
		click(DialogAction.POSITIVE);
		// Sign-out clears the header name and shows the sign-in item again.
		assertTrue(KamusApp.getSettings(home).guest_mode);
		assertEquals("", name.getText().toString());
		assertTrue(home.navigationView.getMenu().findItem(R.id.nav_signin).isVisible());
	}

	/** Opens settings from the drawer, picks value for key and comes back; returns what Home starts. */
	static Intent setting(final HomeActivity home, final String key, final String value) {
		home.navigationView.getMenu().performIdentifierAction(R.id.nav_setting, 0);
		ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
		// Settings open for a result with request code 55.
		assertEquals(55, request.requestCode);
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
		((ListPreference) settings.get().findPreference(key)).setValue(value);
		settings.get().finish();
		assertEquals(Activity.RESULT_OK, shadowOf(settings.get()).getResultCode());
		// Paused as a finishing activity would be, before home receives the result.
		settings.pause();
		shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, null);
		// Returns the activity that home starts after the result, or null if it starts none.
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void languageSwitchRestartsHomeInIndonesian() {
		// Language id 1 makes home start itself again; building that intent gives the Indonesian
		// tab title.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class, setting(home(), "language_id", "1")).setup().get();
		assertEquals("Terjemah", home.pager.getAdapter().getPageTitle(0));
	}

	@Test
	public void fontSizeChangeReloadsPages() throws Exception {
		startServer(0);
		HomeActivity home = home();
		ListView list = (ListView) page(home, 0).findViewById(R.id.list);
		// Waits for the ten words to load before the size changes.
		waitFor(() -> list.getCount() == 10);
		setting(home, "font_size", "20");
		// A newly bound row picks up the new size through the row binder.
		TextView row = (TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1);
		assertEquals(20, row.getTextSize(), 0);
	}

	@Test
	public void aboutShowsVersion() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.txtVersion)).getText().toString());
	}

	@Test
	public void backTwiceWithinFiveSecondsExits() {
		HomeActivity home = home();
		// First press, then five seconds pass so the count resets; the next press counts as a
		// first press again, and only the third exits.
		home.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		home.onBackPressed();
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());
	}

	@Test
	public void optionsToggleDrawerThemeAndExit() {
		HomeActivity home = home();
		// The home button opens the drawer; idling and computeScroll finish its animation.
		home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		home.drawerLayout.computeScroll();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));
		// Item id 51 switches to the light theme, stores it and starts a new screen.
		home.onOptionsItemSelected(new RoboMenuItem(51));
		assertEquals(R.style.AppTheme_Light, KamusApp.getSettings(home).theme);
		assertNotNull(shadowOf(home).getNextStartedActivity());
		// The exit item is matched here by its title, with id 0.
		home.onOptionsItemSelected(new RoboMenuItem(0).setTitle("Exit application"));
		assertTrue(home.isFinishing());
	}

	@Test
	public void missingPlayServicesOffersDownload() {
		// A non-zero result makes the shadowed Play services check fail, so home shows the
		// download dialog.
		ShadowGooglePlayServicesUtil.result = 9;
		try {
			HomeActivity home = home();
			click(DialogAction.POSITIVE);
			assertEquals("market://details?id=com.google.android.gms", shadowOf(home).getNextStartedActivity().getDataString());
			click(DialogAction.NEGATIVE);
			assertTrue(home.isFinishing());
		} finally {
			// Restored because the field is static and shared with later tests.
			ShadowGooglePlayServicesUtil.result = 0;
		}
	}
}
