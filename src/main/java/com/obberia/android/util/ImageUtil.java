/*
 * Static helpers: one loads a remote image into a view on a new thread, the other finishes the
 * activity's task affinity.
 */
package com.obberia.android.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public final class ImageUtil {

	/**
	 * Downloads the picture off the main thread and shows it; on failure the view keeps its image.
	 */
	public static void loadImage(final Activity activity, final ImageView view, final String url) {
		new Thread(() -> {
			try (InputStream in = new URL(url).openStream()) {
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				// decodeStream returns null for data it cannot decode.
				if (bitmap != null) {
					activity.runOnUiThread(() -> view.setImageBitmap(bitmap));
				}
			} catch (final Exception ignored) {
			}
		}).start();
	}

	public static void exitApplication(final Activity activity) {
		// Finishes this activity and those below it in the task that share its affinity.
		activity.finishAffinity();
	}
}
