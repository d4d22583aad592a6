/*
 * Builds rows for chat screens from a list of ListingNode items and wires the actions that change
 * that list or the chat. Ad slots cache one PublisherAdView per ad unit id in adViews and flag the
 * item, so the ad is requested once per item. Rejecting a chat goes through showDeleteDialog,
 * which calls ChatDao on a new thread and then, through the handler, closes the progress dialog
 * and finishes the activity. Approving only removes the row from the list passed in. Errors in a
 * row are logged, and those that escape the inner handlers are replaced by an empty row.
 */
package com.jalnono.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.jalnono.ImageViewActivity;
import com.jalnono.MyApplication;
import com.jalnono.R;
import com.jalnono.api.ChatDao;
import com.jalnono.model.ListingNode;
import com.jalnono.util.AppUtils;
import com.jalnono.util.ImageLoader;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * List adapter for chat screens. A listing's code selects the row: "0" is a chat summary or, when
 * its chatId is "-44", an ad slot; "1" is a message bubble; "2" is an approve/reject row. Any other
 * code gets an empty row.
 */
public class ChatAdapter extends BaseAdapter
{
	private Activity activity;
	private ArrayList<ListingNode> items;
	private LayoutInflater inflater;
	/**
	 * Created in the constructor with the activity and used for every badge and photo in the rows.
	 */
	public ImageLoader imageLoader;
	/**
	 * These view fields are reassigned on each getView call and refer only to the views of the row
	 * bound last.
	 */
	private TextView titleView;
	private TextView messageView;
	private TextView timeView;
	private ImageView badgeView;
	private ImageView photoView;
	private Button rejectButton;
	private Button approveButton;
    /**
     * Created with the adapter, so its posts run on the looper of the thread that built the
     * adapter; the reject flow uses it to get back from its worker thread.
     */
    private Handler handler = new Handler();
	private ChatDao chatRepository = new ChatDao();

	Hashtable<String, PublisherAdView> adViews = new Hashtable<String, PublisherAdView>();
    private AdSize[] adSizes = new AdSize[] { AdSize.a, AdSize.g };

	/**
	 * Asks for confirmation before rejecting chat chatId. The positive button, labelled cancel,
	 * only closes the dialog; the negative one, labelled delete, starts the reject on a new thread
	 * and then finishes the host activity.
	 */
	private void showDeleteDialog(final String chatId)
	{
		AlertDialog.Builder dialog = new AlertDialog.Builder(
			    new android.view.ContextThemeWrapper(this.activity,
			    		R.style.AlertDialogCustom));	 
			dialog.setTitle(this.activity.getResources().getString(R.string.kampus_team));
			dialog.setMessage(this.activity.getResources().getString(R.string.end_chat_warning));
			
	 		dialog.setPositiveButton(this.activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
	 			@Override
	 			public void onClick(DialogInterface dialog, int which) {
	 				dialog.cancel();
	 			}
	 		}); 		

	 		dialog.setNegativeButton(this.activity.getString(R.string.delete), new DialogInterface.OnClickListener() {
	 			@Override
	 			public void onClick(DialogInterface dialog, int which) {

	 				// Arguments are context, empty title, message, indeterminate and not
	 				// cancelable, so the spinner stays until the posted runnable dismisses it.
	 				final ProgressDialog progressDialog = ProgressDialog.show(
	 						ChatAdapter.this.activity, "", ChatAdapter.this.activity.getResources().getString(R.string.loading), true, false);
	 				
	 	            final Thread thread = new Thread(new Runnable() {
	 		            @Override
	 		            public void run() 
	 		            {
	 		                // The repository call runs on this worker thread; only the UI work
	 		                // that follows is posted to the handler.
	 		                ChatAdapter.this.chatRepository.rejectChat(chatId);
	 		                
	 		                ChatAdapter.this.handler.post(new Runnable()
	 		                {
	 		            			@Override
	 		            			public void run() 
	 		            			{
	 		            		        // An exception from dismiss is swallowed so that finish
	 		            		        // still runs.
	 		            		        try
	 		            		        {
	 		            		          progressDialog.dismiss();
	 		            		        }
	 		            		        catch(Exception e)
	 		            		        {
	 		            		        }

                                            // The host activity is finished after rejectChat
                                            // returns, taking the user off the chat screen.
                                            ChatAdapter.this.activity.finish();
	 		            			}
	 		            		});
	 		           }
	 	        });

		         thread.start();
	 		}
	 	});
	 		
