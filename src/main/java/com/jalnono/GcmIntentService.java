/*
 * Handles an incoming push intent on the IntentService worker thread: GoogleCloudMessaging
 * classifies it, error and deletion kinds are only logged, and normal messages supply msg, type,
 * rid and uid extras. A message with no uid, uid "0" or a uid equal to the stored user_id raises a
 * notification. When the app is visible it also stores the payload in preferences and
 * broadcasts push_received so open screens can react. Completion is signalled through
 * GcmBroadcastReceiver.completeWakefulIntent.
 */
package com.jalnono;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.jalnono.util.AppUtils;

public class GcmIntentService extends IntentService {

	private NotificationHelper pushNotifier = new NotificationHelper();
	
	public GcmIntentService() {
		// The string is only the name given to the service's worker thread.
		super("GCM_SENDER_ID");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			Bundle extras = intent.getExtras();
			
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
			
			String messageType = gcm.getMessageType(intent);

			if (!extras.isEmpty()) {
				if("send_error".equals(messageType)) {
					Log.e(MyApplication.logTag, "Notification Send error: " + extras.toString());
				}
				else if ("deleted_messages".equals(messageType)) {
					Log.e(MyApplication.logTag, "Notification Deleted messages on server : " + extras.toString());
				}
				else if ("gcm".equals(messageType)) {
					String msg = extras.getString("msg").toString();
					// Each field keeps "0" when its key is absent from the extras.
					String type = "0";
					String rid = "0";
					String userId = "0";
					
					if(extras.containsKey("type")) {
						type = extras.getString("type").toString();
					}
					
					if(extras.containsKey("rid")) {
						rid = extras.getString("rid").toString();
					}
					
					if(extras.containsKey("uid")) {
						userId = extras.getString("uid").toString();
					}

					Log.e(MyApplication.logTag, "Notification - extras :" + extras.toString());

					// An empty or "0" uid means the push is not tied to a user; otherwise it
					// must equal the stored user_id, so pushes for another account are dropped.
					if(userId.equals("") || userId.equals("0") || userId.equals(AppUtils.getPreference("user_id"))) {
						if(MyApplication.isVisible()) {
							// These values let MainFragmentActivity badge a tab; type "2" badges
							// the messages tab there, any other type the notifications tab.
							AppUtils.putPreference("push_received_msg", msg);
							AppUtils.putPreference("push_received_type", type);
							AppUtils.putPreference("push_received_rid", rid);
							AppUtils.putPreference("push_received", "true");
							
							// Passes true here and false below, matching
							// MyApplication.isVisible().
							pushNotifier.showNotification(getApplicationContext(), msg, rid, type, true);
							
							sendBroadcast(new Intent("com.jalnono.broadcast.push_received"));
						}
						else {
							pushNotifier.showNotification(getApplicationContext(), msg, rid, type, false);
						}
					}
				}
			}
		} catch(Exception ex) {
			Log.e(MyApplication.logTag, "GcmIntentService - onHandleIntent Error: " + ex.toString());
			ex.printStackTrace();
		} finally {
			GcmBroadcastReceiver.completeWakefulIntent(intent);
		}
	}
}
