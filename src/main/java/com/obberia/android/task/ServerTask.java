/*
 * Runs one form POST off the main thread. doInBackground encodes the pairs, sends them, parses the
 * JSON answer and passes it to the subclass's handle, whose int becomes the listener's code. A
 * null result marks failure and carries the message to onPostExecute, which reports on the main
 * thread.
 */
package com.obberia.android.task;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.obberia.android.KamusApp;
import com.obberia.android.R;
import com.obberia.android.listener.ResultListener;
import com.obberia.android.model.SettingData;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/**
 * Posts form fields (name, value, ...) to the server; handle() stores the answer and returns the
 * listener's what. A failure toasts the server's error.
 */
abstract class ServerTask extends AsyncTask<Void, Void, Integer> {

	final Context context;
	final SettingData settings;
	private final ResultListener listener;
	private final String path;
	private final String[] fields;
	private String data;
	private String error;

	ServerTask(final Context context, final ResultListener listener, final String path,
			final String... fields) {
		this.context = context;
		// Read when the task is built, on the caller's thread; handle edits and saves this copy.
		this.settings = KamusApp.getSettings(context);
		this.listener = listener;
		this.path = path;
		this.fields = fields;
	}

	abstract int handle(JSONObject json) throws Exception;

	@Override
	protected final Integer doInBackground(final Void... params) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(
					this.context.getString(R.string.server_url) + this.path).openConnection();
			connection.setDoOutput(true);
			String form = "";
			// Fields alternate name and value and must have an even length; for example
			// ("user_id", "7") gives "user_id=7&". Only the values are URL-encoded.
			for (int i = 0; i < this.fields.length; i += 2) {
				form += this.fields[i] + "=" + URLEncoder.encode(this.fields[i + 1], "UTF-8") + "&";
			}
			connection.getOutputStream().write(form.getBytes("UTF-8"));
			// A status of 400 or above reads the error body, which must also be JSON with an error
			// key.
			boolean ok = connection.getResponseCode() < 400;
			// The \A delimiter makes next() return the whole stream as one token.
			this.data = new Scanner(ok ? connection.getInputStream() : connection.getErrorStream(),
					"UTF-8").useDelimiter("\\A").next();
			JSONObject json = new JSONObject(this.data);
			if (!ok) {
				// Its message becomes the toast text.
				throw new IOException(json.getString("error"));
			}
			// handle runs on this background thread, so it must not touch views.
			return handle(json);
		} catch (final Exception e) {
			this.error = e.getMessage();
			// Any exception, including one thrown by handle, ends here as a null result.
			return null;
		}
	}

	@Override
	protected final void onPostExecute(final Integer what) {
		if (what == null) {
			Toast.makeText(this.context, this.error, Toast.LENGTH_LONG).show();
			this.listener.onFailure();
		} else {
			this.listener.onResult(this.data, what);
		}
	}
}
