/*
 * Turns a list of SortableItem records into rows through BaseAdapter, picking a layout from each
 * item's kind and, for kind "1", its type: feed rows, ad rows, info cards, detail rows, comment
 * rows and title rows. Vote, share, notification and dismiss clicks call the api services on new
 * threads. Changes that alter the list come back through a Handler before items is touched and
 * notifyDataSetChanged is called. Vote clicks change voteCount and voted on the item at once, and
 * getView then redraws every row from the item fields alone. Ad views are built once, kept in
 * fields or in adViews, and moved into whichever row shows them.
 */
package com.jalnono.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.jalnono.ImageViewActivity;
import com.jalnono.MyApplication;
import com.jalnono.PostsFragmentActivity;
import com.jalnono.R;
import com.jalnono.ScreenCaptureActivity;
import com.jalnono.api.InAppActionsDao;
import com.jalnono.api.NotificationDao;
import com.jalnono.api.PostOperationsDao;
import com.jalnono.api.FeedVoteService;
import com.jalnono.api.PostVoteService;
import com.jalnono.model.SortableItem;
import com.jalnono.model.StatusInfo;
import com.jalnono.util.AppUtils;
import com.jalnono.util.ImageLoader;

import java.util.ArrayList;
import java.util.Hashtable;

public class FeedsAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * The caller's list is held directly, not copied. Removing an info card below therefore
	 * changes that same list.
	 */
	private ArrayList<SortableItem> items;
	private LayoutInflater inflater;
	public ImageLoader imageLoader;
	/**
	 * These view fields only hold references while getView fills one row. Each getView call
	 * overwrites them, and no click listener reads them, so they carry no state from one row to
	 * the next.
	 */
	private ImageButton voteButton;
	private ImageButton unvoteButton;
	private ImageButton notificationButton;
	private TextView feedText;
	private TextView timeView;
	private TextView voteCountView;
	private TextView commentCountView;
	private TextView regionView;
	private TextView titleView;
	private TextView sponsoredView;
	private ImageView photoView;
	private ImageView badgeImageView;
	private TextView sharedButton;
	/**
	 * Each adapter creates its own service instances. The vote, notification and share calls below
	 * all run on background threads.
	 */
	private FeedVoteService feedVoteService = new FeedVoteService();
	private PostOperationsDao postService = new PostOperationsDao();
	private PostVoteService postVoteService = new PostVoteService();
	private NotificationDao notificationService = new NotificationDao();
	private InAppActionsDao shareTracker = new InAppActionsDao();
	/**
	 * Only one big and one small express ad view exist per adapter. Every row of that type shows
	 * the same instance, which is moved from row to row.
	 */
	View bigAdView;
	View smallAdView;
	/**
	 * Maps an ad unit id to the publisher ad view created for it. The latest view put for an id is
	 * the one that later rows show.
	 */
	Hashtable<String, PublisherAdView> adViews = new Hashtable<String, PublisherAdView>();
	/**
	 * This array is shared by every PublisherAdView that getView creates for type "7" rows.
	 */
	private AdSize[] adSizes = { AdSize.e, AdSize.a, AdSize.g };
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the adapter.
	 * Background threads post to it so that list changes and notifyDataSetChanged run on that
	 * thread.
	 */
	private Handler handler = new Handler();
	
	/**
	 * Builds the adapter and starts loading at most one express ad ahead of time. Any exception is
	 * logged and the adapter keeps whatever fields were set before it.
	 */
	public FeedsAdapter(Activity activity, ArrayList<SortableItem> items) {
		try {
			this.items = items;
			this.activity = activity;
			this.inflater = (LayoutInflater) activity
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			imageLoader = new ImageLoader(activity);
			boolean hasBigAd = false;
			boolean hasSmallAd = false;						
			// The scan stops at the first item of kind "1" with type "6" or "5", so at most one
			// ad layout is preloaded, and it is the one that appears first in the list.
			for (SortableItem item : items) {
				if (hasBigAd || hasSmallAd)
					break;
				if (item.kind.equals("1")) {
					if (item.type.equals("6"))
						hasBigAd = true;
					else if (item.type.equals("5"))
						hasSmallAd = true;
				}
			}
			// A preloaded view here is found non-null by getView, which then shows it without
			// making a second load request. The ad type that was not preloaded is built later,
			// when its row is first drawn.
			if (hasBigAd) {
				bigAdView = inflater.inflate(R.layout.row_adwords_big, null);
				NativeExpressAdView expressAdView = (NativeExpressAdView) bigAdView
						.findViewById(R.id.adView);
				AdRequest.Builder request = new AdRequest.Builder();
				expressAdView.loadAd(request.build());
			} else if (hasSmallAd) {
				smallAdView = inflater.inflate(R.layout.row_adwords_small, null);
				NativeExpressAdView expressAdView = (NativeExpressAdView) smallAdView
						.findViewById(R.id.adView);
				AdRequest.Builder request = new AdRequest.Builder();
				expressAdView.loadAd(request.build());
			}
		} catch (Exception ex) {
			Log.e(MyApplication.logTag, "FeedsAdapter - error 44 : "
					+ ex.toString());
		}
	}

	/**
	 * Sends an up vote for the item at position on a new thread. The item's code is read when the
	 * thread runs, not when the click happens. Only comment rows (kind "3") use this and
	 * downvoteFeed.
	 */
	private void upvoteFeed(final int position) {
		new Thread(new Runnable() {
			public void run() {
				feedVoteService.vote(items.get(position).code, "1");
			}
		}).start();
	}

	/**
	 * Same as upvoteFeed, but sends "0" as the vote value.
	 */
	private void downvoteFeed(final int position) {
		new Thread(new Runnable() {
			public void run() {
				feedVoteService.vote(items.get(position).code, "0");
			}
		}).start();
	}

	/**
	 * Sends an up vote through the post vote service and then writes two preferences. These are
	 * written only after vote returns, so if vote throws, neither preference is written. Feed and
	 * detail rows use this and downvotePost.
	 */
	private void upvotePost(final int position) {
		new Thread(new Runnable() {
			public void run() {
				postVoteService.vote(items.get(position).code, "1");
				AppUtils.putPreference("need_to_refresh_tmp", "yes");
				AppUtils.putPreference("scroll_to_top", "no");
			}
		}).start();
	}

	/**
	 * Mirrors upvotePost with the vote value "0" and the same two preference writes.
	 */
	private void downvotePost(final int position) {
		new Thread(new Runnable() {
			public void run() {
				postVoteService.vote(items.get(position).code, "0");
				AppUtils.putPreference("need_to_refresh_tmp", "yes");
				AppUtils.putPreference("scroll_to_top", "no");
			}
		}).start();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * The id is the position, so ids shift when an info card is removed from items.
	 */
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds a new row on every call and never reuses convertView. Kinds "1", "2", "3" and "5"
	 * each inflate their own layout. For any other kind, convertView is returned unchanged. Each
	 * click listener captures position and mostly reads items.get(position) at click time, so it
	 * acts on whatever item sits there when clicked.
	 */
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		try {
			final SortableItem item = items.get(position);
			if (item.kind.equals("1")) {
				try {
					// For kind "1", type "7" is a publisher ad, "6" the big express ad, "5" the
					// small express ad and "99" an info card. Every other type is an ordinary
					// feed row.
					if (item.type.equals("7") || item.type.equals("6")
							|| item.type.equals("5")) {
						// Every ad row uses row_empty as a container. The ad view is added to its
						// layoutView.
						vi = inflater.inflate(R.layout.row_empty, null);
						if (item.type.equals("7")) {
							// adLoaded lives on the item, so the check is per item and not per ad
							// unit. If two items share an adUnitId and both have adLoaded "0",
							// each one creates a view, and the second replaces the first in
							// adViews.
							if (item.adLoaded.equals("0")) {
								PublisherAdView publisherAdView = new PublisherAdView(
										activity);
								publisherAdView.setAdSizes(adSizes);
								publisherAdView.setAdUnitId(item.adUnitId);
								PublisherAdRequest.Builder request = new PublisherAdRequest.Builder();							
								publisherAdView.loadAd(request.build());
								// The view is stored before adLoaded is set to "1". Later draws of
								// this item skip the creation step and find the view under the
								// same key.
								adViews.put(item.adUnitId, publisherAdView);
								item.adLoaded = "1";		
								Log.e(MyApplication.logTag,"ad_unit_id: " + item.adUnitId);
							}

							LinearLayout linearLayout = (LinearLayout) vi
									.findViewById(R.id.layoutView);
							// A given ad unit is loaded once, when its adLoaded is still "0", and
							// afterwards reused from adViews keyed by adUnitId. A view can have
							// only one parent, so it is detached from any earlier row before it is
							// added to this one.
							PublisherAdView adView = adViews.get(item.adUnitId);
							if (adView.getParent() != null) { 
								((ViewGroup)adView.getParent()).removeView(adView);
							}
							linearLayout.addView(adView);
						} else if (item.type.equals("6")) {
							// This branch builds the big ad only when the constructor did not
							// preload it. The view is then kept for every later type "6" row.
							if (bigAdView == null) {
								bigAdView = inflater.inflate(
										R.layout.row_adwords_big, null);
								NativeExpressAdView expressAdView = (NativeExpressAdView) bigAdView
										.findViewById(R.id.adView);
								AdRequest.Builder request = new AdRequest.Builder();
								expressAdView.loadAd(request.build());
							}
							LinearLayout linearLayout = (LinearLayout) vi
									.findViewById(R.id.layoutView);
							// The shared view may still sit in a row drawn earlier. It has to
							// leave that parent before addView, which would otherwise fail for a
							// view that already has a parent.
							if (bigAdView.getParent() != null) { 
								((ViewGroup)bigAdView.getParent()).removeView(bigAdView);
							}
							linearLayout.addView(bigAdView);
						} else {
							// Like the big ad, the small ad view is built on first use unless the
							// constructor preloaded it.
							if (smallAdView == null) {
								smallAdView = inflater.inflate(
										R.layout.row_adwords_small, null);
								NativeExpressAdView expressAdView = (NativeExpressAdView) smallAdView
										.findViewById(R.id.adView);
								AdRequest.Builder request = new AdRequest.Builder();
								expressAdView.loadAd(request.build());
							}
							LinearLayout linearLayout = (LinearLayout) vi
									.findViewById(R.id.layoutView);
							if (smallAdView.getParent() != null) { 
								((ViewGroup)smallAdView.getParent()).removeView(smallAdView);
							}
							linearLayout.addView(smallAdView);
						}
					} else if (item.type.equals("99")) {
						// Type "99" draws an info card that shows only the message and a dismiss
						// button.
						vi = inflater.inflate(R.layout.row_kampus_info, null);
						
						feedText = (TextView) vi.findViewById(R.id.txtMessage);
						feedText.setText(item.message);
						feedText.setTypeface(MyApplication.getRobotoRegular());
				
						ImageButton btnCancel = (ImageButton) vi.findViewById(R.id.btnCancel);
						// Dismissing sends clickPost with the item's code on a new thread. Any
						// exception from clickPost or from the removal is swallowed, and the card
						// then simply stays in the list.
						btnCancel.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								new Thread(new Runnable() {
								    public void run() {
								    	 try {
								    		 // The item is removed only after clickPost returns
								    		 // without throwing, and the removal is posted back to
								    		 // the UI thread. It is removed as itself, so a list that
								    		 // has shifted by then keeps its other items.
								    		 postService.clickPost(item.code);									
											 handler.post(new Runnable() {
												 public void run() {
													try {
													    items.remove(item); 
														notifyDataSetChanged();
													} catch (Exception e) {
													}
												}
											 });
										} catch (Exception ex) {
				 						}
								    }
								}).start();									
							}
						});
					} else {
						// Any kind "1" type other than 5, 6, 7 or 99 draws an ordinary feed row.
						vi = inflater.inflate(R.layout.row_feed, null);
						voteButton = (ImageButton) vi.findViewById(R.id.btnFeedVote);
						unvoteButton = (ImageButton) vi.findViewById(R.id.btnFeedUnVote);
						sponsoredView = (TextView) vi.findViewById(R.id.txtSponsored);
						sponsoredView.setTypeface(MyApplication.getRobotoRegular());
						voteCountView = (TextView) vi.findViewById(R.id.txtFeedVoteCount);
						voteCountView.setText(items.get(position).voteCount);
						voteCountView.setTypeface(MyApplication.getRobotoRegular());
						timeView = (TextView) vi.findViewById(R.id.txtFeedTime);
						// timeToLeftText turns the item's date into the shown time text, using the
						// activity as context.
						timeView.setText(AppUtils.timeToLeftText(activity,
								items.get(position).date));
						timeView.setTypeface(MyApplication.getRobotoLight());
						commentCountView = (TextView) vi
								.findViewById(R.id.txtFeedCommentCount);
						commentCountView.setText(items.get(position).commentCount);
						commentCountView.setTypeface(MyApplication.getRobotoLight());
						regionView = (TextView) vi.findViewById(R.id.txtRegion);
						// regionTitle must not be null here. An empty title hides the region
						// label.
						if (items.get(position).regionTitle
								.length() > 0) {
							regionView.setVisibility(View.VISIBLE);
							regionView.setText(items.get(position).regionTitle);
							regionView.setTypeface(MyApplication.getRobotoRegular());
						} else {
							regionView.setVisibility(View.GONE);
						}
						// A region click sets static_top_post_changed to "yes" and opens
						// PostsFragmentActivity for campus_posts. The region id is read from the
						// item at this position when the click happens.
						regionView.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								AppUtils.putPreference("static_top_post_changed", "yes");
								Intent intent = new Intent(activity,
										PostsFragmentActivity.class);
								intent.putExtra("function_name", "campus_posts");
								intent.putExtra("region_id", items.get(position).regionId);							
						   		activity.startActivity(intent);			
							}
						});
						sharedButton = (TextView) vi.findViewById(R.id.btnShared);
						// Sharing logs a share_post action on a new thread and ignores its
						// failure. It then opens ScreenCaptureActivity right away, passing the
						// item captured at draw time as the "feed" extra.
						sharedButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								new Thread(new Runnable() {
									public void run() {
										try {
											shareTracker.logInAppAction("share_post", items.get(position).code);
										} catch (Exception ex) {
										}
									}
								}).start();
								Intent intent = new Intent(activity,
										ScreenCaptureActivity.class);
								intent.putExtra("feed", item);
								activity.startActivity(intent);
							}
						});
						// The neutral icons and grey count are set first because each row is
						// freshly inflated from the layout. The branches below then override them
						// for voted "1" or "2".
						voteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.vote));
						unvoteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.unvote));
						voteCountView.setTextColor(activity.getResources().getColor(R.color.gri));
						// voted holds the user's vote: "0" means none, "1" means up and "2" means
						// down. The neutral look is set first so a row with any other voted value shows
						// no vote.
						if (items.get(position).voted.equals("1")) {
							voteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.voted));
							unvoteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.unvote));
							voteCountView.setTextColor(activity.getResources().getColor(R.color.kirmizi_up));
						} else if (items.get(position).voted.equals("2")) {
							voteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.vote));
							unvoteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.unvoted));
							voteCountView.setTextColor(activity.getResources().getColor(R.color.siyah));
						}				
						// Feed rows send their votes through upvotePost and downvotePost, so each
						// vote also writes the refresh preferences.
						voteButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
									// A vote is accepted only while voted is "0", so each item
									// takes one vote per load. The count in voteCount is changed
									// locally before the server call finishes.
									if (items.get(position).voted.equals("0")) {
										upvotePost(position);
										// voteCount is parsed as an integer, so a non-numeric count
										// throws inside the click handler. For example, "12"
										// becomes "13" on an upvote and "11" on a downvote.
										int order = Integer
												.valueOf(items.get(position).voteCount);
										items.get(position).voteCount = String
												.valueOf(order + 1);
										items.get(position).voted = "1";
										notifyDataSetChanged();
									}
							}
						});
						// Down votes follow the same rule as up votes: they count only while voted
						// is "0". The count drops by one and voted becomes "2".
						unvoteButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
									if (items.get(position).voted.equals("0")) {
										downvotePost(position);
										int order = Integer
												.valueOf(items.get(position).voteCount);
										items.get(position).voteCount = String
												.valueOf(order - 1);
										items.get(position).voted = "2";
										notifyDataSetChanged();
									}									
							}
						});
						feedText = (TextView) vi.findViewById(R.id.txtFeedText);
						feedText.setText(items.get(position).message);
						feedText.setTypeface(MyApplication.getRobotoRegular());
						photoView = (ImageView) vi.findViewById(R.id.imgPhoto);
						// image must not be null. An empty string hides the photo, and any other
						// value is handed to the image loader with 500 and call_bg.
						if (items.get(position).image.length() > 0) {
							photoView.setVisibility(View.VISIBLE);
							imageLoader.displayImage(items.get(position).image, photoView, 500,
									R.drawable.call_bg);
						} else {
							photoView.setVisibility(View.GONE);
						}
						// The listener is attached even when the photo is hidden. It opens
						// ImageViewActivity with the image, message, nick and region title read at
						// click time.
						photoView.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								Intent intent = new Intent(activity,
										ImageViewActivity.class);
								intent.putExtra("img", items.get(position).image);
								intent.putExtra("message", items.get(position).message);
								intent.putExtra("nick_name",
										items.get(position).nick);
								intent.putExtra("region_title",
										items.get(position).regionTitle);
								activity.startActivity(intent);
							}
						});
						// Types "3" and "4" mark sponsored posts, which show the sponsored label
						// in place of the comment count.
						if (item.type.equals("3") || item.type.equals("4")) {
							sponsoredView.setVisibility(View.VISIBLE);
							commentCountView.setVisibility(View.GONE);						
						} else {
							commentCountView.setVisibility(View.VISIBLE);
							sponsoredView.setVisibility(View.GONE);
						}					
					}
				} catch (Exception ex) {
					Log.e(MyApplication.logTag,
							"FeedsAdapter getView() row type FEED - error : " + ex.toString());
				}
			} else if (item.kind.equals("2")) {
				// Kind "2" draws the detail row. It has the same vote, share, region and photo
				// handling as a feed row, plus a notification button.
				vi = inflater.inflate(R.layout.row_feed_detail, null);
				try {
					sharedButton = (TextView) vi.findViewById(R.id.btnShared);
					voteButton = (ImageButton) vi.findViewById(R.id.btnFeedVote);
					unvoteButton = (ImageButton) vi.findViewById(R.id.btnFeedUnVote);
					voteCountView = (TextView) vi.findViewById(R.id.txtFeedVoteCount);
					voteCountView.setText(items.get(position).voteCount);
					voteCountView.setTypeface(MyApplication.getRobotoRegular());
					notificationButton = (ImageButton) vi.findViewById(R.id.btnNotification);
					// A null or "0" notificationState hides the notification button. "1" and "2" choose the
					// active and passive icons.
					if (items.get(position).notificationState == null || items.get(position).notificationState.equals("0")) {
						notificationButton.setVisibility(View.GONE);
					} else {
						// A state other than "0", "1" or "2" still shows the button, but with the
						// layout's own icon.
						if (items.get(position).notificationState.equals("1"))
							notificationButton.setImageResource(R.drawable.notifications_active);						
						else if (items.get(position).notificationState.equals("2"))					
							notificationButton.setImageResource(R.drawable.notifications_passive);						
						notificationButton.setVisibility(View.VISIBLE);
						notificationButton.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {	
								// A new dialog is built on each click, showing the item's message
								// and three buttons.
								final Dialog dialog = new Dialog(activity);
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog.setContentView(R.layout.notification_mute_options_window);
								TextView textView = (TextView) dialog.findViewById(R.id.txtMessage);
								textView.setText(items.get(position).message);
								Button  btnUnmute = (Button) dialog.findViewById(R.id.btnUnmute);
								// The button defaults to the text for turning notifications off.
								// Below, it is switched to the enable text when the row is muted.
								btnUnmute.setText(activity.getResources().getString(R.string.dont_want_notifications));
								// A notificationState of "2" is the muted state, so the button is offered as
								// enabling notifications again.
								if (items.get(position).notificationState.equals("2")) {
									btnUnmute.setText(activity.getResources().getString(R.string.enable_notifications)); 
								}
								// Mute or unmute runs the request on a new thread. The dialog is
								// closed and the state updated back on the handler's thread.
								btnUnmute.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										new Thread(new Runnable() {
										    public void run() {
										    	// The call uses notification id "0" with this item's code
										    	// and the stored user_id. notificationState flips between "1"
										    	// and "2" only when status.success is true.
										    	final StatusInfo status = notificationService.muteNotification("0", items.get(position).code, AppUtils.getPreference("user_id"));
										    	handler.post(new Runnable() {
											       public void run() {
											    	  dialog.cancel();
											    	  // The dialog closes whether or not the request
											    	  // succeeded. Only the local state depends on
											    	  // status.success.
											    	  if (status.success) {
											    		  if (items.get(position).notificationState.equals("2")) {
											    			  items.get(position).notificationState = "1"; 
											    		  } else {
											    			  items.get(position).notificationState = "2";
											    		  }										    		  
											    		  notifyDataSetChanged();
											    	  }
										    	 }
										    });
										    }
										}).start();									
									}
								});
								// Deleting closes the dialog whatever the result. Only a
								// successful status clears the state.
								Button btnDeleteNotification = (Button) dialog.findViewById(R.id.btnDeleteNotification);
								btnDeleteNotification.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										new Thread(new Runnable() {
										    public void run() {
										    	final StatusInfo status = notificationService.deleteNotification("0", items.get(position).code, AppUtils.getPreference("user_id"));
										    	handler.post(new Runnable() {
											       public void run() {
											    	  dialog.cancel();
											    	  if (status.success) {
											    		  // A notificationState of "0" hides the notification button when
											    		  // the row is redrawn.
											    		  items.get(position).notificationState = "0";							    		  
											    		  notifyDataSetChanged();
											    	  }
										    	 }
										    });
										    }
										}).start();									
									}
								});
								// Cancel only closes the dialog. It does so through a new thread
								// that posts back to the handler.
								Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
								btnCancel.setOnClickListener(new View.OnClickListener() {
									public void onClick(View v) {
										new Thread(new Runnable() {
										    public void run() {
										    	handler.post(new Runnable() {
											       public void run() {
											    	  dialog.cancel();
										    	 }
										    });
										    }
										}).start();									
									}
								});
								dialog.show();					
							}
						});
					}				
					// Same vote look reset as the feed row. Detail row votes also go through
					// upvotePost and downvotePost.
					voteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.vote));
					unvoteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.unvote));
					voteCountView.setTextColor(activity.getResources().getColor(R.color.gri));
					if (items.get(position).voted.equals("1")) {
						voteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.voted));
						unvoteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.unvote));
						voteCountView.setTextColor(activity.getResources().getColor(R.color.kirmizi_up));
					} else if (items.get(position).voted.equals("2")) {
						voteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.vote));
						unvoteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.unvoted));
						voteCountView.setTextColor(activity.getResources().getColor(R.color.siyah));
					}				
					voteButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
								if (items.get(position).voted.equals("0")) {
									upvotePost(position);
									int order = Integer
											.valueOf(items.get(position).voteCount);
									items.get(position).voteCount = String
											.valueOf(order + 1);
									items.get(position).voted = "1";
									notifyDataSetChanged();
								}
						}
					});
					unvoteButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
								if (items.get(position).voted.equals("0")) {
									downvotePost(position);
									int order = Integer
											.valueOf(items.get(position).voteCount);
									items.get(position).voteCount = String
											.valueOf(order - 1);
									items.get(position).voted = "2";
									notifyDataSetChanged();
								}									
						}
					});					
					// Same share handling as the feed row: a background share_post log, then
					// ScreenCaptureActivity with the captured item.
					sharedButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							new Thread(new Runnable() {
								public void run() {
									try {
										shareTracker.logInAppAction("share_post", items.get(position).code);
									} catch (Exception ex) {
									}
								}
							}).start();
							Intent intent = new Intent(activity,
									ScreenCaptureActivity.class);
							intent.putExtra("feed", item);
							activity.startActivity(intent);
						}						
					});
					regionView = (TextView) vi.findViewById(R.id.txtRegion);
					if (items.get(position).regionTitle.length() > 0) {
						regionView.setVisibility(View.VISIBLE);
						regionView.setText(items.get(position).regionTitle);
						regionView.setTypeface(MyApplication.getRobotoRegular());
					} else {
						regionView.setVisibility(View.GONE);
					}
					// Unlike the feed row, the region id here comes from the item captured when
					// the row was drawn, not from items.get(position) at click time.
					regionView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							AppUtils.putPreference("static_top_post_changed", "yes");
							Intent intent = new Intent(activity,
									PostsFragmentActivity.class);
							intent.putExtra("function_name", "campus_posts");
							intent.putExtra("region_id", item.regionId);
							activity.startActivity(intent);
						}
					});
					feedText = (TextView) vi.findViewById(R.id.txtFeedText);
					feedText.setText(item.message);
					feedText.setTypeface(MyApplication.getRobotoRegular());
					timeView = (TextView) vi.findViewById(R.id.txtFeedTime);
					timeView.setText(AppUtils.timeToLeftText(activity, item.date));
					timeView.setTypeface(MyApplication.getRobotoLight());
					commentCountView = (TextView) vi.findViewById(R.id.txtFeedCommentCount);
					commentCountView.setText(item.commentCount);
					commentCountView.setTypeface(MyApplication.getRobotoLight());
					// The vote count view is looked up and filled a second time with the same
					// text, so the row shows the same count as before.
					voteCountView = (TextView) vi.findViewById(R.id.txtFeedVoteCount);
					voteCountView.setText(item.voteCount);
					voteCountView.setTypeface(MyApplication.getRobotoRegular());
					photoView = (ImageView) vi.findViewById(R.id.imgPhoto);
					if (items.get(position).image.length() > 0) {
						photoView.setVisibility(View.VISIBLE);
						imageLoader.displayImage(items.get(position).image, photoView, 500,
								R.drawable.call_bg);
					} else {
						photoView.setVisibility(View.GONE);
					}
					photoView.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(activity,
									ImageViewActivity.class);
							intent.putExtra("img", items.get(position).image);
							intent.putExtra("message",
									items.get(position).message);
							intent.putExtra("nick_name",
									items.get(position).nick);
							intent.putExtra("region_title",
									items.get(position).regionTitle);
							activity.startActivity(intent);
						}
					});
				} catch (Exception ex) {
					Log.e(MyApplication.logTag,
							"FeedsAdapter getView() row type FEED_DETAIL - error : " + ex.toString());
				}
			} else if (item.kind.equals("3")) {
				// Kind "3" draws a comment row with a badge, the message, the time and votes.
				vi = inflater.inflate(R.layout.row_comment, null);
				try {
					voteButton = (ImageButton) vi.findViewById(R.id.btnFeedVote);
					unvoteButton = (ImageButton) vi.findViewById(R.id.btnFeedUnVote);
					voteCountView = (TextView) vi.findViewById(R.id.txtFeedVoteCount);
					voteCountView.setText(items.get(position).voteCount);
					voteCountView.setTypeface(MyApplication.getRobotoRegular());
					badgeImageView = (ImageView) vi.findViewById(R.id.imgBadge);
					badgeImageView.setVisibility(View.GONE);
					// The badge stays hidden unless badge holds an image source, and it is loaded
					// at size 100.
					if (item.badge.length() > 0) {
						badgeImageView.setVisibility(View.VISIBLE);
						imageLoader.displayImage(item.badge, badgeImageView, 100,
								R.drawable.call_bg);
					}
					voteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.vote));
					unvoteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.unvote));
					voteCountView.setTextColor(activity.getResources().getColor(R.color.gri));
					if (items.get(position).voted.equals("1")) {
						voteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.voted));
						unvoteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.unvote));
						voteCountView.setTextColor(activity.getResources().getColor(R.color.kirmizi_up));
					} else if (items.get(position).voted.equals("2")) {
						voteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.vote));
						unvoteButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.unvoted));
						voteCountView.setTextColor(activity.getResources().getColor(R.color.siyah));
					}
					// Comment votes go through upvoteFeed and downvoteFeed, so they use the feed
					// vote service and write no preferences. The local count change and the
					// one-vote rule match the other rows.
					voteButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
								if (items.get(position).voted.equals("0")) {
									upvoteFeed(position);
									int order = Integer
											.valueOf(items.get(position).voteCount);
									items.get(position).voteCount = String
											.valueOf(order + 1);
									items.get(position).voted = "1";
									notifyDataSetChanged();
								}
						}
					});
					unvoteButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
								if (items.get(position).voted.equals("0")) {
									downvoteFeed(position);
									int order = Integer
											.valueOf(items.get(position).voteCount);
									items.get(position).voteCount = String
											.valueOf(order - 1);
									items.get(position).voted = "2";
									notifyDataSetChanged();
								}
						}
					});
					feedText = (TextView) vi.findViewById(R.id.txtFeedText);
					feedText.setText(item.message);
					feedText.setTypeface(MyApplication.getRobotoRegular());
					timeView = (TextView) vi.findViewById(R.id.txtFeedTime);
					timeView.setText(AppUtils.timeToLeftText(activity, item.date));
					timeView.setTypeface(MyApplication.getRobotoLight());
					voteCountView = (TextView) vi.findViewById(R.id.txtFeedVoteCount);
					voteCountView.setText(item.voteCount);
					// This replaces the regular typeface set on the same view earlier with the
					// light one.
					voteCountView.setTypeface(MyApplication.getRobotoLight());
				} catch (Exception ex) {
					ex.printStackTrace();
					Log.e(MyApplication.logTag,
							"FeedsAdapter getView() row type COMMENT - error : " + ex.toString());
				}
			} else if (item.kind.equals("5")) {
				// Kind "5" draws a title row showing message in light blue. Any failure is ignored
				// silently, and the row built so far is still returned.
				try {
					vi = inflater.inflate(R.layout.row_title, null);
					titleView = (TextView) vi.findViewById(R.id.txtTitle);
					titleView.setText(item.message);
					titleView.setTypeface(MyApplication.getRobotoRegular());
					titleView.setTextColor(activity.getResources().getColor(
							R.color.acikMavi));
				} catch (Exception ex) {
				}
			}
		} catch (Exception e) {
			Log.e(MyApplication.logTag,
					"FeedsAdapter getView() exception : " + e.toString());
			e.printStackTrace();
			// When the item cannot be read at all, for example with a bad position or a null kind,
			// the empty row is returned in its place.
			vi = inflater.inflate(R.layout.row_empty, null);
		}
		// For an item whose kind matches none of the branches above, this is the convertView
		// passed in.
		return vi;
	}

}
