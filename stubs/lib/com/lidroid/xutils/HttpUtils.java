// Replacement for xUtils 2 (not served by any registry): sends a request on a worker thread (multipart
// when the params hold files) and reports to the callback on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

public class HttpUtils {

	public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<String> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		callBack.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final ResponseInfo<String> info = execute(method, url, params);
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(info);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(new HttpException(e.getMessage(), e), e.getMessage());
						}
					});
				}
			}
		}).start();
	}

	private ResponseInfo<String> execute(HttpRequest.HttpMethod method, String url, RequestParams params)
			throws Exception {
		StringBuilder full = new StringBuilder(url);
		for (java.util.Map.Entry<String, String> e : params.query.entrySet()) {
			// Names and values are appended unencoded here, whereas xUtils URL-encodes query
			// string parameters.
			full.append(full.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=').append(e.getValue());
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(full.toString()).openConnection();
		conn.setRequestMethod(method.name());
		for (java.util.Map.Entry<String, String> e : params.headers.entrySet()) {
			conn.setRequestProperty(e.getKey(), e.getValue());
		}
		if (!params.files.isEmpty()) {
			String boundary = "----xutils" + System.nanoTime();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream out = conn.getOutputStream();
			for (java.util.Map.Entry<String, java.io.File> e : params.files.entrySet()) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
						+ "\"; filename=\"" + e.getValue().getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				out.write(Files.readAllBytes(e.getValue().toPath()));
				out.write("\r\n".getBytes("UTF-8"));
			}
			out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
			out.close();
		}
		int status = conn.getResponseCode();
		// In this stub a status of 300 or more becomes a plain IOException, so the HttpException
		// given to onFailure carries no status code, unlike xUtils, whose HttpException reports
		// it.
		if (status >= 300) {
			throw new java.io.IOException("HTTP " + status);
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			body.write(buf, 0, n);
		}
		in.close();
		return new ResponseInfo<String>(status, body.toString("UTF-8"));
	}
}
