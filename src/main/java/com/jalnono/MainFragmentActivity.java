/*
 * Main screen: a ViewPager of fragments from MainPagerAdapter kept in step with five action-bar
 * tabs, whose icons badge the notifications or messages tab while the push_received preference is
 * non-empty. Selecting a tab moves the pager, and every page change restyles all tab icons and the
 * title; visiting tab 2 or 3 clears the badge flag and broadcasts a refresh. onResume and onPause
 * report foreground state to MyApplication, which GcmIntentService reads, and push extras rid and
 * type are turned into navigation to a post, region posts or messages. From API 23 it asks for
 * storage and location permissions at start.
 */
package com.jalnono;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;

import com.jalnono.adapter.MainPagerAdapter;
import com.jalnono.util.AppUtils;

@SuppressLint("InflateParams")
public class MainFragmentActivity extends NetworkAwareActivity implements ActionBar.TabListener, ViewPager.OnPageChangeListener {
	private MainPagerAdapter pagerAdapter;
	private ViewPager pager;
	private ActionBar actionBar;

	private boolean requiresRuntimePermissions()
	{
		// Runtime permissions apply above LOLLIPOP_MR1 (API 22), that is from API 23.
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1;
	}

	private void setupTabs() {
		pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());

		pager = (ViewPager) findViewById(R.id.pager);
		pager.setOnPageChangeListener(this);
		pager.setAdapter(pagerAdapter);
		// Keeps up to five pages on each side alive, so with five tabs every page stays created
		// while swiping.
		pager.setOffscreenPageLimit(5);

		// Setup action bar for tabs
		actionBar = getActionBar();
		actionBar.setHomeButtonEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(false);
		actionBar.setTitle("Kampus");
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

		// The first tab starts with the active nearby icon because page 0 is shown first; the
		// others use passive icons.
		actionBar.addTab(actionBar.newTab().setIcon(getResources().getDrawable(R.drawable.nearby)).setTabListener(this));
		actionBar.addTab(actionBar.newTab().setIcon(getResources().getDrawable(R.drawable.star_passive)).setTabListener(this));

		// Type "2" badges the messages tab (index 3), any other type the notifications tab (index
		// 2). The tab order here must match the pager's pages and the indices used in
		// onPageSelected.
		if(AppUtils.getPreference("push_received").length() > 0) {
			if(AppUtils.getPreference("push_received_type").equals("2")) {
				actionBar.addTab(actionBar.newTab().setIcon(getResources().getDrawable(R.drawable.notifications_passive)).setTabListener(this));
				actionBar.addTab(actionBar.newTab().setIcon(getResources().getDrawable(R.drawable.icon_sent_with_badge)).setTabListener(this));
			}
			else {
				actionBar.addTab(actionBar.newTab().setIcon(getResources().getDrawable(R.drawable.notifications_with_badge)).setTabListener(this));
				actionBar.addTab(actionBar.newTab().setIcon(getResources().getDrawable(R.drawable.icon_sent_passive)).setTabListener(this));
			}
		}
		else {
			actionBar.addTab(actionBar.newTab().setIcon(getResources().getDrawable(R.drawable.notifications_passive)).setTabListener(this));
			actionBar.addTab(actionBar.newTab().setIcon(getResources().getDrawable(R.drawable.icon_sent_passive)).setTabListener(this));
		}