	 	dialog.show();
    }	
	 
	/**
	 * Keeps the caller's list itself, not a copy, so removals made by approve change that same
	 * list; constructor errors are only logged.
	 */
	public ChatAdapter(Activity activity, ArrayList<ListingNode> items)
	{
		try
		{	
		    this.items = items;
		    this.activity = activity;
		    this.inflater = (LayoutInflater) activity
		    	          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    this.imageLoader = new ImageLoader(activity);	 
		} catch (Exception error) {
			Log.e(MyApplication.logTag,"ChatAdapter - error 44 : " + error.toString());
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
		// Every branch inflates a fresh layout, so convertView is returned only when an inner
		// inflate throws before view is assigned.
		View view = convertView;

		try {
			// A position out of range, or a null code on the next line, ends in the outer catch's
			// empty row.
			final ListingNode listing = this.items.get(position);
			
		    if( listing.code.equals("0"))
		    {
		    	try {
		    		
		    		// A null chatId throws into the inner catch before any inflate, so the row
		    		// returned is convertView.
		    		if( this.items.get(position).chatId.equals("-44"))
		    		{
		            	view = this.inflater.inflate(R.layout.row_empty, null);
		        		// The adLoaded field serves as the "ad created" flag, with "0" meaning not
		        		// yet created; the extra field holds the ad unit id used as the cache key.
		        		if( this.items.get(position).adLoaded.equals("0"))
		        		{
		        			PublisherAdView adView = new PublisherAdView(this.activity);		
		        			adView.setAdSizes(this.adSizes);
		        			adView.setAdUnitId(this.items.get(position).extra);
		        			PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
		        			adView.loadAd(adRequest);
		        			adViews.put(this.items.get(position).extra, adView);
		        			this.items.get(position).adLoaded = "1";	
		        			Log.e(MyApplication.logTag,"ad_unit_id: " + this.items.get(position).extra);		
		        		}	
		        		LinearLayout layoutView = (LinearLayout) view.findViewById(R.id.layoutView);
		        		// If adLoaded is already "1" but this table has no entry for extra, adView
		        		// is null and getParent throws into the inner catch; the row keeps the
		        		// empty layout inflated above.
		        		PublisherAdView adView = this.adViews.get(this.items.get(position).extra);
		        		// A view can have only one parent, so the ad is detached from the row that
		        		// last showed it before addView.
		        		if(adView.getParent() != null) 
		        		{
		        			((ViewGroup) adView.getParent()).removeView(adView);
		        		}
		        		layoutView.addView(adView); 
		    		}
		    		else
		    		{
		    			view = this.inflater.inflate(R.layout.row_chat, null);	    			
		    			// An isRead of "1" selects the chat_list_selector background, and any
		    			// other value selects the nearby one.
		    			if( listing.isRead.equals("1"))
		    			{
		                	view.setBackground(this.activity.getResources().getDrawable(R.drawable.chat_list_selector));		    				
		    			}
		    			else
		    			{
		                	view.setBackground(this.activity.getResources().getDrawable(R.drawable.nearby_list_selector));		    				
		    			}
	    	            // In a summary row, image holds the badge picture and call_bg is the
	    	            // drawable passed as fallback.
	    	            this.badgeView = (ImageView)view.findViewById(R.id.imgBadge);
                        this.imageLoader.displayImage(listing.image, this.badgeView, 100, R.drawable.call_bg); 
    					this.titleView = (TextView)view.findViewById(R.id.txtTitle);		            
    					this.titleView.setText(listing.title);
    					this.titleView.setTypeface(MyApplication.getRobotoRegular());
    					this.messageView = (TextView)view.findViewById(R.id.txtMessage);
    					this.messageView.setText(listing.message);
    					this.messageView.setTypeface(MyApplication.getRobotoLight());
    					this.timeView = (TextView)view.findViewById(R.id.txtTime);		            
    					// The time is formatted by AppUtils.formatDateTime, the same call message
    					// rows use.
    					this.timeView.setText(AppUtils.formatDateTime(listing.date));
    					this.timeView.setTypeface(MyApplication.getRobotoLight());		    			
		    		}   
				}
		    	catch(Exception e)
		    	{ 
		    		e.printStackTrace();
		    		Log.e(MyApplication.logTag,"ChatAdapter getView() - error : " + e.toString()); 
		    	}		    	

		    } 
		    else if( listing.code.equals("1"))
		    {
		    	try {
		    		// A direction of "1" renders a received bubble with the sender's badge; any other
		    		// value renders a sent bubble with no badge.
		    		if( listing.direction.equals("1") )
		    		{
		    		    view = this.inflater.inflate(R.layout.row_message_received, null);
		    		    this.badgeView = (ImageView)view.findViewById(R.id.imgBadge);
		    	        // Received bubbles take their badge from chatImage, since image in a
		    	        // message row holds a photo.
		    	        this.imageLoader.displayImage(listing.chatImage, this.badgeView, 100, R.drawable.call_bg);       
		    		}
		    		else
		    			view = this.inflater.inflate(R.layout.row_message_sent, null);
					
		            this.messageView = (TextView)view.findViewById(R.id.txtMessage);
		            this.messageView.setText(listing.message);
		            this.messageView.setTypeface(MyApplication.getRobotoLight());
		            
		            this.photoView = (ImageView)view.findViewById(R.id.imgPhoto);
		            // A non-empty image marks an image message: the photo is shown in place of the
		            // text. A null image throws into the inner catch, which leaves a partly bound
		            // row.
		            if( listing.image.length() > 0 )
		            {
		                this.photoView.setVisibility(View.VISIBLE);
		            	this.messageView.setVisibility(View.GONE);
		            	this.imageLoader.displayImage(listing.image, this.photoView, 100, R.drawable.place_holder);
		            }
		            else
		            {
		            	this.messageView.setVisibility(View.VISIBLE);
		                this.photoView.setVisibility(View.GONE);
		            }
		            // The listener is attached in both cases, but a GONE photo receives no clicks,
		            // so only image messages open ImageViewActivity.
		            this.photoView.setOnClickListener( new OnClickListener() {
						public void onClick(View v) {
			            	Intent intent = new Intent( ChatAdapter.this.activity, ImageViewActivity.class );				
			            	// Only img carries data; the other three extras are sent empty.
			            	intent.putExtra( "img", listing.image );
			            	intent.putExtra( "message", "");
			            	intent.putExtra( "nick_name", "");
			            	intent.putExtra( "region_title", "");
			            	ChatAdapter.this.activity.startActivity( intent );
						}});
		            
		            this.timeView = (TextView)view.findViewById(R.id.txtTime);		            
		            this.timeView.setText(AppUtils.formatDateTime(listing.date));
		            this.timeView.setTypeface(MyApplication.getRobotoLight());		    			
		    	}
		    	catch(Exception e)
		    	{ 
		    		e.printStackTrace();
		    		Log.e(MyApplication.logTag,"ChatAdapter getView() - error : " + e.toString()); 
		    	}		    	

		    }
		    else if( listing.code.equals("2"))
		    {
				// This branch has no inner try, so any failure here goes to the outer catch and
				// yields an empty row.
				view = this.inflater.inflate(R.layout.row_chat_approve, null);		            
				this.rejectButton = (Button)view.findViewById(R.id.btnReject);
				this.approveButton = (Button)view.findViewById(R.id.btnApprove);
				this.rejectButton.setOnClickListener( new OnClickListener() {
					public void onClick(View v) {
						// The reject button opens the delete confirmation with the listing's
						// chatId.
						ChatAdapter.this.showDeleteDialog(listing.chatId);
					}	
				}); 
				this.approveButton.setOnClickListener( new OnClickListener() {
					public void onClick(View v) {
						
			    		// Approving removes the item at the position this row was bound for, with
			    		// no repository call; notifyDataSetChanged then makes the list rebuild its
			    		// rows.
			    		ChatAdapter.this.items.remove( position );

	                    ChatAdapter.this.notifyDataSetChanged();
  					    
					}	
				});
		    }
		    else
		    {
				view = this.inflater.inflate(R.layout.row_empty, null);
		    }
		} catch (Exception e) {

			Log.e(MyApplication.logTag,"ChatAdapter getView() exception : " + e.toString());
			e.printStackTrace();

			// Fallback for failures outside the inner handlers, such as a bad position or an error
			// in the code "2" branch.
			view = this.inflater.inflate(R.layout.row_empty,null); 

		}

		  return view;
	}
}
