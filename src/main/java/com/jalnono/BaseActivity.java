package com.jalnono;

import android.app.Activity;

/**
 * Base of most screens: a plain Activity with the framework ActionBar. While a screen is in front
 * the app counts as visible, which GcmIntentService reads through MyApplication.isVisible().
 */
public class BaseActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.hide();
	}
}