		actionBar.addTab(actionBar.newTab().setIcon(getResources().getDrawable(R.drawable.aboutme_passive)).setTabListener(this));
	}

	public void onPageSelected(int position) {
		// Keeps the tab bar in step when the user swipes; onTabSelected does the reverse, moving
		// the pager when a tab is tapped.
		actionBar.setSelectedNavigationItem(position);

		// Every icon is first reset to its passive form, keeping any badge, and then the selected
		// tab gets its active icon below; this assumes exactly five tabs at indices 0 to 4.
		actionBar.getTabAt(0).setIcon(getResources().getDrawable(R.drawable.nearby_passive));
		actionBar.getTabAt(1).setIcon(getResources().getDrawable(R.drawable.star_passive));

		if(AppUtils.getPreference("push_received").length() > 0) {
			if(AppUtils.getPreference("push_received_type").equals("2")) {
				actionBar.getTabAt(2).setIcon(getResources().getDrawable(R.drawable.notifications_passive));
				actionBar.getTabAt(3).setIcon(getResources().getDrawable(R.drawable.icon_sent_with_badge));
			}
			else {
				actionBar.getTabAt(2).setIcon(getResources().getDrawable(R.drawable.notifications_with_badge));
				actionBar.getTabAt(3).setIcon(getResources().getDrawable(R.drawable.icon_sent_passive));
			}
		}
		else {
			actionBar.getTabAt(2).setIcon(getResources().getDrawable(R.drawable.notifications_passive));
			actionBar.getTabAt(3).setIcon(getResources().getDrawable(R.drawable.icon_sent_passive));
		}

        actionBar.getTabAt(4).setIcon(getResources().getDrawable(R.drawable.aboutme_passive));

		if(position == 0) {
			actionBar.setTitle("Kampus");
			actionBar.getSelectedTab().setIcon(getResources().getDrawable(R.drawable.nearby));
		}
		else if(position == 1) {
			actionBar.setTitle(getResources().getString(R.string.explore));
			actionBar.getSelectedTab().setIcon(getResources().getDrawable(R.drawable.star));
		}
		else if(position == 2) {
			actionBar.setTitle(getResources().getString(R.string.notifications));
			actionBar.getSelectedTab().setIcon(getResources().getDrawable(R.drawable.notifications_active));
			// Opening notifications or messages clears the shared badge flag for both tabs;
			// checking it first means the refresh broadcast goes out once per received push.
			if(AppUtils.getPreference("push_received").length() > 0) {
				AppUtils.putPreference("push_received", "");
				sendBroadcast(new Intent("com.jalnono.broadcast.refresh"));
			}
		}
		else if(position == 3) {
			actionBar.setTitle(getResources().getString(R.string.messages));
			actionBar.getSelectedTab().setIcon(getResources().getDrawable(R.drawable.icon_sent_active));
			if(AppUtils.getPreference("push_received").length() > 0) {
				AppUtils.putPreference("push_received", "");
				sendBroadcast(new Intent("com.jalnono.broadcast.refresh"));
			}
		}
		else if(position == 4) {
			actionBar.setTitle(getResources().getString(R.string.tab_me));
			actionBar.getSelectedTab().setIcon(getResources().getDrawable(R.drawable.aboutme));
		}
	}

	public void onPageScrollStateChanged(int position) { }
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) { }

	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		pager.setCurrentItem(tab.getPosition());
	}

	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) { }

	@Override
	public void onBackPressed() {
		// Back returns to the first tab before it leaves: back on tab 3 goes to tab 0, and a
		// second back finishes.
		if(pager.getCurrentItem() != 0) pager.setCurrentItem(0, true);
		else finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);

		setupTabs();

		if (requiresRuntimePermissions()) {
			int readStoragePermission = checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
			int writeStoragePermission = checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
			int coarseLocationPermission = checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION);
			int fineLocationPermission = checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION);

			// Both groups missing requests all four permissions; only storage or only location
			// missing requests just that pair; all granted requests nothing. Every request uses
			// code 200.
			if ((readStoragePermission != PackageManager.PERMISSION_GRANTED || writeStoragePermission != PackageManager.PERMISSION_GRANTED) &&
					(coarseLocationPermission != PackageManager.PERMISSION_GRANTED || fineLocationPermission != PackageManager.PERMISSION_GRANTED)) {
				requestPermissions(new String[] { 	android.Manifest.permission.ACCESS_COARSE_LOCATION,
									android.Manifest.permission.ACCESS_FINE_LOCATION,
									android.Manifest.permission.READ_EXTERNAL_STORAGE,
									android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 200);
			} else if (readStoragePermission != PackageManager.PERMISSION_GRANTED ||
					writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[] { 	android.Manifest.permission.READ_EXTERNAL_STORAGE,
									android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, 200);
			} else if (coarseLocationPermission != PackageManager.PERMISSION_GRANTED ||
					fineLocationPermission != PackageManager.PERMISSION_GRANTED) {
				requestPermissions(new String[] { 	android.Manifest.permission.ACCESS_COARSE_LOCATION,
									android.Manifest.permission.ACCESS_FINE_LOCATION }, 200);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) { }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);

		AppUtils.getPreference("rank_region");
		String regionId = AppUtils.getPreference("region_id");

		if(!regionId.equals("") && regionId.equals("1")) {
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onNewIntent(Intent intent) {
		// Also called from onResume with getIntent(), so a launch from a notification is routed
		// here as well as a newly delivered intent.
		Bundle extra = intent.getExtras();
		String rid = "0";
		String type = "0";

		if(extra != null) {
			if(extra.containsKey("rid")) {
				rid = extra.getString("rid").toString();
			}

			if(extra.containsKey("type")) {
				type = extra.getString("type").toString();
			}

			// A missing, empty or "0" rid means no navigation.
			if(rid.equals("") || rid.equals("0")) {
				//ignore
			}
			else {
				try {
					// Removing rid from the stored intent stops later onResume calls, which replay
					// getIntent(), from navigating again.
					getIntent().removeExtra("rid");

					// type "0" opens the post detail, "1" the region's posts and "2" the messages
					// screen; any other type does nothing.
					if(!rid.equals("0") && type.equals("0")) {
						Log.e(MyApplication.logTag, "MainActivity - push type 0 rid : " + rid);
						Intent goPostDetailIntent = new Intent(MainFragmentActivity.this, PostDetailActivity.class);
						goPostDetailIntent.putExtra("rid", rid);
						startActivity(goPostDetailIntent);
					}
					else if(!rid.equals("0") && type.equals("1")) {
						Log.e(MyApplication.logTag, "MainActivity - push type 1 rid : " + rid);
						Intent goRegionPostsIntent = new Intent(MainFragmentActivity.this, PostsFragmentActivity.class);
						goRegionPostsIntent.putExtra("function_name", "campus_posts");
						goRegionPostsIntent.putExtra("region_id", rid);
						startActivity(goRegionPostsIntent);
					}
					else if(!rid.equals("0") && type.equals("2")) {
						Intent goMessagesIntent = new Intent(MainFragmentActivity.this, MessagesActivity.class);
						goMessagesIntent.putExtra("rid", rid);
						startActivity(goMessagesIntent);
					}
				}
				catch(Exception ex) {
					Log.e(MyApplication.logTag, "MainActivity - push rid error : " + ex.toString());
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// This visibility flag decides whether GcmIntentService stores the payload and broadcasts,
		// or only notifies.
		MyApplication.hide();
	}

	@Override
	public void onResume() {
		super.onResume();
		MyApplication.show();
		Log.e(MyApplication.logTag, "MainActivity - onResume");
		onNewIntent(getIntent());

		// need_to_refresh is a one-shot flag: it is cleared first, then a refresh broadcast is
		// sent 100 ms later.
		if(AppUtils.getPreference("need_to_refresh").equals("yes")) {
			AppUtils.putPreference("need_to_refresh", "");

			new Handler().postDelayed(new Runnable() {
				public void run() {
					Intent intent = new Intent("com.jalnono.broadcast.refresh");
					sendBroadcast(intent);
				}
			}, 100);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
