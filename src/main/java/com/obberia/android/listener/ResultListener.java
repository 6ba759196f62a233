/*
 * Callback pair through which server tasks report either the raw response with a code, or a
 * failure.
 */
package com.obberia.android.listener;

/** Receives a server task's outcome on the main thread; what tells which answer it is. */
public interface ResultListener {

	void onResult(String data, int what);

	void onFailure();
}
