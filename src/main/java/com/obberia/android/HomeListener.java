/*
 * Declares two callbacks, reload and restart, that take no arguments and return nothing.
 */
package com.obberia.android;

public interface HomeListener {

	void reload();

	void restart();
}
