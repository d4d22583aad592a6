/*
 * Receives cloud-messaging pushes (the manifest filters it on the RECEIVE action) and hands each
 * one to GcmIntentService as a wakeful service start, so the device stays awake until the service
 * calls GcmBroadcastReceiver.completeWakefulIntent.
 */
package com.jalnono;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The push extras travel on to the service in the same intent.
		ComponentName component = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());
		startWakefulService(context, intent.setComponent(component));
		setResultCode(Activity.RESULT_OK);
	}
}
