/*
 * Submits a new post as a multipart form and reports the outcome in a fresh StatusInfo. It first
 * ensures a cached device id and builds an encrypted token from it. It then adds the message,
 * region and device fields read from preferences, and attaches an optional file. The first element
 * the request returns is parsed as JSON. success becomes true only when result is "1", with the
 * server's msg in value; failures put the server error or the app's generic error string in text.
 */
package com.jalnono.api;

import android.provider.Settings;
import android.util.Log;

import com.jalnono.MyApplication;
import com.jalnono.R;
import com.jalnono.model.StatusInfo;
import com.jalnono.util.AppUtils;
import com.jalnono.util.JsonHelper;
import com.jalnono.util.MultipartRequest;
import com.jalnono.util.TripleDesCipher;

import java.io.File;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class NewPostDao {

	/**
	 * Holds the parsed response, and after a "1" result only its nested "data" object.
	 */
	private JSONObject json;
	private StatusInfo retValue;

	public StatusInfo post(File myFile, String message, String nick,
			String showLocation, String regionId) {

		retValue = new StatusInfo();
		retValue.success = false;

		try {

			// The id is cached in preferences; on first use it is read from ANDROID_ID and stored,
			// so later posts send the same id.
			String device_id = AppUtils.getPreference("device_id");

			if (device_id.equals("")) {

				device_id = Settings.Secure.getString(MyApplication
						.getAppContext().getContentResolver(),
						Settings.Secure.ANDROID_ID);
				AppUtils.putPreference("device_id", device_id);

			}

			// Token: device id, its reversed prefix and a random number, encrypted
			String subToken = device_id.substring(0, device_id.length() - 2);
			String reverseToken = new StringBuilder(subToken).reverse()
					.toString();
			String info = device_id + reverseToken + "&&"
					+ new Random().nextInt(100000) + "1" + "&&";
			String token = TripleDesCipher.encrypt(info);

			// If encryption yields null or an empty string, the last stored token is sent instead.
			if (token != null && token.length() > 0) {
				AppUtils.putPreference("token", token);
			} else {
				token = AppUtils.getPreference("token");
			}

			MultipartRequest multipartRequest = new MultipartRequest(
					"https://api.example/api/post", "UTF-8");

			multipartRequest.addFormField("message", message);
			multipartRequest.addFormField("nick_name", nick);
			multipartRequest.addFormField("show_location", showLocation);
			multipartRequest.addFormField("region_id", regionId);
			multipartRequest.addFormField("token", token);
			multipartRequest.addFormField("device_id", device_id);
			multipartRequest.addFormField("lang", Locale.getDefault().getLanguage());
			multipartRequest.addFormField("device_model",
					AppUtils.getPreference("device_model"));
			multipartRequest.addFormField("device_api_version",
					AppUtils.getPreference("device_api_version"));
			multipartRequest.addFormField("push_id", AppUtils.getPreference("push_id"));
			multipartRequest.addFormField("device_type", "2");
			multipartRequest.addFormField("app_version", AppUtils.getVersionName());
			multipartRequest.addFormField("carrier", AppUtils.getPreference("carrier"));
			multipartRequest.addFormField("latitude",
					AppUtils.getPreference("latitude"));
			multipartRequest.addFormField("longitude",
					AppUtils.getPreference("longitude"));

			// The "src" file part is only added when a file is given; text-only posts send the
			// form fields alone.
			if (myFile != null) {
				multipartRequest.addFilePart("src", myFile);
			}

			// finish() sends the request; only the first element of what it returns is parsed.
			String jsonReceived = multipartRequest.finish().get(0);

			// A parse error is swallowed here; if json is still null, the generic error text is
			// set below.
			try {
				json = new JSONObject(jsonReceived);
			} catch (Exception e) {
			}

			if (json != null) {

				String result = JsonHelper.getString(json, "result");

				if (result.equals("1")) {

					// msg is read from the nested "data" object, not from the top level of the
					// response.
					json = JsonHelper.getJsonObject(json, "data");

					retValue.success = true;
					retValue.value = JsonHelper.getString(json, "msg");

				} else if (result.equals("0")) {

					retValue.text = JsonHelper.getString(json, "err_msg");

				}

			} else {
				retValue.text = MyApplication
						.getAppContext().getResources()
						.getString(R.string.error);
			}

		} catch (Exception e) {
			Log.e(MyApplication.logTag, "NewPostDao - post() - error : "
					+ e.toString());
			retValue.text = MyApplication
					.getAppContext().getResources()
					.getString(R.string.error);
		}

		return retValue;
	}
}
