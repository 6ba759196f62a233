/*
 * Inflates a search box over a list. Every edit requeries KamusDb with the current text and the
 * paging size. A tapped row's word is stored as a favorite for the current email, then the home
 * screen refreshes the favorites.
 */
package com.obberia.android.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obberia.android.R;
import com.obberia.android.model.KamusDb;

/**
 * Lists the entries whose word or meaning starts with the typed text. A tapped entry becomes a
 * favorite of the current account.
 */
public class TranslateFragment extends Fragment implements AdapterView.OnItemClickListener {

	private EditText input;
	private SimpleCursorAdapter adapter;
	private KamusDb db;

	/** The rows of both tabs: word over meaning, in the home screen's font size. */
	static SimpleCursorAdapter createAdapter(final HomeActivity activity) {
		SimpleCursorAdapter adapter = new SimpleCursorAdapter(activity,
				android.R.layout.simple_list_item_2, null, new String[] {"word", "meaning"},
				new int[] {android.R.id.text1, android.R.id.text2}, 0);
		// Runs for each bound view and reads the font size anew, so rows bound after a setting
		// change use the new size; returning false lets the adapter still set the text.
		adapter.setViewBinder((view, cursor, column) -> {
			((TextView) view).setTextSize(activity.getFontSizeValue());
			return false;
		});
		return adapter;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.translate, container, false);
		this.db = new KamusDb(getActivity());
		this.adapter = createAdapter((HomeActivity) getActivity());
		this.input = view.findViewById(R.id.txtSearch);
		// Requeries on every edit, whether the field is empty or not; empty text matches every
		// entry up to the limit.
		this.input.addTextChangedListener(new FieldWatcher() {
			@Override
			void filled(final boolean filled) {
				refresh();
			}
		});
		ListView list = view.findViewById(R.id.list);
		list.setAdapter(this.adapter);
		list.setOnItemClickListener(this);
		refresh();
		return view;
	}

	public final void refresh() {
		if (this.adapter != null) {
			// changeCursor closes the old cursor. Example: with paging size "3", the text "a"
			// shows at most three rows.
			this.adapter.changeCursor(this.db.search(this.input.getText().toString(),
					((HomeActivity) getActivity()).getSettings().str_paging_size));
		}
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		HomeActivity activity = (HomeActivity) getActivity();
		Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		// Column 1 is word, since column 0 is _id; no check for an existing favorite is made.
		this.db.addFavorite(activity.getSettings().email, cursor.getString(1));
		activity.refreshFavorites();
	}
}
