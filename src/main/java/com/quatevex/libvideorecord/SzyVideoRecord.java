/*
 * Opens the recording screen and uploads recorded videos. startUpload shows a toast at once, runs
 * upload on a new thread, and posts the result text back to the UI thread. upload walks the
 * libVideoRec directory and calls post for each plain file in turn, stopping at the first failure.
 * post streams one file to the server and returns the data object from the reply.
 */
package com.quatevex.libvideorecord;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import cn.welravia.config.BaseConfig;
import cn.welravia.wisdom.tools.CommonUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Entry of the recorder library: opens the recorder, and uploads the recorded videos in
 * libVideoRec on external storage, tagged with a phone number, to the portal server.
 */
public class SzyVideoRecord {

	public void startRecord(Activity activity) {
		activity.startActivity(new Intent(activity, VideoRecordActivity.class));
	}

	/**
	 * Sends each file as the body of one POST to video/upload on a background thread, then toasts
	 * what the server stored, or why nothing was stored.
	 */
	public void startUpload(final Activity activity, final String mobile) {
		CommonUtils.showToast(activity, "正在上传视频…", Toast.LENGTH_SHORT);
		// Android does not allow network access on the main thread, so the whole upload runs on a
		// thread of its own.
		new Thread(new Runnable() {
			public void run() {
				final String result = upload(mobile);
				// Toasts must be shown from the UI thread, so the result is handed back through
				// runOnUiThread.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						CommonUtils.showToast(activity, result, Toast.LENGTH_LONG);
					}
				});
			}
		}).start();
	}

	private String upload(String mobile) {
		// listFiles returns null when the directory is missing; the loop guard treats that as
		// having no files.
		File[] files = new File(Environment.getExternalStorageDirectory(), "libVideoRec").listFiles();
		StringBuilder stored = new StringBuilder();
		try {
			for (int i = 0; files != null && i < files.length; i++) {
				if (files[i].isFile()) {
					JSONObject data = post(mobile, files[i]);
					stored.append("\n").append(data.getString("name")).append(" (")
							.append(data.getLong("size")).append(" 字节)");
				}
			}
		} catch (Exception e) {
			return "视频上传失败：" + e.getMessage() + stored;
		}
		if (stored.length() == 0) {
			return "没有可上传的视频";
		}
		return "视频已上传（" + mobile + "）：" + stored;
	}

	private JSONObject post(String mobile, File file) throws Exception {
		// Both query values are URL-encoded as UTF-8, so a file name with spaces, '&' or Chinese
		// characters does not break the query.
		URL url = new URL(BaseConfig.GET_SERVER_ROOT_URL() + "video/upload?mobile="
				+ URLEncoder.encode(mobile, "UTF-8") + "&name=" + URLEncoder.encode(file.getName(), "UTF-8"));
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "video/mp4");
			// Streams the body without holding the whole video in memory; exactly file.length()
			// bytes must be written, or the request fails.
			conn.setFixedLengthStreamingMode(file.length());
			InputStream in = new FileInputStream(file);
			try {
				copy(in, conn.getOutputStream());
			} finally {
				in.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			copy(conn.getInputStream(), body);
			JSONObject reply = new JSONObject(body.toString("UTF-8"));
			// optString also turns a numeric 200 into "200". For any other status, the server's
			// desc becomes the exception message that upload shows.
			if (!"200".equals(reply.optString("status"))) {
				throw new IOException(reply.optString("desc"));
			}
			return reply.getJSONObject("data");
		} finally {
			conn.disconnect();
		}
	}

	private static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		// Copies until read returns -1. It closes out, which ends the request body, but leaves
		// closing in to the caller.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		out.close();
	}
}
