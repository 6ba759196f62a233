/*
 * Prints one report of the launched HomeActivity: its title, the first two page titles from its
 * pager's adapter, the titles of visible drawer items and AppTest.words(). With no assertions, it
 * passes unless a step throws.
 */
package com.obberia.android.ui;

import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start command: launches the app against the server on port 8765 and prints what Home shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		HomeActivity home = AppTest.launch();
		String text = "Home: " + home.getTitle() + "\nTabs: " + home.pager.getAdapter().getPageTitle(0) + ", "
				+ home.pager.getAdapter().getPageTitle(1) + "\nDrawer:";
		Menu menu = home.navigationView.getMenu();
		for (int i = 0; i < menu.size(); i++) {
			// Hidden drawer items add nothing, and each shown title gets a leading space.
			text += menu.getItem(i).isVisible() ? " " + menu.getItem(i).getTitle() : "";
		}
		System.out.println(text + "\nWords: " + AppTest.words());
	}
}
