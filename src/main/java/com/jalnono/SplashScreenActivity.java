/*
 * Startup screen. onCreate clears all preferences when the stored build version differs, creates
 * the location tracker and initializes ads. onResume registers a connectivity receiver and, on the
 * first resume only, starts prepareDeviceAndSync, which stores carrier and device data and then
 * registers for push and fetches the profile on a worker thread. continueToMain then posts back to
 * the main thread to save and upload the location and to open the main screen after splashDelayMs.
 * onStart opens a Branch session, and for a first session that came from a link it reports the
 * referring user id.
 */
package com.jalnono;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.jalnono.api.ProfileDao;
import com.jalnono.api.UpdateLocationDao;
import com.jalnono.model.GeoPoint;
import com.jalnono.model.StatusInfo;
import com.jalnono.util.AppUtils;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.BranchError;
import io.branch.referral.util.LinkProperties;

import java.util.HashMap;

public class SplashScreenActivity extends Activity {
	private ProfileDao profileService = new ProfileDao();
	private UpdateLocationDao locationService = new UpdateLocationDao();
	private GeoPoint myLocation = new GeoPoint();

	private Handler handler = new Handler();
	/**
	 * Delay in milliseconds between continueToMain and opening the main screen.
	 */
	private static int splashDelayMs = 1000;
	ProgressBar progressBar;
	private GpsTracker locationProvider;
	/**
	 * Compared with the stored "current_build_version"; a mismatch wipes all preferences in
	 * onCreate.
	 */
	String buildVersion = "1";
	/**
	 * Tracks the receiver's state so onResume and onPause register and unregister it once per
	 * cycle; unregistering a receiver that is not registered would throw.
	 */
	Boolean isReceiverRegistered = false;
	private boolean syncStarted = false;
	private GoogleCloudMessaging pushClient;

	private void initViews() {
		TextView mTextField = (TextView) findViewById(R.id.txtKampus);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		mTextField.setTypeface(MyApplication.getRobotoLight());
	}

