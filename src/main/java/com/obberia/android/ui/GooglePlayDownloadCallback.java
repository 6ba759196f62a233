/*
 * NewVersionCallback that opens a fixed store page for Google Play services instead of the stored
 * download URL.
 */
package com.obberia.android.ui;

class GooglePlayDownloadCallback extends NewVersionCallback {

	GooglePlayDownloadCallback(final HomeActivity activity) {
		super(activity);
	}

	@Override
	String url() {
		return "market://details?id=com.google.android.gms";
	}
}
