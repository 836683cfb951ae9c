/*
 * Sends blocking HTTP requests and returns the response body as a UTF-8 string, so calls must run
 * off Android's main thread. doPostData and doGetData both form-encode their params in UTF-8
 * through encode, then call request. request sets the headers, writes a POST body, requires HTTP
 * 200 and reads the whole body. Every failure comes out as a CNetHelperException with code -1.
 * getNetState is a separate static check of the current connection.
 */
package com.ixdarix.unique.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Blocking HTTP requests to the server: UTF-8 form posts and query GETs that return the answer's body.
 */
public class CNetHelper {

	/** No network connection. */
	public static final int NET_NONE = 3;

	/**
	 * @return 1 for Wi-Fi, 2 for any other connection, 3 when there is no connection
	 */
	public static int getNetState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return NET_NONE;
		}
		// Mobile, Ethernet or any other connected type gives 2.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	public String doPostData(Context context, String url, HashMap<String, String> params,
			Map<String, String> headers) throws CNetHelperException {
		return request("POST", url, encode(params), headers);
	}

	public String doGetData(Context context, String url, HashMap<String, String> params,
			Map<String, String> headers) throws CNetHelperException {
		String query = encode(params);
		// Appends with & when the URL already has a query. For example, "a?x=1" with {y: 2}
		// becomes "a?x=1&y=2". No params leaves the URL unchanged.
		return request("GET", query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query, null, headers);
	}

	private static String encode(HashMap<String, String> params) throws CNetHelperException {
		StringBuilder sb = new StringBuilder();
		// Null params give an empty string: no query for a GET, and an empty body for a POST.
		if (params == null) {
			return "";
		}
		try {
			// This follows HashMap order, so the order of parameters in the output is not fixed.
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// String.valueOf turns a null value into the text "null".
				sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			// Java always supports UTF-8, so this branch is not expected to run.
			throw new CNetHelperException(-1, e.getMessage());
		}
		return sb.toString();
	}

	private static String request(String method, String url, String form, Map<String, String> headers)
			throws CNetHelperException {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			// Allows 15 s to connect and 30 s between reads. A timeout surfaces as an IOException,
			// caught below.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (headers != null) {
				for (Map.Entry<String, String> e : headers.entrySet()) {
					conn.setRequestProperty(e.getKey(), e.getValue());
				}
			}
			// A GET passes null and sends no body; a POST always writes one, even an empty one.
			if (form != null) {
				conn.setDoOutput(true);
				// This is set after the caller's headers, so it replaces any Content-Type given
				// there.
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(form.getBytes("UTF-8"));
				out.close();
			}
			int status = conn.getResponseCode();
			// Any other status, for example 201 or 404, fails with the status in the message.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new CNetHelperException(-1, "HTTP " + status);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
			in.close();
			// The whole body is held in memory, then decoded as UTF-8.
			return body.toString("UTF-8");
		} catch (java.io.IOException e) {
			throw new CNetHelperException(-1, e.getMessage());
		} finally {
			if (conn != null) {
				// This runs on success and on failure alike, freeing the connection each time.
				conn.disconnect();
			}
		}
	}
}
