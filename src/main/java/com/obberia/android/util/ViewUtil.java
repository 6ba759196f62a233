/*
 * Walks a view tree depth-first, doing one of two clean-ups on every node: clearing background
 * callbacks or clearing click listeners.
 */
package com.obberia.android.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

/** Frees a finished screen's view tree: drawable callbacks and click listeners. */
public final class ViewUtil {

	public static void unbindDrawables(final View view) {
		unbind(view, true);
	}

	public static void unbindListeners(final View view) {
		unbind(view, false);
	}

	private static void unbind(final View view, final boolean drawables) {
		if (drawables) {
			if (view.getBackground() != null) {
				view.getBackground().setCallback(null);
			}
		} else if (!(view instanceof AdapterView)) {
			// AdapterView rejects setOnClickListener with an exception, so it is skipped here,
			// though its children are still visited.
			view.setOnClickListener(null);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				unbind(group.getChildAt(i), drawables);
			}
		}
	}
}
