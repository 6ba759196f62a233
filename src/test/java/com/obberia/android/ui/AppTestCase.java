package com.obberia.android.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.obberia.android.KamusApp;
import com.sun.net.httpserver.HttpServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.DictionaryServer;

/** Runs the dictionary server stand-in on the app's port with a copy of the sample words. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	HttpServer server;
	Path words;

	void startServer(final int latest, final String url) throws Exception {
		this.words = Files.createTempFile("words", ".txt");
		Files.write(this.words, Files.readAllBytes(Paths.get("stubs/test/server/words.txt")));
		this.server = DictionaryServer.start(8765, this.words, latest, url);
	}

	@After
	public void stopServer() {
		if (this.server != null) {
			this.server.stop(0);
		}
	}

	/** Runs the main looper and the clock until done holds, for ten seconds at most. */
	static void waitFor(final BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(done.getAsBoolean());
	}

	/** Launches the app as the launcher does and returns the home screen that the splash opens. */
	static HomeActivity launch() throws InterruptedException {
		KamusApp.splashShown = false;
		SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity())
				.setup().get();
	}

	static Fragment page(final HomeActivity home, final int position) {
		return home.getSupportFragmentManager().getFragments().get(position);
	}
}
