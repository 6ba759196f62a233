/*
 * Builds a plain ListView backed by the shared row adapter and fills it with the favorites for the
 * email currently saved in preferences.
 */
package com.obberia.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obberia.android.KamusApp;
import com.obberia.android.model.KamusDb;

/** Lists the favorites of the current account, empty email for a guest. */
public class FavoriteFragment extends Fragment {

	private SimpleCursorAdapter adapter;
	private KamusDb db;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		this.db = new KamusDb(getActivity());
		this.adapter = TranslateFragment.createAdapter((HomeActivity) getActivity());
		list.setAdapter(this.adapter);
		reload();
		return list;
	}

	/** The account is read from the settings on each query. */
	public final void reload() {
		refresh();
	}

	public final void refresh() {
		// Null until onCreateView runs, so calls made before the view exists are ignored.
		if (this.adapter != null) {
			// Reads the settings from storage rather than the activity's copy, so only a saved
			// email change shows; changeCursor closes the previous cursor.
			this.adapter.changeCursor(this.db.favorites(KamusApp.getSettings(getActivity()).email));
		}
	}
}
