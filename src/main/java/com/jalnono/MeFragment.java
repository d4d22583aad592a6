/*
 * Shows the user's rank figures and lets them change notification settings. onCreateView binds the
 * views and draws the mute state, but the rank views of each new view are filled only once the page
 * is visible, using values read from AppUtils preferences. The message, comment and up
 * buttons open PostsFragmentActivity with a function name. The notification button opens a dialog
 * whose mute buttons call MuteNotificationsDao on a new thread, then post back through the Handler
 * to close the dialog and redraw the mute state from the "mute" and "mute_end_date" preferences.
 */
package com.jalnono;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.jalnono.api.MuteNotificationsDao;
import com.jalnono.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Puanlama ve bildirim ayarlari ekranı fragment
 * 
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {
	// Google Analytics
	private com.google.android.gms.analytics.Tracker analyticsTracker;
	// ui
	private Button btnMessages, btnComments, btnUps, btnNotificationSettings;
	private TextView rankRegion, rankKampus, upCount, reportCount, rankRegionTitle, rankCountryTitle, rankKampusTitle;
	private ImageView imgNotificationIcon;
			
	private MuteNotificationsDao muteSettings = new MuteNotificationsDao();
	/**
	 * Created with the fragment, so it posts to the thread that built the fragment; background
	 * threads use it to touch the dialog and views only on that thread.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Ensures populateRanks runs once per view, so the ranks show the preferences as they were
	 * when that view was first displayed.
	 */
	private boolean ranksLoaded = false;
	
	// bildirim ayarları ekran bilgileri
	private void updateNotificationState() {
		// A "mute" value of "1" means muted; the end time is then checked against the current
		// time.
		if(AppUtils.getPreference("mute").equals("1")){
			String muteEndDate = AppUtils.getPreference("mute_end_date");
			long duration = 0;
			
			try {
				// The current time is formatted and parsed with the same UTC pattern as the stored
				// end date, so both values are whole seconds in one zone. If the end is 90 minutes
				// ahead, duration is 5,400,000 ms and the muted branch is taken.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
				format.setTimeZone(TimeZone.getTimeZone("UTC"));
				String utcDate = format.format(new Date());
				Date currentDate = format.parse(utcDate);
				Date userMuteDate = format.parse(muteEndDate);
				duration = userMuteDate.getTime() - currentDate.getTime();
			} catch (Exception e) {
				// When parsing fails, duration stays 0, so the mute is treated as expired and
				// cleared below.
				Log.e(MyApplication.logTag,   "MeAdapter - row_notification_setting : " + e.toString());
			}
			
			if(duration > 0){
				String timeLeftText = AppUtils.timeToLeftText(getActivity(), muteEndDate);
				
				btnNotificationSettings.setText(String.format(getResources().getString(R.string.notifications_off_time_left), timeLeftText));
				btnNotificationSettings.setTextColor(getResources().getColor(R.color.kirmizi_logo));
								
				imgNotificationIcon.setImageResource(R.drawable.notifications_passive);
			}else{
				// An expired or unreadable mute clears both preferences, so later calls go
				// straight to the unmuted branch.
				AppUtils.putPreference("mute", "");
				AppUtils.putPreference("mute_end_date", "");
				
				btnNotificationSettings.setText(getResources().getString(R.string.notification_on_change));
				btnNotificationSettings.setTextColor(getResources().getColor(R.color.siyah));
				
				imgNotificationIcon.setImageResource(R.drawable.notifications_active);
			}						
		}else{
			btnNotificationSettings.setText(getResources().getString(R.string.notification_on_change));
			btnNotificationSettings.setTextColor(getResources().getColor(R.color.siyah));
			
			imgNotificationIcon.setImageResource(R.drawable.notifications_active);
		}
	}

	// fills the rank views from the stored preferences
	private void populateRanks() {
		String rankKampus = AppUtils.getPreference("rank_kampus");
		String regionId = AppUtils.getPreference("region_id");
		String rankRegion = AppUtils.getPreference("rank_region");
		String upCount = AppUtils.getPreference("up_count");
		String reportCount = AppUtils.getPreference("report_count");
		String regionName = AppUtils.getPreference("region_name");
		String countryName = AppUtils.getPreference("country_name");
		String latitude = AppUtils.getPreference("latitude");
		
		// A region id of "" or "1" is treated as no region chosen: both ranks show "0" and the
		// title asks the user to pick a region.
		if (regionId.equals("") || regionId.equals("1")) {
			rankKampus = "0";						
			rankRegion = "0";
						
			rankRegionTitle.setTextColor(getResources().getColor(R.color.kirmizi_logo));
			rankRegionTitle.setText(getResources().getString(R.string.select_your_region));
		} else {
			rankRegionTitle.setTextColor(getResources().getColor(R.color.koyuGri));
			// The listener set just below replaces this, so the region title always opens the
			// region search.
			rankRegionTitle.setOnClickListener(null);
			
			// A region is chosen but has no rank yet ("" or "0"), so the title says the ranks will
			// be updated for that region name.
			if (rankRegion.equals("") || rankRegion.equals("0")) {
				rankRegionTitle.setText(String.format(getResources().getString(R.string.ranks_will_updated), regionName));
			} else {
				rankRegionTitle.setText(regionName);
			}			
		}
						
		rankRegionTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchBoardsActivity.class);
				intent.putExtra("function_name", "search_region");
				startActivity(intent);								
			}
		});
		
		rankCountryTitle.setText(countryName);
		rankCountryTitle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchBoardsActivity.class);
				intent.putExtra("function_name", "search_country");
				startActivity(intent);
			}
		});
		
		// The this. qualifier is needed because the local strings above shadow the view fields
		// with the same names.
		this.rankRegion.setText(rankRegion);
		this.rankKampus.setText(rankKampus);
		this.upCount.setText(upCount);
		this.reportCount.setText(reportCount);
		
		// The location alert appears only when there is neither a region nor a stored latitude;
		// "0.0" is how a zero double prints.
		if((regionId.equals("") || regionId.equals("1")) && (latitude.equals("") || latitude.equals("0.0"))){
			AppUtils.showAlertDialog(getActivity(), getResources().getString(R.string.enable_location_alert));
		}

		if (AppUtils.getPreference("ranks_help_showed").equals("")) {
			// The flag is written before the dialog is shown, so the help alert appears only while
			// the preference is still empty.
			AppUtils.putPreference("ranks_help_showed", "yes");
			AppUtils.showAlertDialog(getActivity(), getResources().getString(R.string.ranks_screen_alert));
		}
	}

	/**
	 * Must run before updateNotificationState and populateRanks, since both dereference these
	 * fields.
	 */
	private void bindViews(View view) {
		rankRegionTitle=(TextView)view.findViewById(R.id.rank_region_title);
		rankCountryTitle=(TextView)view.findViewById(R.id.rank_country_title);
		rankRegion = (TextView) view.findViewById(R.id.rank_region);
		rankKampus = (TextView) view.findViewById(R.id.rank_kampus);
		upCount = (TextView) view.findViewById(R.id.upCount);
		reportCount = (TextView) view.findViewById(R.id.reportCount);
		rankKampusTitle = (TextView) view.findViewById(R.id.rank_kampus_title);

		btnMessages = (Button) view.findViewById(R.id.btnMessages);
		btnComments = (Button) view.findViewById(R.id.btnComments);
		btnUps = (Button) view.findViewById(R.id.btnUps);
		btnNotificationSettings = (Button) view.findViewById(R.id.btnNotificationSettings);
		
		imgNotificationIcon = (ImageView) view.findViewById(R.id.imgNotificationIcon);
		
		btnMessages.setOnClickListener(this);
		btnComments.setOnClickListener(this);
		btnUps.setOnClickListener(this);
		btnNotificationSettings.setOnClickListener(this);

		rankRegionTitle.setTypeface(MyApplication.getRobotoRegular());
		rankRegion.setTypeface(MyApplication.getRobotoRegular());
		rankKampus.setTypeface(MyApplication.getRobotoRegular());
		upCount.setTypeface(MyApplication.getRobotoRegular());
		reportCount.setTypeface(MyApplication.getRobotoRegular());
		rankKampusTitle.setTypeface(MyApplication.getRobotoRegular());
	}

	// post listesini farklı başlıklar içerisinde acmak için 
	// bütün listelerimizi aynı activity icerisinde veriyoruz. parametre olarak bilgi gönderip tek bir 
	// activity kullanma
	private void openPostList(String functionName){

		// Sets "static_top_post_changed" to "yes" before every list launch.
		AppUtils.putPreference("static_top_post_changed", "yes");
		
		Intent intent = new Intent(getActivity(), PostsFragmentActivity.class);
		intent.putExtra("function_name", functionName);
		startActivity(intent);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View rootView=inflater.inflate(R.layout.ranks, container,false);
		
		setHasOptionsMenu(true);
		bindViews(rootView);

		// The mute state is redrawn on every view creation; the ranks are filled now if the page is
		// already visible, else on the first visible hint.
		updateNotificationState();
		ranksLoaded = getUserVisibleHint();
		if (ranksLoaded) populateRanks();

		// onResume uses this tracker, so it must be assigned here before the fragment resumes.
		analyticsTracker = ((MyApplication) getActivity().getApplication()).getTracker();
		
		return rootView;
	}  
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.main, menu);
		menu.findItem(R.id.other).setVisible(true);
	}
	
	@Override
	public boolean onOptionsItemSelected(android.view.MenuItem item) {
		if (item.getItemId() == R.id.other) {
			startActivity(new Intent(getActivity(),OthersActivity.class));
			return true;
		}
		return false;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			Log.d(MyApplication.logTag, "MeActivity is now visible");
			
			if (!ranksLoaded && getView() != null) {				
				// The flag is set before the call, so later visibility changes never reload the
				// ranks of this view; before the view exists onCreateView fills them.
				ranksLoaded = true;
				
				populateRanks();
			}
		}
	}

	@Override
	public void onClick(View view) {
		// Views are matched by reference against the buttons bound in bindViews.
		if (view == btnMessages) {
			openPostList("my_posts");
		} 		
		else if (view == btnComments) {
			openPostList("my_replys");
		} 		
		else if (view == btnUps) {
			openPostList("my_ups");
		}
		else if (view == btnNotificationSettings) {
			
			// A new dialog is built on every click, so its button labels reflect the preferences
			// at that moment.
			final Dialog dialog = new Dialog(getActivity());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.notification_times_window);
			
			Button btnUnmute = (Button) dialog.findViewById(R.id.btnUnmute);
			btnUnmute.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// muteForHours runs off the main thread. The dialog is closed and the state
					// redrawn only through handler.post, after the call returns.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							// A duration of 0 hours is used to unmute.
							muteSettings.muteForHours(0);
							
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									// A fragment left meanwhile has no resources or dialog window.
									if (!isAdded()) return;
									dialog.cancel();
									
									updateNotificationState();
								}
							});
						}
					}).start();
				}
			});
			
			Button btnMute4Hours = (Button) dialog.findViewById(R.id.btnMute4Hours);
			btnMute4Hours.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							muteSettings.muteForHours(4);
						
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									if (!isAdded()) return;
									dialog.cancel();
									
									updateNotificationState();
								}
							});
						}
					}).start();
				}
			});
			
			Button btnMute8Hours = (Button) dialog.findViewById(R.id.btnMute8Hours);
			btnMute8Hours.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							muteSettings.muteForHours(8);

							handler.post(new Runnable() {
								
								@Override
								public void run() {
									if (!isAdded()) return;
									dialog.cancel();
									
									updateNotificationState();
								}
							});
						}
					}).start();
				}
			});
			
			Button btnMute1Day = (Button) dialog.findViewById(R.id.btnMute1Day);
			btnMute1Day.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							muteSettings.muteForHours(24);

							handler.post(new Runnable() {
								
								@Override
								public void run() {
									if (!isAdded()) return;
									dialog.cancel();
									
									updateNotificationState();
								}
							});
						}
					}).start();
				}
			});
			
			// Read once when the dialog opens; the toggles below flip this snapshot, and an empty
			// value counts as enabled.
			final String soundEnable = AppUtils.getPreference("sound_enable");
			final String vibrateEnable = AppUtils.getPreference("vibrate_enable");
			
			//////////// sound part ////////////
			Button btnSound = (Button) dialog.findViewById(R.id.btnSound);
			if (soundEnable.equals("") || soundEnable.equals("yes")) {
				btnSound.setText(getResources().getString(R.string.notifications_sound_close));
			}
			else {
				btnSound.setText(getResources().getString(R.string.notifications_sound_open));
			}
			
			btnSound.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// This thread only posts back to the handler, so the toggle itself runs on the
					// handler's thread.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									dialog.cancel();
									
									// Enabled ("" or "yes") becomes "no", and anything else
									// becomes "yes". The dialog closes, so the button label is not
									// redrawn.
									if (soundEnable.equals("") || soundEnable.equals("yes")) {
										AppUtils.putPreference("sound_enable", "no");
									} else {
										AppUtils.putPreference("sound_enable", "yes");
									}
								}
							});
						}
					}).start();
				}
			});
			//////////// sound part ////////////
			
			//////////// vibrate part ////////////
			Button btnVibrate = (Button) dialog.findViewById(R.id.btnVibrate);
			if (vibrateEnable.equals("") || vibrateEnable.equals("yes")) {
				btnVibrate.setText(getResources().getString(R.string.vibration_close));
			}
			else {
				btnVibrate.setText(getResources().getString(R.string.vibration_open));
			}
			
			btnVibrate.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							handler.post(new Runnable() {
								
								@Override
								public void run() {
									dialog.cancel();
									
									if (vibrateEnable.equals("") || vibrateEnable.equals("yes")) {
										// Same toggle as for sound: "" or "yes" becomes "no", and
										// anything else becomes "yes".
										AppUtils.putPreference("vibrate_enable", "no");
									} else {
										AppUtils.putPreference("vibrate_enable", "yes");
									}
								}
							});
						}
					}).start();
				}
			});
			//////////// vibrate part ////////////
			
			Button btnMute3Day = (Button) dialog.findViewById(R.id.btnMute3Day);
			btnMute3Day.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							muteSettings.muteForHours(72);

							handler.post(new Runnable() {
								
								@Override
								public void run() {
									if (!isAdded()) return;
									dialog.cancel();
									
									updateNotificationState();
								}
							});
						}
					}).start();
				}
			});
			
			Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
			btnCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Closes the dialog without changing any setting.
					dialog.cancel();
				}
			});
			
			dialog.show();
		}
	}	
	
	@Override
	public void onResume() {
		super.onResume();
		// Depends on analyticsTracker, which is assigned in onCreateView.
		analyticsTracker.setScreenName("Android " + getClass().getSimpleName());
		analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
