/*
 * Posts the system notification for a push that GcmIntentService accepted. It shows msg under the
 * app name, and a tap opens MainFragmentActivity with the extras rid and type, which its
 * onNewIntent routes (type "0" post detail, "1" region posts, "2" messages). One notification is
 * kept per type and rid pair: a newer push for the same pair replaces it, other pairs stay apart.
 * Sound and vibration follow the sound_enable and vibrate_enable preferences ("" or "yes" on,
 * "no" off, as MeFragment toggles them), and both are left out while the app is visible, since the
 * open app already reacts to the push through its badge and reload broadcast.
 */
package com.jalnono;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.jalnono.util.AppUtils;

public class NotificationHelper {

	public void showNotification(Context context, String msg, String rid, String type, boolean appVisible) {
		// The same number serves as the notification id and the PendingIntent request code, so
		// pushes for different rids neither replace each other nor share one tap target.
		int notificationId = (type + ":" + rid).hashCode();

		Intent intent = new Intent(context, MainFragmentActivity.class);
		intent.putExtra("rid", rid);
		intent.putExtra("type", type);
		// A running MainFragmentActivity is brought to the front and gets the intent in
		// onNewIntent; otherwise it is created and onResume routes getIntent().
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

		PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.kampus_app_logo_red)
				.setContentTitle(context.getResources().getString(R.string.app_name))
				.setContentText(msg)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setTicker(msg)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentIntent(contentIntent);

		int defaults = 0;

		if(!appVisible) {
			String soundEnable = AppUtils.getPreference("sound_enable");
			String vibrateEnable = AppUtils.getPreference("vibrate_enable");

			// An empty preference counts as enabled, as in MeFragment.
			if(soundEnable.equals("") || soundEnable.equals("yes")) defaults |= NotificationCompat.DEFAULT_SOUND;
			if(vibrateEnable.equals("") || vibrateEnable.equals("yes")) defaults |= NotificationCompat.DEFAULT_VIBRATE;
		}

		builder.setDefaults(defaults);

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(notificationId, builder.build());
	}
}
