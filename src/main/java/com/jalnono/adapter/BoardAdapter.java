/*
 * Turns a list of MenuNode items into list rows, choosing a layout from each item's code: "-44" is
 * an ad slot, "0" and "-1" a colored title, "-99" an info row and any other code a button row. Ad
 * rows share the adViews table, which keeps each PublisherAdView alive between getView calls so
 * that a row rebuilt on scroll shows the same loaded ad. An exception while building a row ends in
 * an empty row instead of reaching the list.
 */
package com.jalnono.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.jalnono.MyApplication;
import com.jalnono.R;
import com.jalnono.model.MenuNode;

import java.util.ArrayList;
import java.util.Hashtable;

public class BoardAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<MenuNode> items;
	private LayoutInflater inflater;
	/**
	 * Scratch field reassigned on every getView call; it refers only to the title view of the row
	 * bound last.
	 */
	private TextView titleView;
	/**
	 * Maps an ad unit id to its view; entries live as long as the adapter, so one cached view
	 * moves from row to row.
	 */
	Hashtable<String, PublisherAdView> adViews = new Hashtable<String, PublisherAdView>();
    private AdSize[] adSizes = new AdSize[] { AdSize.a, AdSize.g };

	/**
	 * If the inflater lookup throws, the error is only logged and inflater stays null.
	 */
	public BoardAdapter(Activity activity, ArrayList<MenuNode> items) {
		try {
			this.items = items;
			this.activity = activity;
			this.inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		} catch (Exception error) {
			Log.e(MyApplication.logTag,"BoardAdapter - error 44 : " + error.toString());
		}
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		String code;

		try {
			// A null code throws here and falls to the outer catch, giving an empty row.
			code = this.items.get(position).code;
                        if( code.equals("-44"))
			{
				view = this.inflater.inflate(R.layout.row_empty, null);       
				// ad views are created once per ad unit id and re-attached on later rows
				if( this.items.get(position).adLoaded.equals("0"))
				{
					PublisherAdView adView = new PublisherAdView(this.activity);		
					adView.setAdSizes(this.adSizes);
					adView.setAdUnitId(this.items.get(position).adUnitId);
					PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
					adView.loadAd(adRequest);
					adViews.put(this.items.get(position).adUnitId, adView);
					this.items.get(position).adLoaded = "1";	
					Log.e(MyApplication.logTag,"ad_unit_id: " + this.items.get(position).adUnitId);		
				}	
				LinearLayout layoutView = (LinearLayout) view.findViewById(R.id.layoutView);
				// If adLoaded is already "1" but this table has no view for the id, adView is
				// null, the next line throws and the outer catch returns an empty row.
				PublisherAdView adView = this.adViews.get(this.items.get(position).adUnitId);
				// A view can have only one parent, so the cached ad is detached from the row that
				// last showed it; addView would throw otherwise.
				if(adView.getParent() != null) 
				{
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
				layoutView.addView(adView);
			}
			else
			{
				// Codes "0" and "-1" share the colored title layout and differ only in the name
				// shown.
				if (code.equals("0") || code.equals("-1"))
				{
					try {
				        view = this.inflater.inflate(R.layout.row_title_colored, null);
				        this.titleView = (TextView) view.findViewById(R.id.txtTitle);
				        this.titleView.setText(this.items.get(position).name);
				        this.titleView.setTypeface(MyApplication.getRobotoRegular());		        
					}
						catch(Exception e) { 
							Log.e(MyApplication.logTag,"BoardAdapter - error_2 : " + e.toString()); 
						}
				}
				else if (code.equals("-99"))
				{
					try {
				        view = this.inflater.inflate(R.layout.row_board_info, null);
				        this.titleView = (TextView) view.findViewById(R.id.txtTitle);
				        this.titleView.setText(this.items.get(position).name);
				        this.titleView.setTypeface(MyApplication.getRobotoRegular());		        
					}
						catch(Exception e) { 
							Log.e(MyApplication.logTag,"BoardAdapter - error_3 : " + e.toString()); 
						}
				}				
				else {
					
					try {
				        // Every code not matched above, for example "5", gets the button layout
				        // with the item's name.
				        view = this.inflater.inflate(R.layout.row_button, null);
				        this.titleView = (TextView) view.findViewById(R.id.txtTitle);
				        this.titleView.setText(this.items.get(position).name);
				        this.titleView.setTypeface(MyApplication.getRobotoRegular());		        
					}
						catch(Exception e) { 
							Log.e(MyApplication.logTag,"CampusesAdapter - error_3 : " + e.toString()); 
						}
				}
			}
		} catch (Exception error) {
			Log.e(MyApplication.logTag,"CampusesAdapter getView() exception : " + error.toString());
			error.printStackTrace();
			// Whichever branch failed, the row falls back to the empty layout, so the list still
			// gets a view for this position.
			view = this.inflater.inflate(R.layout.row_empty, null);
		}

		return view;
	}
}
