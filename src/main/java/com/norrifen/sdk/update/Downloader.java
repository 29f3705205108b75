/*
 * Downloads a URL to a file path on an AsyncTask background thread. doInBackground returns the
 * save path, or null on any failure. On the main thread, onPostExecute turns that into
 * onDownloadFinish or onDownloadFaild, and onProgressUpdate forwards each published byte count.
 */
package com.norrifen.sdk.update;

import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url to savePath in the background; the callback runs on the main thread.
 */
public class Downloader extends AsyncTask<Void, Integer, String> {

	public interface DownloadCallback {
		void updateProgress(int length, int progress);

		void onDownloadFinish(String savePath);

		void onDownloadFaild();
	}

	private final String url;
	private final String savePath;
	private final DownloadCallback callback;

	public Downloader(String url, String savePath, DownloadCallback callback) {
		this.url = url;
		this.savePath = savePath;
		this.callback = callback;
	}

	@Override
	protected String doInBackground(Void... params) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Any status but 200, redirects included, counts as failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			// -1 when the length is unknown, passed on unchanged to updateProgress.
			int length = connection.getContentLength();
			int progress = 0;
			byte[] buffer = new byte[8192];
			try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(savePath)) {
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					progress += read;
					// Published as (length, progress) and unpacked in that order by
					// onProgressUpdate.
					publishProgress(length, progress);
				}
			}
			return savePath;
		} catch (IOException e) {
			return null;
		} finally {
			if (connection != null) {
				// Runs in finally, so the connection is released on success, non-200 and error
				// alike.
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		callback.updateProgress(values[0], values[1]);
	}

	@Override
	protected void onPostExecute(String path) {
		if (path != null) {
			callback.onDownloadFinish(path);
		} else {
			callback.onDownloadFaild();
		}
	}
}
