/*
 * TextWatcher base that ignores the before and during callbacks and, after each edit, reports
 * whether the field holds any text.
 */
package com.obberia.android.ui;

import android.text.Editable;
import android.text.TextWatcher;

abstract class FieldWatcher implements TextWatcher {

	abstract void filled(boolean filled);

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count,
			final int after) {
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before,
			final int count) {
	}

	@Override
	public void afterTextChanged(final Editable s) {
		filled(s.length() > 0);
	}
}
