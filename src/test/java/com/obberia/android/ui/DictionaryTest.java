package com.obberia.android.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.obberia.android.KamusApp;
import com.obberia.android.R;
import com.obberia.android.listener.ResultListener;
import com.obberia.android.model.KamusDb;
import com.obberia.android.task.UpdateTask;

import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class DictionaryTest extends AppTestCase {

	static int words() {
		return new KamusDb(RuntimeEnvironment.getApplication()).search("", "100").getCount();
	}

	@Test
	public void startUpdatesThenOpensHome() throws Exception {
		startServer(0, "");
		long before = System.currentTimeMillis();
		HomeActivity home = launch();
		assert KamusApp.getSettings(home).last_update >= before;
		assertEquals(10, words());
		assertEquals("Favorite", home.pager.getAdapter().getPageTitle(1));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void serverDownStillOpensHome() throws Exception {
		launch();
		assertEquals(0, KamusApp.getSettings(RuntimeEnvironment.getApplication()).last_update);
		assertEquals(0, words());
	}

	@Test
	public void updateFetchesOnlyNewWords() throws Exception {
		startServer(0, "");
		HomeActivity home = launch();
		int[] what = {0};
		ResultListener listener = new ResultListener() {
			public void onResult(final String data, final int result) {
				what[0] = result;
			}

			public void onFailure() {
			}
		};
		new UpdateTask(home, listener).execute();
		waitFor(() -> what[0] == 3);
		Files.write(this.words, "zebra\tzebra\n".getBytes(), StandardOpenOption.APPEND);
		new UpdateTask(home, listener).execute();
		waitFor(() -> what[0] == 1);
		assertEquals(11, words());
	}

	@Test
	public void translateSavesFavoritesPerAccount() throws Exception {
		startServer(0, "");
		HomeActivity home = launch();
		home.settings.str_paging_size = "3";
		EditText input = (EditText) page(home, 0).getView().findViewById(R.id.txtSearch);
		ListView list = (ListView) page(home, 0).getView().findViewById(R.id.list);
		ListView favorites = (ListView) page(home, 1).getView();
		input.setText("ku");
		assertEquals(2, list.getAdapter().getCount());
		input.setText("a");
		assertEquals(3, list.getAdapter().getCount());
		list.performItemClick(list, 1, 0);
		assertEquals(1, favorites.getAdapter().getCount());
		home.settings.email = "ann";
		home.settings.save();
		home.refreshFavorites();
		assertEquals(0, favorites.getAdapter().getCount());
	}

	@Test
	public void newVersionPromptOpensDownload() throws Exception {
		startServer(2, "http://localhost/kamus.apk");
		HomeActivity home = launch();
		((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/kamus.apk", intent.getDataString());
	}
}
