/*
 * Shows the user's notification list with pull-to-refresh. loadNotifications fetches feeds through
 * NearByFeedsDao on a new thread, then, on the Handler's thread, either refills the shared items
 * list and notifies MeAdapter or shows the returned text as an alert. A load starts the first time
 * the page becomes visible, on every swipe, and on a "com.jalnono.broadcast.refresh" broadcast
 * while the third action bar tab is selected. The receiver is registered in onResume and
 * unregistered in onPause. Tapping an item opens PostDetailActivity with that item's code.
 */
package com.jalnono;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.jalnono.adapter.MeAdapter;
import com.jalnono.api.NearByFeedsDao;
import com.jalnono.model.MenuItem2;
import com.jalnono.util.AppUtils;

import java.util.ArrayList;

/**
 * @description Bildirimlerin gösterildiği ekran fragment
 * 
 */
public class NotificationsFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {

	// Google Analytics
	private com.google.android.gms.analytics.Tracker analyticsTracker;

	private SwipeRefreshLayout swipeRefresh;
	private ListView listView;

	// ekrandaki listeyi içerisinde toplamak için
	ArrayList<MenuItem2> items;
	/**
	 * Created once per view and wrapped around the same items list, so clearing and refilling items
	 * and then notifying is enough to update the list.
	 */
	MeAdapter adapter;

	private Handler handler = new Handler();
	private NearByFeedsDao loader = new NearByFeedsDao();
	/**
	 * Written by the loading thread and read by the runnable it posts, so each load replaces it
	 * before it is read.
	 */
	private MenuItem2 response = new MenuItem2();

	// ekran güncelle süreci için
	RefreshReceiver refreshReceiver = null;
	/**
	 * Keeps registerReceiver and unregisterReceiver paired across repeated onResume and onPause
	 * calls.
	 */
	Boolean receiverRegistered = false;
	
	private boolean dataLoaded = false;

	// bildirim bilgilerini yükleyip dönen cevaptaki
	// text alanını kontrol ediyoruz
	public void loadNotifications() {
		// Scrolls to the top and shows the spinner before the request starts.
		listView.setSelection(0);
		swipeRefresh.setRefreshing(true);

		new Thread(new Runnable() {
			@Override
			public void run() {
				response = loader.getFeeds();
				handler.post(new Runnable() {
					public void run() {
						// An empty text means success. Any other text is shown as the error
						// message, and the current list is left unchanged.
						if (response.text.equals("")) { // hata yoksa
							items.clear();
							items.addAll(response.children);

							if (adapter == null) {
								adapter = new MeAdapter(getActivity(),
										items);
								listView.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();
						} else { // hata varsa ekrana bilgilendirme
							AppUtils.showAlertDialog(getActivity(),
									response.text);
						}

						// The spinner is stopped in both branches.
						swipeRefresh.setRefreshing(false);
					}
				});
			}
		}).start();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.notifications_activity,
				container, false);

		setHasOptionsMenu(true);
		refreshReceiver = new RefreshReceiver();

		listView = (ListView) rootView.findViewById(R.id.lstNotification);
		listView.setOnItemClickListener(this);

		TextView emptyView = (TextView) rootView.findViewById(R.id.empty);
		listView.setEmptyView(emptyView);

		// A fresh list on each view creation; the adapter created below wraps this instance.
		items = new ArrayList<MenuItem2>();
		adapter = null;

		if (getUserVisibleHint()) {

			if (adapter == null) {
				adapter = new MeAdapter(getActivity(), items);
				listView.setAdapter(adapter);
			}

			adapter.notifyDataSetChanged();

		}

		swipeRefresh = (SwipeRefreshLayout) rootView
				.findViewById(R.id.container);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeResources(R.color.kirmizi_logo,
				R.color.koyu_mavi, R.color.kirmizi_logo, R.color.koyu_mavi);

		analyticsTracker = ((MyApplication) getActivity().getApplication())
				.getTracker();

		// The pager may mark this page visible before its view exists; the first load starts here
		// then.
		if (getUserVisibleHint() && !dataLoaded) {
			dataLoaded = true;
			loadNotifications();
		}

		return rootView;
	}

	@Override
	public void onRefresh() {
		loadNotifications();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.main, menu);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			Log.d(MyApplication.logTag, "BoardsFragment is now visible");
			if (!dataLoaded && listView != null) {
				// Set before loading, so later visibility changes do not reload; further loads
				// come from a swipe or the broadcast. Without a view yet, onCreateView loads.
				dataLoaded = true;
				
				loadNotifications();			
			}
		}		
	}

	// bildirimlere tıklandığında normal post açma ekranını kullanıyoruz
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MenuItem2 item = (MenuItem2) parent.getAdapter().getItem(position);

		// The code is parsed as an int, and only a positive value opens a post; for example, code
		// "57" opens PostDetailActivity with rid "57".
		int rid = Integer.valueOf(item.code);

		if (rid > 0) {
			Intent intent = new Intent(getActivity(),
					PostDetailActivity.class);
			intent.putExtra("rid", item.code);
			startActivity(intent);
		}
	}

	// ekrandaki verileri ne zaman güncelleyeceğimizi kontrol ediyoruz
	// action bar'da seçili sekmenin pozisyonunu kontrol ediyoruz
	public class RefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// Tab position 2 is the third tab, counting from zero. Any exception here, for
				// example with no activity or no action bar, is printed and the refresh is
				// skipped.
				if (intent.getAction().equalsIgnoreCase(
						"com.jalnono.broadcast.refresh")
						&& getActivity().getActionBar().getSelectedTab()
								.getPosition() == 2) {
					loadNotifications();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		analyticsTracker.setScreenName("Android " + getClass().getSimpleName());
		analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());

		if (adapter != null)
			adapter.notifyDataSetChanged();

		// The receiver is registered against the activity with the same action string that
		// onReceive checks.
		if (!receiverRegistered) {
			getActivity().registerReceiver(refreshReceiver,
					new IntentFilter("com.jalnono.broadcast.refresh"));
			receiverRegistered = true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (receiverRegistered) {
			// Unregistered on every pause, so broadcasts are never handled while the fragment is
			// paused.
			getActivity().unregisterReceiver(refreshReceiver);
			receiverRegistered = false;
		}
	}
}
