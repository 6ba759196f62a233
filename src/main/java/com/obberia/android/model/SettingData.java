/*
 * Mirrors the default SharedPreferences in public fields through reflection. read() fills every
 * public field whose name is a stored key and snapshots all values; save() writes back only the
 * fields that differ from that snapshot. Because of this, separate copies that edit different keys
 * do not undo each other. Call read() before changing fields and saving.
 */
package com.obberia.android.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obberia.android.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/** The stored settings. Each key is a field's name, as the settings screen writes them. */
public class SettingData {

	public String user_id = "";
	public String email = "";
	public String full_name = "";
	public String picture_url = "";
	public boolean guest_mode = true;
	public int theme = R.style.AppTheme;
	public String language_id = "0";
	public String font_size = "16";
	public String str_paging_size = "20";
	public long last_update;
	public String appDownloadUrl = "";

	private final SharedPreferences preferences;
	/** the values as read or saved, so that save() writes only what this copy changed */
	private final Map<String, Object> values = new HashMap<>();

	public SettingData(final Context context) {
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public final void read() {
		Map<String, ?> stored = this.preferences.getAll();
		try {
			for (Field field : SettingData.class.getFields()) {
				Object value = stored.get(field.getName());
				if (value != null) {
					// A stored value must already have the field's type, or set throws
					// IllegalArgumentException, which this method does not catch.
					field.set(this, value);
				}
				// Defaults are snapshotted too, so a key missing from storage is written only once
				// its field changes.
				this.values.put(field.getName(), field.get(this));
			}
		} catch (final IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	public final void save() {
		SharedPreferences.Editor editor = this.preferences.edit();
		try {
			for (Field field : SettingData.class.getFields()) {
				Object value = field.get(this);
				String key = field.getName();
				// put returns the old snapshot value and records the new one, so a second save
				// with no edits writes nothing. On a copy that was never read, the snapshot is
				// empty and every non-null field is written.
				if (!Objects.equals(value, this.values.put(key, value))) {
					if (value instanceof Boolean) {
						editor.putBoolean(key, (Boolean) value);
					} else if (value instanceof Integer) {
						editor.putInt(key, (Integer) value);
					} else if (value instanceof Long) {
						editor.putLong(key, (Long) value);
					} else {
						editor.putString(key, (String) value);
					}
				}
			}
		} catch (final IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		// apply updates the in-memory preferences at once and writes to disk in the background, so
		// an immediate read() already sees these values.
		editor.apply();
	}
}
