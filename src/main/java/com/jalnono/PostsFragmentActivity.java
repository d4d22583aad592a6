/*
 * Hosts a PostsFragment whose feed is chosen by the function_name and region_id extras, which
 * default to home_posts and region 0. onCreate reads the extras, titles the action bar by feed
 * type, and hands both values to the fragment as arguments before adding it to the container. Each
 * onResume checks a shared need_to_refresh preference; if it is set, the flag is cleared and a
 * refresh broadcast is sent shortly afterwards.
 */
package com.jalnono;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;

import com.jalnono.util.AppUtils;

public class PostsFragmentActivity extends NetworkAwareActivity {
	PostsFragment feedFragment;
	private String functionName = "home_posts";
	private String regionId = "0";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feeds_activity);

		// getExtras() returns null when the activity starts without extras. The exception is then
		// caught, the field defaults are kept, and the fragment still loads.
		try {
			functionName = getIntent().getExtras().getString("function_name");
			regionId = getIntent().getExtras().getString("region_id");
			// getString returns null for a missing key, so each value falls back to its default
			// here. An empty string passes through unchanged.
			functionName = functionName != null ? functionName : "home_posts";
			regionId = regionId != null ? regionId : "0";

			// An empty function_name skips both the title and the up button. Any other name that
			// matches no case below gets the recent title.
			if (!functionName.isEmpty()) {
				getActionBar().setHomeButtonEnabled(true);
				getActionBar().setDisplayHomeAsUpEnabled(true);
				if (functionName.equals("my_replys")) {
					getActionBar().setTitle(getResources().getString(R.string.my_replies));
				} else if (functionName.equals("my_posts")) {
					getActionBar().setTitle(getResources().getString(R.string.my_posts));
				} else if (functionName.equals("my_top_posts")) {
					getActionBar().setTitle(getResources().getString(R.string.my_top_posts));
				} else if (functionName.equals("my_ups")) {
					getActionBar().setTitle(getResources().getString(R.string.my_ups));
				} else if (functionName.equals("top_posts_all")) {
					getActionBar().setTitle(getResources().getString(R.string.all_regions));
				} else if (functionName.equals("top_posts_nearby")) {
					getActionBar().setTitle(getResources().getString(R.string.nearby));
				} else if (functionName.equals("campus_posts")) {
					getActionBar().setTitle(getResources().getString(R.string.explore));
				} else {
					getActionBar().setTitle(getResources().getString(R.string.recent));
				}
			}
		} catch (Exception ex) {
			Log.e(MyApplication.logTag, "PostsFragmentActivity - onCreate() - error : " + ex.toString());
		}

		// Both values are put into the bundle under the same keys they arrived with. This happens
		// even after a caught failure above, using whatever values were kept. A recreated activity
		// gets its fragment back from the saved state instead.
		Bundle bundle = new Bundle();
		bundle.putString("function_name", functionName);
		bundle.putString("region_id", regionId);
		feedFragment = new PostsFragment();
		feedFragment.setArguments(bundle);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, feedFragment).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}

		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.e(MyApplication.logTag, "PostsFragmentActivity - onResume");

		MyApplication.show();
		this.onNewIntent(getIntent());

		// Another screen asked for the feed to be reloaded
		if (AppUtils.getPreference("need_to_refresh").equals("yes")) {
			// The flag is cleared before the broadcast is scheduled, so each request causes one
			// refresh rather than one on every later resume.
			AppUtils.putPreference("need_to_refresh", "");

			// The broadcast is posted with a 100 ms delay instead of being sent inline, so it goes
			// out after onResume has returned.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					Intent intent = new Intent("com.jalnono.broadcast.refresh");
					sendBroadcast(intent);
				}
			}, 100);
		}

	}
}