	/**
	 * Copies the tracker's coordinates into myLocation and saves them. The upload to the server
	 * starts on a worker thread only when a latitude is present. Any failure is printed and does
	 * not stop the move to the main screen.
	 */
	private void saveLocation() {
		try {
			myLocation.latitude = locationProvider.getLatitude();
			myLocation.longitude = locationProvider.getLongitude();
			AppUtils.saveMyLocation(myLocation);

			Log.e(MyApplication.logTag,
					"SplashScreenActivity -  myLocation.latitude : "
							+ myLocation.latitude);
			Log.e(MyApplication.logTag,
					"SplashScreenActivity -  myLocation.longitude : "
							+ myLocation.longitude);

			// A latitude of 0 is treated the same as a missing one, so no upload is started for
			// it.
			if (myLocation.latitude != null && myLocation.latitude != 0) {
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							StatusInfo result = locationService
									.updateLocation();
							Log.e(MyApplication.logTag,
									"SplashScreenActivity -  updateLocation() - result: "
											+ result.success);
						} catch (Exception e) {
							Log.e(MyApplication.logTag,
									"SplashScreenActivity get device id error : "
											+ e.toString());

						}
					}
				});
				thread.start();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void openMainAfterDelay() {
		// Called on the main thread from continueToMain, so this Handler posts to the main looper.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent i = new Intent(SplashScreenActivity.this,
						MainFragmentActivity.class);
				startActivity(i);
				// The splash screen finishes once the main screen starts, so pressing Back from
				// there does not return to it.
				finish();
			}
		}, splashDelayMs);
	}

	private void prepareDeviceAndSync() {
		progressBar.animate();
		// Carrier
		if (AppUtils.getPreference("carrier").equals("")) {
			try {
				TelephonyManager manager = (TelephonyManager) MyApplication
						.getAppContext().getSystemService(
								Context.TELEPHONY_SERVICE);
				String carrierName = manager.getNetworkOperatorName();
				AppUtils.putPreference("carrier", carrierName);
			} catch (Exception e) {
			}
		}
		// Device
		if (AppUtils.getPreference("device_model").equals("")) {
			String device = AppUtils.getDeviceName();
			AppUtils.putPreference("device_model", device);
		}

		try {
			// The OS release is overwritten on every launch, unlike the carrier and model.
			String release = Build.VERSION.RELEASE;
			AppUtils.putPreference("device_api_version", release);
		} catch (Exception e) {
		}

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String previous_push_id = AppUtils
							.getPreference("push_id");

					// A new registration id is stored only when it is non-empty and differs from
					// the saved one.
					pushClient = GoogleCloudMessaging.getInstance(SplashScreenActivity.this);
					String regid = pushClient.register("000000000000");
					if (!regid.equals("") && !regid.equals(previous_push_id)) {
						AppUtils.putPreference("push_id", regid);
						Log.e(MyApplication.logTag,
								"SplashScreenActivity push id updated");
					}
				} catch (Exception e) {
					Log.e(MyApplication.logTag,
							"SplashScreenActivity push id error : "
									+ e.toString());
				}
				// A profile failure is only logged, so continueToMain runs after this thread's
				// attempts whether or not they succeeded.
				try {
					profileService.getProfile();
				} catch (Exception e) {
					Log.e(MyApplication.logTag,
							"SplashScreenActivity profileFunc.Profile() error : "
									+ e.toString());
				}
				continueToMain();
			}
		});
		thread.start();
	}

	private void continueToMain() {
		// continueToMain is called from the worker thread, so the location and navigation steps
		// are posted to the main thread through handler.
		handler.post(new Runnable() {
			@Override
			public void run() {
				saveLocation();
				openMainAfterDelay();
			}
		});
	}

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
				// Opens the no-internet screen only when neither wifi nor mobile data is
				// connected. A device without one of these radios has no NetworkInfo for it.
				if ((wifi == null || !wifi.isConnected()) && (gprs == null || !gprs.isConnected())) {
					Intent i = new Intent(SplashScreenActivity.this,
							NoInternetActivity.class);
					startActivity(i);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		initViews();
		String last_known_build_version = AppUtils
				.getPreference("current_build_version");
		if (!last_known_build_version.equals(buildVersion)) {
			Log.e(MyApplication.logTag,
					"SplashScreenActivity !current_build_version.equals(last_known_build_version)");
			// Preferences are cleared before the new build version is written, so the version
			// itself survives the wipe.
			AppUtils.clearPreferences();
			AppUtils.putPreference("current_build_version",
					buildVersion);
		}
		// saveLocation reads coordinates from this tracker later, after the sync thread finishes.
		locationProvider = new GpsTracker(this);
		getActionBar().hide();

		MobileAds.initialize(getApplicationContext(),
				"ca-app-pub-0000000000000000~0000000000");
	}

	@Override
	public void onNewIntent(Intent intent) {
		// Replaces the stored intent, so later getIntent calls, such as the link data passed to
		// Branch in onStart, see the newest intent.
		this.setIntent(intent);

	}

	@Override
	public void onPause() {
		super.onPause();
		MyApplication.hide();
		// The receiver is only active while the screen is in the foreground; it is registered in
		// onResume and unregistered here.
		if (isReceiverRegistered == true) {
			unregisterReceiver(connectivityReceiver);
			isReceiverRegistered = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MyApplication.show();

		if (isReceiverRegistered == false) {
			registerReceiver(connectivityReceiver, new IntentFilter(
					ConnectivityManager.CONNECTIVITY_ACTION));
			isReceiverRegistered = true;
		}

		// Runs on the first resume only, so device info, push registration, the profile fetch and
		// the timed jump to the main screen happen once even when the screen is paused meanwhile.
		if (!syncStarted) {
			syncStarted = true;
			prepareDeviceAndSync();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// The session is opened with the launching intent's data URI, and the listener receives
		// the link metadata once the session is ready.
		Branch.getInstance().initSession(new Branch.BranchUniversalReferralInitListener() {
			@Override
			public void onInitFinished(
					BranchUniversalObject universalObject,
					LinkProperties linkProperties, BranchError error) {
				if (error == null) {
					if (universalObject != null) {
						HashMap<String, String> paramList = universalObject
								.getMetadata();
						final String is_first_session = paramList
								.get("+is_first_session");
						String clicked_branch_link = paramList
								.get("+clicked_branch_link");
						// Only a first session that was opened through a clicked link reports its
						// "user_id" as the referrer; other sessions do nothing.
						if (clicked_branch_link.equals("true")
								&& is_first_session.equals("true")) {
							// from inviting user
							final String userId = paramList.get("user_id");
							Log.e("kampus", "branch user_id : "
									+ userId);

							// setReferrerUser runs on a worker thread, and its result or error is
							// only logged.
							Thread thread = new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										StatusInfo result = profileService
												.setReferrerUser(userId);
										Log.e(MyApplication.logTag,
												"SplashScreenActivity -  setReferrerUser() - result: "
														+ result.success);
									} catch (Exception e) {
										Log.e(MyApplication.logTag,
												"SplashScreenActivity setReferrerUser error : "
														+ e.toString());
									}
								}
							});
							thread.start();
						}
					}
				} else {
					Log.i("MyApp", error.getMessage());
				}
			}
		}, this.getIntent().getData(), this);
	}
}
