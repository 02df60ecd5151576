/*
 * Fetches a URL with one GET on a background thread and passes the body, or null, to a
 * TaskComplete callback on the UI thread. doInBackground reads the whole response into memory and
 * decodes it as UTF-8, and onPostExecute forwards it. An error status, a timeout and any exception
 * all become the same null, so a caller cannot tell a server error from an unreachable host.
 */
package com.ixtabex.dailybibleverse;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs uri off the UI thread and hands the body to the TaskComplete on the UI thread; null when
 * the server cannot be reached or answers with an error status.
 */
public class HttpAsync extends AsyncTask<Void, Void, String> {
	TaskComplete _task_complete;
	String _uri;

	public HttpAsync(Context context, TaskComplete task_complete, String uri) {
		_task_complete = task_complete;
		_uri = uri;
	}

	@Override
	protected String doInBackground(Void... params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(_uri).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// Checked before getInputStream, which throws on an error status; a 404 for an unknown
			// translation, for example, returns null here.
			if (connection.getResponseCode() >= 400)
				return null;

			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies 4 KB at a time until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) != -1; )
				body.write(buffer, 0, n);
			in.close();
			return body.toString("UTF-8");
		}
		catch (Exception e) {
			return null;
		}
		finally {
			// Runs on every path, including the early null return and the exception path.
			if (connection != null)
				connection.disconnect();
		}
	}

	@Override
	protected void onPostExecute(String result) {
		_task_complete.onTaskComplete(result);
	}
}
