/* Stand-in for the xpece preference library, which no registry here serves. */
package net.xpece.android.support.preference;

import android.content.Context;

public class ListPreference extends android.preference.ListPreference {

	/**
	 * Only the Context constructor exists here; the library class also has the AttributeSet ones
	 * that XML inflation uses.
	 */
	public ListPreference(final Context context) {
		super(context);
	}
}
