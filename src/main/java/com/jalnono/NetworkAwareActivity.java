/*
 * Base of the fragment-hosting screens. While resumed it watches connectivity broadcasts and opens
 * NoInternetActivity when neither wifi nor mobile data is connected.
 */
package com.jalnono;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;

/**
 * Tracks whether connectivityReceiver is registered, so onPause unregisters only what onResume
 * registered and a repeated onResume never registers it twice.
 */
public class NetworkAwareActivity extends FragmentActivity {
	Boolean isReceiverRegistered = false;

	private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				ConnectivityManager cm = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo wifi = cm
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo gprs = cm
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				// NoInternetActivity opens only when both wifi and mobile report not connected,
				// and each connectivity broadcast seen while resumed can open it again. Any
				// exception from the lookups is printed and that broadcast is otherwise ignored.
				if (!wifi.isConnected() && !gprs.isConnected()) {
					Intent i = new Intent(NetworkAwareActivity.this,
							NoInternetActivity.class);
					startActivity(i);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Unregistering here pairs with onResume, so the receiver only fires while this screen is in
	 * front.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (isReceiverRegistered == true) {
			unregisterReceiver(connectivityReceiver);
			isReceiverRegistered = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isReceiverRegistered == false) {
			registerReceiver(connectivityReceiver, new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION));
			isReceiverRegistered = true;
		}
	}
}
