/*
 * Builds notification rows from MenuItem2 items, with ad rows (code "-44") cached by ad unit id in
 * adViews, and lets the user mute, unmute or delete a notification from a dialog opened by the
 * row's mute button. Each dialog action runs its NotificationDao call on a new thread and posts
 * back to the handler, which cancels the dialog and, on success, flips the item's muted flag or
 * removes the item before notifyDataSetChanged redraws the list. Removals and muted changes happen
 * only inside those posted runnables.
 */
package com.jalnono.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.jalnono.MyApplication;
import com.jalnono.R;
import com.jalnono.api.NotificationDao;
import com.jalnono.model.MenuItem2;
import com.jalnono.model.StatusInfo;
import com.jalnono.util.AppUtils;

import java.util.ArrayList;
import java.util.Hashtable;

public class MeAdapter extends BaseAdapter
{
	private Activity activity;
	private ArrayList<MenuItem2> items;
	private LayoutInflater inflater;
	/**
	 * View fields are reassigned on each getView call and hold only the last bound row's views;
	 * the click handlers read items by position, not through these fields.
	 */
	private TextView titleView;
	private TextView timeView;
	private ImageView iconView;
	private ImageView muteIconView;
	private Button muteButton;
    /**
     * Bound to the looper of the thread that builds the adapter; worker threads post their dialog
     * and list updates through it.
     */
    private Handler handler = new Handler();
	private NotificationDao notificationRepository = new NotificationDao();
	Hashtable<String, PublisherAdView> adViews = new Hashtable<String, PublisherAdView>();
    private AdSize[] adSizes = new AdSize[] { AdSize.a, AdSize.g };
	 
	/**
	 * Holds the caller's list itself, so a successful delete removes the item from that list too.
	 */
	public MeAdapter(Activity activity, ArrayList<MenuItem2> items)
	{
		try
		{	
		    this.items = items;
		    this.activity = activity;
		    this.inflater = (LayoutInflater) activity
		    	          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		} catch (Exception error) {
			Log.e(MyApplication.logTag,"MeAdapter - error 44 : " + error.toString());
		}
	}

	@Override
	public int getCount()
	{
	    return this.items.size();
	}

