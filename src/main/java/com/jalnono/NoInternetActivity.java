/*
 * Shows a blocking screen while there is no network and ignores the back button. The screen closes
 * itself once a connectivity broadcast reports Wi-Fi or mobile data as connected. The receiver is
 * registered only while the activity is resumed, and receiverRegistered prevents registering it
 * twice or unregistering it when not registered.
 */
package com.jalnono;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

public class NoInternetActivity extends Activity {
	Boolean receiverRegistered = false;
	 
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_internet_connection);
    }
 
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				ConnectivityManager connectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo wifiInfo = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				NetworkInfo mobileInfo = connectivityManager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

				// Either network type being connected is enough to close the screen. Any exception
				// is printed, and the screen stays open.
				if (wifiInfo.isConnected() || mobileInfo.isConnected()) {
					NoInternetActivity.this.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Left empty, so the back button does nothing on this screen.
	 */
	public void onBackPressed() {

	}

	@Override
	public void onPause() {
		super.onPause();

		MyApplication.hide();
		
		if (receiverRegistered) {
			unregisterReceiver(networkReceiver);
			receiverRegistered = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!receiverRegistered) {
			registerReceiver(networkReceiver, new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION));
			receiverRegistered = true;
		}
	}
}
