/*
 * Stand-in for the xpece preference library's ListPreference, which no registry here serves:
 * the platform's own list preference.
 */
package net.xpece.android.support.preference;

import android.content.Context;

public class ListPreference extends android.preference.ListPreference {

	public ListPreference(final Context context) {
		super(context);
	}
}