	@Override
	public Object getItem(int position)
	{
	    return this.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
	    return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View view = convertView;

		try {
			
		    // A null code throws into the outer catch, which returns an empty row.
		    if( this.items.get(position).code.equals("-44"))
		    {
		        view = this.inflater.inflate(R.layout.row_empty, null);		
		        // The adLoaded field serves as the "ad created" flag ("0" means create), and the
		        // adUnitId field is the ad unit id used as the cache key.
		        if( this.items.get(position).adLoaded.equals("0"))
		        {
		        	PublisherAdView adView = new PublisherAdView(this.activity);		
		        	adView.setAdSizes(this.adSizes);
		        	adView.setAdUnitId(this.items.get(position).adUnitId);
		        	PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		        	adView.loadAd(adRequest);
		        	this.adViews.put(this.items.get(position).adUnitId, adView);
		        	this.items.get(position).adLoaded = "1";	
		        	Log.e(MyApplication.logTag,"ad_unit_id: " + this.items.get(position).adUnitId);		
		        }	
		        LinearLayout layoutView = (LinearLayout) view.findViewById(R.id.layoutView);
		        // If adLoaded is "1" but the table lacks this id, adView is null here and the row
		        // ends empty.
		        PublisherAdView adView = this.adViews.get(this.items.get(position).adUnitId);
		        // A view can have only one parent, so the cached ad is detached from its previous
		        // row before addView.
		        if(adView.getParent() != null) 
		        {
		        	((ViewGroup) adView.getParent()).removeView(adView);
		        }
		        layoutView.addView(adView);
		    }
		    else
		    {
		    	try {
			        view = this.inflater.inflate(R.layout.notification_item, null);
			        this.muteButton = (Button)view.findViewById(R.id.btnMute);
			        this.muteIconView = (ImageView)view.findViewById(R.id.imgMuteIcon);
			        // A null muted throws at the check below into the inner catch, which returns
			        // an empty row.
			        this.muteIconView.setImageResource(R.drawable.notifications_active);
			        // muted "1" means notifications for this item are muted, and this chooses
			        // the passive icon.
			        if( this.items.get(position).muted.equals("1") )
			        	this.muteIconView.setImageResource(R.drawable.notifications_passive);
			        
			        // A new dialog is built on each tap; its handlers read the item at position
			        // when they run, not when the row was bound.
			        this.muteButton.setOnClickListener( new OnClickListener() {
						public void onClick(View v) {
				             final Dialog dialog = new Dialog(MeAdapter.this.activity);
				             dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				             dialog.setContentView(R.layout.notification_mute_options_window);
				             ((TextView)dialog.findViewById(R.id.txtMessage)).setText( MeAdapter.this.items.get(position).text);
				             Button btnUnmute = (Button)dialog.findViewById(R.id.btnUnmute);
				             btnUnmute.setText(MeAdapter.this.activity.getResources().getString(R.string.dont_want_notifications));
				             // The label offers the opposite of the current state: muted "1"
				             // offers enabling notifications, any other value offers turning them
				             // off.
				             if( MeAdapter.this.items.get(position).muted.equals("1") )
				            	 btnUnmute.setText(MeAdapter.this.activity.getResources().getString(R.string.enable_notifications));
				             btnUnmute.setOnClickListener( new OnClickListener() {
									public void onClick(View v) {
						                
						                final Thread thread = new Thread(new Runnable() {
							                @Override
							                public void run() 
							                {	
							                	// The same muteNotification call serves both mute
							                	// and unmute; the local flag below is flipped only
							                	// when the returned status reports success.
							                	final StatusInfo result = MeAdapter.this.notificationRepository.muteNotification(MeAdapter.this.items.get(position).notificationId, "0", "0");
							                	MeAdapter.this.handler.post(new Runnable()
							                    {
							        				@Override
							        				public void run() 
							        				{
							        		      	  try
							        		      	  {
							        		      		// The dialog closes before the result is checked, so
							        		      		// it closes even when result is null and the success
							        		      		// check throws into the catch.
							        		      		dialog.cancel();

							        		      		if( result.success )
							        		      		{
							        		      			// Worked example: muted "1" becomes "0" and any
							        		      			// other value becomes "1"; notifyDataSetChanged then
							        		      			// rebinds the row with the matching icon and label.
							        		      			if( MeAdapter.this.items.get(position).muted.equals("1") )
							        		      				MeAdapter.this.items.get(position).muted = "0";
							        		      			else
							        		      				MeAdapter.this.items.get(position).muted = "1"; 
							        		      			
							        		      			MeAdapter.this.notifyDataSetChanged();
							        		      		}
							        		      	  }
							        		      	  catch(Exception e)
							        		      	  {
							        		      		e.printStackTrace();
							        		      	  }
							        				}
							        			});
						         	  }
						            });
						            
						            thread.start();
									}	
								});

				             Button btnDelete = (Button)dialog.findViewById(R.id.btnDeleteNotification);
				             btnDelete.setOnClickListener( new OnClickListener() {
									public void onClick(View v) {
						                
						                final Thread thread = new Thread(new Runnable() {
							                @Override
							                public void run() 
							                {	
							                	final StatusInfo result = MeAdapter.this.notificationRepository.deleteNotification(MeAdapter.this.items.get(position).notificationId, "0", "0");
							                	MeAdapter.this.handler.post(new Runnable()
							                    {
							        				@Override
							        				public void run() 
							        				{
							        		      	  try
							        		      	  {
							        		      		dialog.cancel();

							        		      		if( result.success )
							        		      		{
							        		      			// On success the item at position leaves the list;
							        		      			// on failure the dialog still closes and the row
							        		      			// stays.
							        		      			MeAdapter.this.items.remove(position);
							        		      			MeAdapter.this.notifyDataSetChanged();
							        		      		}
							        		      	  }
							        		      	  catch(Exception e)
							        		      	  {
							        		      		e.printStackTrace();
							        		      	  }
							        				}
							        			});
						         	  }
						            });
						            
						            thread.start();

						            
									}	
								});
				             
				             Button btnCancel = (Button)dialog.findViewById(R.id.btnCancel);
				             btnCancel.setOnClickListener( new OnClickListener() {
									public void onClick(View v) {
							             // Cancel sends its dismissal through a worker thread and
							             // the handler, so the dialog is closed on the handler's
							             // thread as in the other two actions.
							             final Thread thread = new Thread(new Runnable() {
								                @Override
								                public void run() 
								                {
								                	MeAdapter.this.handler.post(new Runnable()
								                    {
								        				@Override
								        				public void run() 
								        				{
								        		      	  try
								        		      	  {
								        		      		dialog.cancel();
								        		      	  }
								        		      	  catch(Exception e)
								        		      	  {
								        		      		e.printStackTrace();
								        		      	  }
								        				}
								        			});
								         	  }
								            });
								            
								            thread.start();
									}	
								});
 
				             dialog.show();
						}	
					});
			        // Icon by type: "1" or "2" commented, "4" or "9" app logo, "5" star, "3" or
			        // "6" voted; any other type, say "7", keeps button_bg, and a null type throws
			        // into the inner catch.
			        this.iconView = (ImageView)view.findViewById(R.id.imgNotificationIcon);
			        this.iconView.setImageResource(R.drawable.button_bg);
			        if( this.items.get(position).type.equals("1") || this.items.get(position).type.equals("2"))
			        	this.iconView.setImageResource(R.drawable.notification_commented);
			        else if( this.items.get(position).type.equals("4") || this.items.get(position).type.equals("9"))
			        	this.iconView.setImageResource(R.drawable.kampus_app_logo_red);
			        else if( this.items.get(position).type.equals("5"))
			        	this.iconView.setImageResource(R.drawable.star);
			        else if( this.items.get(position).type.equals("3") || this.items.get(position).type.equals("6"))
			        	this.iconView.setImageResource(R.drawable.voted);
			        
					this.titleView = (TextView)view.findViewById(R.id.txtFeedMessage);
					this.titleView.setText(this.items.get(position).text);
					this.titleView.setTypeface(MyApplication.getRobotoRegular());
					this.timeView = (TextView)view.findViewById(R.id.txtFeedTime);
					// The time text comes from AppUtils.timeToLeftText, given the activity and the
					// item's date.
					this.timeView.setText(AppUtils.timeToLeftText(this.activity, this.items.get(position).date));
					this.timeView.setTypeface(MyApplication.getRobotoLight());
				}
			  catch(Exception e)
			  { 
				  Log.e(MyApplication.logTag,"MeAdapter getView() exception : " + e.toString());
				  e.printStackTrace();
				  view = this.inflater.inflate(R.layout.row_empty,null); 
			  }		    	
		    }

		} catch (Exception e) {
			// A failure in the ad branch gets an empty row, as the inner catch does.
			e.printStackTrace();
			view = this.inflater.inflate(R.layout.row_empty,null);
		}

		  return view;
	}
}
