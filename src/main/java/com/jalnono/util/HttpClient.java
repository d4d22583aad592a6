/*
 * Sends the app's form-style API requests and parses each reply as one JSON object.
 * makeHttpRequest adds the device fields to the caller's parameters and URL-encodes them. For GET
 * they go in the query string; for any other method they go as a form body. resolve, which
 * MultipartRequest and ImageLoader also call, lets a system property redirect the listed API
 * hosts, and MultipartRequest reuses readBody.
 */
package com.jalnono.util;

import android.provider.Settings;
import android.util.Log;

import com.jalnono.MyApplication;
import com.jalnono.api.RequestParam;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class HttpClient {

	/** JVM system property that, when set, sends the API hosts' requests to this base URL instead. */
	public static final String API_URL_PROPERTY = "jalnono.api.url";

	/**
	 * A match needs the host followed by "/", so a longer host name that merely starts with the
	 * same text is left alone.
	 */
	private static final String[] API_HOSTS = { "https://api.example", "https://api.chatboard.example", "https://boards.example" };

	public static String resolve(String url) {
		String base = System.getProperty(API_URL_PROPERTY);
		if (base != null && base.length() > 0) {
			for (String host : API_HOSTS) {
				if (url.startsWith(host + "/")) {
					return base + url.substring(host.length());
				}
			}
		}
		return url;
	}

	public JSONObject makeHttpRequest(String url, String method, List<RequestParam> params) {
		HttpURLConnection connection = null;
		try {
			// The device fields are always added, so query is never empty and a GET URL always
			// gets a "?".
			String query = encode(withDeviceFields(params));
			boolean get = "GET".equalsIgnoreCase(method);
			connection = (HttpURLConnection) new URL(resolve(url) + (get ? "?" + query : "")).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod(get ? "GET" : method);
			if (!get) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			// Any failure, including a body that is not a JSON object such as an empty error body,
			// is logged and yields null, which JsonHelper's getters read as empty.
			return new JSONObject(readBody(connection));
		} catch (Exception e) {
			Log.e(MyApplication.logTag, "HttpClient - " + url + " - " + e.toString());
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/** The device fields the multipart calls send, so each call answers for this device. */
	private static List<RequestParam> withDeviceFields(List<RequestParam> params) {
		// Copying keeps the caller's list unchanged. When the stored device_id is empty,
		// ANDROID_ID is read and saved, so later requests reuse it.
		List<RequestParam> all = new ArrayList<RequestParam>(params);
		String deviceId = AppUtils.getPreference("device_id");
		if (deviceId.equals("")) {
			deviceId = Settings.Secure.getString(MyApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			AppUtils.putPreference("device_id", deviceId);
		}
		all.add(new RequestParam("device_id", deviceId));
		all.add(new RequestParam("token", AppUtils.getPreference("token")));
		all.add(new RequestParam("lang", Locale.getDefault().getLanguage()));
		all.add(new RequestParam("device_model", AppUtils.getPreference("device_model")));
		all.add(new RequestParam("device_api_version", AppUtils.getPreference("device_api_version")));
		all.add(new RequestParam("push_id", AppUtils.getPreference("push_id")));
		all.add(new RequestParam("device_type", "2"));
		all.add(new RequestParam("app_version", AppUtils.getVersionName()));
		all.add(new RequestParam("carrier", AppUtils.getPreference("carrier")));
		all.add(new RequestParam("latitude", AppUtils.getPreference("latitude")));
		all.add(new RequestParam("longitude", AppUtils.getPreference("longitude")));
		return all;
	}

	private static String encode(List<RequestParam> params) throws Exception {
		StringBuilder query = new StringBuilder();
		for (RequestParam param : params) {
			if (query.length() > 0) {
				query.append('&');
			}
			// Example: name "a b" with value "x&y" becomes "a+b=x%26y"; a null value is sent as an
			// empty one.
			query.append(URLEncoder.encode(param.name, "UTF-8")).append('=')
					.append(URLEncoder.encode(param.value == null ? "" : param.value, "UTF-8"));
		}
		return query.toString();
	}

	static String readBody(HttpURLConnection connection) throws Exception {
		// For codes of 400 and up the error stream is read, so the server's JSON error can still
		// be parsed. When that stream is null the loop is skipped and the body is an empty string.
		InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; in != null && (n = in.read(buffer)) > 0;) {
			body.write(buffer, 0, n);
		}
		return body.toString("UTF-8");
	}
}
