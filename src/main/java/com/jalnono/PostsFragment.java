/*
 * Shows a scrollable feed of posts: either the home feed or a single group's feed, chosen by the
 * function name and region id it reads at view creation. refreshPosts fetches on a worker thread
 * and posts the result back through the shared Handler, which swaps in a new FeedsAdapter, toggles
 * the new-post button and group menu item, and copies the list into topPostsCache. The static
 * response object is shared by the list, the tabs, the scroll handler, the group dialogs and
 * onResume, so each of them reads whatever the last fetch or restore left there. onResume
 * registers a refresh broadcast receiver and onPause unregisters it, with receiverRegistered
 * keeping the two in step; onResume also paces an interstitial ad and a first-post prompt with
 * counters.
 */
package com.jalnono;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextThemeWrapper;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnono.adapter.FeedsAdapter;
import com.jalnono.api.BoardDao;
import com.jalnono.api.PostOperationsDao;
import com.jalnono.api.PostsDao;
import com.jalnono.model.SortableItem;
import com.jalnono.model.StatusDetail;
import com.jalnono.model.StatusInfo;
import com.jalnono.util.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Acts as its own swipe-refresh, scroll and item-click listener, so all three kinds of callback
 * share the same fields.
 */
public class PostsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    /**
     * Created with the fragment, so every worker thread below posts its UI updates to the thread
     * that built this Handler rather than touching views itself.
     */
    private Handler handler = new Handler();
    FeedsAdapter adapter;
    /**
     * Static, so it outlives this instance and is also reached from other places as
     * PostsFragment.response; every fetch replaces it as a whole, while onResume refills its list
     * in place from topPostsCache.
     */
    public static SortableItem response = new SortableItem();
    private PostsDao postApi = new PostsDao();
    private BoardDao groupApi = new BoardDao();
    private PostOperationsDao moderationApi = new PostOperationsDao();
    /**
     * Holds "home_posts" for the home feed; any other value switches the fragment into group mode
     * (two tabs, a header row, a back arrow and no karma item).
     */
    private String functionName = "home_posts";
    /**
     * Sent with every fetch and every group call (report, leave, invite); it stays "0" unless
     * "region_id" is supplied.
     */
    private String regionId = "0";
    private MenuItem groupMenuItem;
    /**
     * Keeps its own copy of the last fetched list and its postEnable, commentEnable and photoEnable, so onResume can put
     * them back into response without going to the network.
     */
    private SortableItem topPostsCache = new SortableItem();
    /**
     * Counts refreshPosts calls; a fetched result is applied only when no later fetch has started.
     */
    private int fetchCount = 0;

    private ListView postList;
    private SwipeRefreshLayout refreshLayout;
    LinearLayout bottomButtons;
    ImageButton newPostButton;
    Button firstTab, secondTab, thirdTab;
    View thirdSeparator;
    /**
     * Zero-based index of the selected bottom tab, sent as a string with every fetch; for example
     * the third tab sends "2".
     */
    int tabIndex = 0;

    Animation slideDownAnim;
    Animation slideUpAnim;

    /**
     * Created when the view is built and registered only while the fragment is resumed.
     */
    RefreshReceiver refreshReceiver = null;
    /**
     * Tracks registration so onResume never registers twice and onPause never unregisters a
     * receiver that was never registered.
     */
    Boolean receiverRegistered = false;

    /**
     * Counts onResume calls made after the ad interval has run out; it is reset to -1 just before
     * an ad is shown, so the increment that follows brings it back to 0.
     */
    int interstitialCounter = 0;
    /**
     * Counts onResume calls while the "firstNewFeed" preference is not "1", and gates the
     * first-post prompt.
     */
    int firstPostCounter = 0;

    private com.google.android.gms.analytics.Tracker tracker;
    private com.google.android.gms.ads.doubleclick.PublisherInterstitialAd interstitialAd;

    /**
     * Listens for the refresh broadcast and reloads the list only when no action-bar tab is
     * selected or the first one is. Any exception in the check or the reload is printed and
     * swallowed.
     */
    public class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equalsIgnoreCase("com.jalnono.broadcast.refresh"))
                    if (getActivity().getActionBar().getSelectedTab() == null || getActivity().getActionBar().getSelectedTab().getPosition() == 0)
                    {
                        // Set before the reload so that refreshPosts jumps to the top both before
                        // and after the fetch.
                        AppUtils.putPreference("scroll_to_top", "yes");
                        refreshPosts();
                    }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Loads the two slide animations once from the application context, so they are ready before
     * any view exists; both the button bar and the new-post button reuse the same instances.
     */
    public PostsFragment() {
        slideDownAnim = AnimationUtils.loadAnimation(MyApplication.getAppContext(), R.anim.slid_down);
        slideUpAnim = AnimationUtils.loadAnimation(MyApplication.getAppContext(), R.anim.slid_up);
    }

    /**
     * Builds the view, reads the mode from getArguments(), wires the tabs and buttons, starts the first fetch
     * and prepares the interstitial ad. The order matters: the listeners and the views must be set
     * before refreshPosts runs, because its posted callback touches the list, the refresh spinner
     * and the new-post button.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.near_by, container, false);

        refreshReceiver = new RefreshReceiver();

        try {
            // Falls back to "home_posts" and "0" when getArguments() is null or lacks the key; if anything
            // here throws, the error is logged and the defaults stay in place.
            functionName = (getArguments() != null && getArguments().containsKey("function_name") ? getArguments().getString("function_name") : "home_posts");
            regionId = (getArguments() != null && getArguments().containsKey("region_id") ? getArguments().getString("region_id") : "0");

            if (!functionName.equals("home_posts")) {
                getActivity().getActionBar().setDisplayShowHomeEnabled(true);
            }
        }
        catch (Exception ex) {
            Log.e(MyApplication.logTag, "PostsFragment onCreate Error: " + ex.toString());
        }

        // Resets the shared flags before the first fetch, so the new-post button and the
        // "photo_enable" extra don't carry over values from a previous instance.
        response.postEnable = "0";
        response.photoEnable = "0";

        postList = (ListView) rootView.findViewById(R.id.lstNearBy);
        postList.setOnItemClickListener(this);
        postList.setOnScrollListener(this);

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.container);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.kirmizi_logo, R.color.koyu_mavi, R.color.kirmizi_logo, R.color.koyu_mavi);

        bottomButtons = (LinearLayout) rootView.findViewById(R.id.viewBottomButtons);
        newPostButton = (ImageButton) rootView.findViewById(R.id.btnNewPost);
        firstTab = (Button) rootView.findViewById(R.id.btnFirst);
        secondTab = (Button) rootView.findViewById(R.id.btnSecond);
        thirdTab = (Button) rootView.findViewById(R.id.btnThird);
        thirdSeparator = rootView.findViewById(R.id.btnThirdSeperator);

        firstTab.setTypeface(MyApplication.getRobotoRegular());
        secondTab.setTypeface(MyApplication.getRobotoRegular());
        thirdTab.setTypeface(MyApplication.getRobotoRegular());
        // Hidden until a fetch returns postEnable "1".
        newPostButton.setVisibility(View.INVISIBLE);

        // Group mode and a home feed with an empty third label both collapse to two tabs: each
        // remaining tab gets weight 50 so they split the row evenly, and the third tab and its
        // separator are removed from the layout.
        if (!functionName.equals("home_posts")) {
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    50.0f);

            secondTab.setLayoutParams(tabParams);
            firstTab.setLayoutParams(tabParams);

            thirdTab.setVisibility(View.GONE);
            thirdSeparator.setVisibility(View.GONE);

        } else {
            // In home mode the tab labels come from stored preferences; the third tab is shown
            // only when its label is non-empty.
            String first = AppUtils.getPreference("nearby_first_tab");
            String second = AppUtils.getPreference("nearby_second_tab");

            firstTab.setText(first);
            secondTab.setText(second);


            String third = AppUtils.getPreference("nearby_third_tab");
            if (!third.equals("")) {
                thirdTab.setText(third);
            } else {
                LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        50.0f);

                secondTab.setLayoutParams(tabParams);
                firstTab.setLayoutParams(tabParams);

                thirdTab.setVisibility(View.GONE);
                thirdSeparator.setVisibility(View.GONE);
            }
        }

        // Each tab listener paints its own label in the accent color and the others gray, then
        // calls selectTab with a refetch. In group mode the first two tabs also retitle the action
        // bar.
        firstTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    firstTab.setTextColor(getActivity().getResources().getColor(R.color.kirmizi_logo));
                    secondTab.setTextColor(getActivity().getResources().getColor(R.color.gri));
                    thirdTab.setTextColor(getActivity().getResources().getColor(R.color.gri));

                    selectTab(0, true);

                    if (!functionName.equals("home_posts"))
                        getActivity().getActionBar().setTitle(getResources().getString(R.string.recent));
                }catch (Exception ex) { ex.printStackTrace(); }
            }
        });

        secondTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    firstTab.setTextColor(getActivity().getResources().getColor(R.color.gri));
                    secondTab.setTextColor(getActivity().getResources().getColor(R.color.kirmizi_logo));
                    thirdTab.setTextColor(getActivity().getResources().getColor(R.color.gri));

                    selectTab(1, true);

                    if (!functionName.equals("home_posts"))
                        getActivity().getActionBar().setTitle(getResources().getString(R.string.best));
                } catch (Exception ex) { ex.printStackTrace(); }
            }
        });

        thirdTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    firstTab.setTextColor(getActivity().getResources().getColor(R.color.gri));
                    secondTab.setTextColor(getActivity().getResources().getColor(R.color.gri));
                    thirdTab.setTextColor(getActivity().getResources().getColor(R.color.kirmizi_logo));

                    selectTab(2, true);
                }catch (Exception ex) { ex.printStackTrace(); }
            }
        });

        // Opens the new-post screen for this region and passes response.photoEnable as "photo_enable",
        // so the value comes from whatever the last fetch or restore left in response.
        newPostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ManifestoNewFeed.class);
                intent.putExtra("region_id", regionId);
                intent.putExtra("photo_enable", response.photoEnable);
                startActivity(intent);
            }
        });

        // Moves the refresh spinner 24dp down; for example, at a display density of 2.0 that
        // becomes 48 pixels.
        refreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));

        refreshPosts();
        setHasOptionsMenu(true);

        MyApplication application = (MyApplication) getActivity().getApplication();
        tracker = application.getTracker();

        // An empty preference counts as 0 minutes, in which case no interstitial object is
        // created.
        String adInterval = AppUtils.getPreference("adinterval");
        int intervalMinutes = Integer.valueOf(adInterval.equals("") ? "0" : adInterval);

        if (intervalMinutes > 0) {
            interstitialAd = new com.google.android.gms.ads.doubleclick.PublisherInterstitialAd(application);
            interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        }

        return rootView;
    }

    /**
     * A manual swipe always scrolls the list to the top, the same way the broadcast does.
     */
    @Override
    public void onRefresh() {
        AppUtils.putPreference("scroll_to_top", "yes");
        refreshPosts();
    }

    /**
     * Shows the spinner, fetches the current mode and tab on a new thread, and applies the result
     * on the Handler thread. Callers may invoke it repeatedly; each call starts its own thread,
     * and only the latest call's result replaces response.
     */
    public void refreshPosts() {
        refreshLayout.setRefreshing(true);

        // Jumps to the top at once when a reload asked for it, so the old list doesn't stay
        // scrolled while the fetch runs.
        if (AppUtils.getPreference("scroll_to_top").equals("yes"))
            if (postList.getCount() > 0)
                postList.setSelection(0);

        final int fetch = ++fetchCount;
        new Thread(new Runnable() {
            public void run() {
                // Runs off the main thread, with a PostsDao of its own since one keeps its list in
                // fields that overlapping fetches would share; the UI runnable stores the result in
                // response unless a later fetch has started or the fetch failed.
                final SortableItem result = new PostsDao().getPosts(functionName, regionId, String.valueOf(tabIndex));

                handler.post(new Runnable() {
                    public void run() {
                        if (fetch != fetchCount) {
                            return;
                        }

                        // An empty error means success; any other text is shown as an alert
                        // and the list is left unchanged.
                        if (result.error.equals("")) {
                            response = result;

                            // The group menu item exists only after the options menu has been
                            // built, so a fetch that finishes earlier skips it; regionType "1" shows it.
                            if (groupMenuItem != null) {
                                if (response.regionType.equals("1"))
                                    groupMenuItem.setVisible(true);
                                else
                                    groupMenuItem.setVisible(false);
                            }

                            // postEnable "1" is the flag for showing the new-post button, and the scroll
                            // handler checks the same flag before animating it.
                            if (response.postEnable.equals("1"))
                                newPostButton.setVisibility(View.VISIBLE);
                            else
                                newPostButton.setVisibility(View.INVISIBLE);

                            // In group mode a synthetic row of kind "5" that carries
                            // response.regionTitle is inserted at index 0, so every real post shifts
                            // down by one position.
                            if (!functionName.equals("home_posts")) {
                                /*prepend a header item carrying the group summary*/
                                SortableItem header = new SortableItem();
                                header.message = response.regionTitle;
                                header.kind = "5";
                                response.subItems.add(0, header);
                            }

                            // A fresh adapter is built on each successful fetch rather than the
                            // old one being updated.
                            adapter = new FeedsAdapter(getActivity(), response.subItems);
                            postList.setAdapter(adapter);

                            // The flag is cleared once it has been used, so later fetches that
                            // didn't ask for it don't force a jump.
                            if (AppUtils.getPreference("scroll_to_top").equals("yes")) {
                                AppUtils.putPreference("scroll_to_top", "");

                                if (postList.getCount() > 0)
                                    postList.setSelection(0);
                            }

                            /*cache posts for later restore*/
                            topPostsCache.subItems.clear();
                            // The cache copies the list contents rather than keeping a reference,
                            // so later changes to response.subItems leave the cache untouched.
                            topPostsCache.subItems.addAll(response.subItems);
                            topPostsCache.postEnable = response.postEnable;
                            topPostsCache.commentEnable = response.commentEnable;
                            topPostsCache.photoEnable = response.photoEnable;

                            // A one-shot preference that resets the tab index to 0 without
                            // starting another fetch.
                            if (AppUtils.getPreference("set_top_posts").equals("yes")) {
                                AppUtils.putPreference("set_top_posts", "");
                                tabIndex = 0;
                            }

                            /*update list*/
                            adapter.notifyDataSetChanged();

                            /*set scroll top*/
                            postList.setSelection(0);
                        } else
                            AppUtils.showAlertDialog(getActivity(), result.error);

                        // The spinner stops on both the success path and the error path.
                        refreshLayout.setRefreshing(false);
                    }
                });
            }
        }).start();
    }

    /**
     * Records the tab index and refetches only when refresh is true; onResume passes false to
     * change the index without a network call.
     */
    public void selectTab(int index, Boolean refresh) {
        try {
            tabIndex = index;

            if (refresh)
                refreshPosts();
        }catch (Exception ex) { ex.printStackTrace(); }
    }

    /**
     * Inflates the main menu, puts the stored karma text into its title and keeps the group item
     * for refreshPosts to show or hide. In group mode the karma item is hidden and the home button
     * shows as up.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);

        MenuItem karmaMenuItem = menu.findItem(R.id.karma);
        karmaMenuItem.setTitle(AppUtils.getPreference("karma"));
        groupMenuItem = menu.findItem(R.id.groupMemu);

        if (!functionName.equals("home_posts")) {
            getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
            karmaMenuItem.setVisible(false);
        }
        else {
            karmaMenuItem.setVisible(true);
        }
    }

    /**
     * Handles three menu items: home in group mode calls getActivity().finish(), karma opens an info alert
     * and consumes the event, and the group item opens the group menu. Only the karma branch
     * returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home && !functionName.equals("home_posts")) {
            getActivity().finish();
        } else if (item.getItemId() == R.id.karma) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom));
            alertDialog.setTitle(getResources().getString(R.string.karma_title));
            alertDialog.setMessage(getResources().getString(R.string.karma_desc));
            alertDialog.setNegativeButton(getResources().getString(R.string.ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });

            alertDialog.show();
            return true;
        } else if (item.getItemId() == R.id.groupMemu) {
            showGroupMenu();
        }

        return false;
    }

    /**
     * Builds the group options dialog. Each action dismisses it first (ignoring any failure) and
     * then opens its own follow-up.
     */
    private void showGroupMenu() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.group_posts_menu_window);

        final Button btnLeaveGroup = (Button) dialog.findViewById(R.id.btnLeaveGroup);
        btnLeaveGroup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try { dialog.dismiss(); } catch (Exception ex) { }
                showLeaveDialog();
            }
        });

        final Button btnInvite = (Button) dialog.findViewById(R.id.btnInvite);
        btnInvite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try { dialog.dismiss(); } catch (Exception ex) { }
                requestInvite();
            }
        });

        // Report replaces this dialog with a second one that lists five reasons and shows
        // response.regionTitle as the message.
        final Button btnReport = (Button) dialog.findViewById(R.id.btnReport);
        btnReport.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                handler.post(new Runnable() {
                    public void run() {
                        try { dialog.dismiss(); } catch (Exception ex) { }

                        final Dialog reportDialog = new Dialog(getActivity());
                        reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        reportDialog.setContentView(R.layout.group_report_window);

                        final TextView txtMessage = (TextView) reportDialog.findViewById(R.id.txtMessage);
                        txtMessage.setText(response.regionTitle);

                        final Button btn1 = (Button) reportDialog.findViewById(R.id.btn1);
                        final Button btn2 = (Button) reportDialog.findViewById(R.id.btn2);
                        final Button btn3 = (Button) reportDialog.findViewById(R.id.btn3);
                        final Button btn4 = (Button) reportDialog.findViewById(R.id.btn4);
                        final Button btn5 = (Button) reportDialog.findViewById(R.id.btn5);

                        // One listener serves all five reason buttons and maps whichever was
                        // clicked to "1" through "5"; "0" remains only if the view matches none of
                        // them.
                        View.OnClickListener clickListener = new View.OnClickListener() {
                            public void onClick(View v) {
                                String reportType = "0";

                                if (v == btn1) reportType = "1";
                                else if (v == btn2) reportType = "2";
                                else if (v == btn3) reportType = "3";
                                else if (v == btn4) reportType = "4";
                                else if (v == btn5) reportType = "5";

                                final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.loading), true, false);
                                // Copied into a final local so the worker thread can capture it.
                                final String reportTypeCopy = reportType;

                                new Thread(new Runnable() {
                                    public void run() {
                                        final StatusInfo status = groupApi.reportGroup(regionId, reportTypeCopy);

                                        handler.post(new Runnable() {
                                            public void run() {
                                                try { progressDialog.dismiss(); reportDialog.dismiss(); } catch (Exception ex) { }
                                                // Both dialogs are closed either way, but a message
                                                // appears only when success is true.
                                                if (status.success)
                                                    AppUtils.showAlertDialog(getActivity(), status.value);
                                            }
                                        });
                                    }
                                }).start();
                            }
                        };

                        btn1.setOnClickListener(clickListener);
                        btn2.setOnClickListener(clickListener);
                        btn3.setOnClickListener(clickListener);
                        btn4.setOnClickListener(clickListener);
                        btn5.setOnClickListener(clickListener);

                        final Button btnCancel = (Button) reportDialog.findViewById(R.id.btnCancel);
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{
                                    reportDialog.dismiss();
                                } catch (Exception ex) { }
                            }
                        });

                        reportDialog.show();
                    }
                });
            }
        });

        // Cancelling goes through a thread that simply posts the dismissal back to the Handler;
        // the dialog is closed on the Handler thread either way.
        final Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new Thread(new Runnable() {
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                try { dialog.cancel(); } catch (Exception ex) { ex.printStackTrace(); }
                            }
                        });
                    }
                }).start();
            }
        });

        dialog.show();
    }

    /**
     * Asks for confirmation before leaving. The positive button, labelled cancel, only closes the
     * dialog; the negative button, labelled with the leave title, performs the leave.
     */
    public void showLeaveDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom));
        alertDialog.setTitle(getResources().getString(R.string.group_leave_title));
        alertDialog.setMessage(getResources().getString(R.string.group_leave_info));
        alertDialog.setPositiveButton(getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.setNegativeButton(getString(R.string.group_leave_title),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.loading), true, false);
                        new Thread(new Runnable() {
                            public void run() {
                                // Runs on a worker thread behind a progress dialog that can't be
                                // cancelled, which is dismissed once the result is posted back.
                                final StatusInfo status =  groupApi.leaveGroup(regionId);

                                handler.post(new Runnable() {
                                    public void run() {
                                        try {
                                            progressDialog.dismiss();
                                        } catch (Exception ex) { }

                                        // On success the screen calls getActivity().finish(); on failure the
                                        // returned text is shown.
                                        if (status.success)
                                            getActivity().finish();
                                        else
                                            AppUtils.showAlertDialog(getActivity(), status.text);
                                    }
                                });
                            }
                        }).start();
                    }
                });
        alertDialog.show();
    }

    /**
     * Requests an invite code for the current region behind a progress dialog and hands the result
     * to showInviteDialog.
     */
    public void requestInvite() {
        final ProgressDialog progressDialog = ProgressDialog.show(getActivity(), "", getResources().getString(R.string.sending), true, false);
        new Thread(new Runnable() {
            public void run() {
                final StatusDetail invite =  groupApi.createInvite(regionId);

                handler.post(new Runnable() {
                    public void run() {
                        try {
                            progressDialog.dismiss();
                        } catch (Exception ex) { }

                        // success true with an empty inviteCode shows nothing at all; success false
                        // shows the error as an alert.
                        if (invite.success) {
                            if (invite.inviteCode.length() > 0)
                                showInviteDialog(invite.inviteCode, invite.inviteLeft);
                        } else
                            AppUtils.showAlertDialog(getActivity(), invite.error);
                    }
                });
            }
        }).start();
    }

    /**
     * Fills the invite text with the group name taken from the static response.regionTitle and with
     * expireDate, which requestInvite supplies from the inviteLeft field.
     */
    public void showInviteDialog(final String inviteCode, final String expireDate) {
        final Dialog inviteDialog = new Dialog(getActivity());
        inviteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        inviteDialog.setContentView(R.layout.group_invite_window);

        TextView txtMessage = (TextView) inviteDialog.findViewById(R.id.txtMessage);
        txtMessage.setText(String.format(getResources().getString(R.string.group_invite_info), response.regionTitle, expireDate));

        TextView txtInviteCode = (TextView) inviteDialog.findViewById(R.id.txtInviteCode);
        txtInviteCode.setText(inviteCode);

        Button btnShare = (Button) inviteDialog.findViewById(R.id.btnShare);
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share text is built when the button is clicked, so it uses response.regionTitle
                // as it is at that moment.
                String shareText = String.format(getResources().getString(R.string.group_invite_share_text), response.regionTitle, inviteCode);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_message));
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share)));
            }
        });

        // Same pattern as the group menu: the dismissal is posted back to the Handler from a
        // short-lived thread.
        final Button btnCancel = (Button) inviteDialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new Thread(new Runnable() {
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                try { inviteDialog.cancel(); } catch (Exception ex) { ex.printStackTrace(); }
                            }
                        });
                    }
                }).start();
            }
        });

        inviteDialog.show();
    }

    /**
     * Unregisters the refresh receiver, so broadcasts sent while the fragment is paused don't
     * trigger reloads.
     */
    @Override
    public void onPause() {
        super.onPause();

        if (receiverRegistered) {
            getActivity().unregisterReceiver(refreshReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Chooses one action per row: an external link or store page when url is set, moderation in
     * the special region, otherwise the detail screen. Type "3" or "4" also sends a click report
     * in the background, whatever else happens.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id)
    {
        final SortableItem item = (SortableItem)adapterView.getAdapter().getItem(position);

        // Runs as a background call whose result and exceptions are discarded, so it never blocks
        // or interrupts the click.
        if (item.type.equals("3") || item.type.equals("4")) {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        moderationApi.clickPost(item.code);
                    } catch (Exception ex) { }
                }
            }).start();
        }

        if (item.url != null && item.url.length() > 0) {
            // A url containing "http" is opened as a web address; any other non-empty url is
            // treated as an app package id for the store.
            if (item.url.contains("http")) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.url)));
                }catch (Exception ex) { }
            }
            else {
                try{
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.url)));
                }
                catch (android.content.ActivityNotFoundException anfe) {
                    // Used when nothing can handle the market scheme, so the store page opens as a
                    // web address instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + item.url)));
                }
            }
        }
        else if(regionId != null && regionId.equals("999888")) {
            // Only rows in this specific region open an approve/reject dialog whose message is the
            // item's message.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom));
            alertDialog.setTitle(getResources().getString(R.string.admin_user));
            alertDialog.setMessage(item.message);
            alertDialog.setPositiveButton(getResources().getString(R.string.approve),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            new Thread(new Runnable() {
                                public void run() {
                                    final StatusInfo status = moderationApi.approvePost(item.code);

                                    handler.post(new Runnable() {
                                        public void run() {
                                            // An empty text means the moderation call succeeded,
                                            // and the row at the clicked position is removed from
                                            // the static list.
                                            if (status.text.equals(""))
                                            {
                                                PostsFragment.response.subItems.remove(position);
                                                adapter.notifyDataSetChanged();
                                            }
                                            else
                                                AppUtils.showAlertDialog(getActivity(), status.text);
                                        }
                                    });
                                }
                            }).start();
                        }
                    });
            // The reject button has the same flow as approve but calls rejectPost.
            alertDialog.setNegativeButton("Sil",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            new Thread(new Runnable() {
                                public void run() {
                                    final StatusInfo status = moderationApi.rejectPost(item.code);

                                    handler.post(new Runnable() {
                                        public void run() {
                                            if (status.text.equals(""))
                                            {
                                                PostsFragment.response.subItems.remove(position);
                                                adapter.notifyDataSetChanged();
                                            }
                                            else
                                                AppUtils.showAlertDialog(getActivity(), status.text);
                                        }
                                    });
                                }
                            }).start();
                        }
                    });
            alertDialog.show();
        }
        else if (!item.code.equals("0")) {
            // A code of "0" opens nothing; any other row passes the item and its list position to
            // the detail screen.
            Intent intent = new Intent(getActivity(), PostDetailActivity.class);
            intent.putExtra("feed", item);
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    /**
     * The first visible position seen at the last scroll-state change, used to tell scrolling down
     * from scrolling up.
     */
    int mLastFirstVisibleItem = 0;

    /**
     * Compares the first visible position with the one seen last time. Moving from 3 to 5 slides
     * the bottom bar out; moving from 5 to 2 slides it back in; an equal value changes nothing.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the post list drives this, and only through scroll-state changes, because onScroll
        // is left empty.
        if (view.getId() == postList.getId()) {
            final int currentFirstVisibleItem = postList.getFirstVisiblePosition();

            if (currentFirstVisibleItem > mLastFirstVisibleItem) {
                if (bottomButtons.getVisibility() != View.INVISIBLE) {
                    bottomButtons.clearAnimation();
                    bottomButtons.startAnimation(slideDownAnim);
                    // The new-post button follows the bar only when postEnable is "1"; otherwise it stays
                    // hidden.
                    if (response.postEnable.equals("1")) {
                        newPostButton.clearAnimation();
                        newPostButton.startAnimation(slideDownAnim);
                        newPostButton.setVisibility(View.INVISIBLE);
                    }

                    bottomButtons.setVisibility(View.INVISIBLE);
                }
            } else if (currentFirstVisibleItem < mLastFirstVisibleItem) {
                if (bottomButtons.getVisibility() != View.VISIBLE) {
                    bottomButtons.clearAnimation();
                    bottomButtons.startAnimation(slideUpAnim);
                    if (response.postEnable.equals("1")) {
                        newPostButton.clearAnimation();
                        newPostButton.startAnimation(slideUpAnim);
                        newPostButton.setVisibility(View.VISIBLE);
                    }

                    bottomButtons.setVisibility(View.VISIBLE);
                }
            }

            // Updated on every state change, even when nothing moved, so the next comparison
            // starts from the current position.
            mLastFirstVisibleItem = currentFirstVisibleItem;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Reports the screen, paces the interstitial, may show the first-post prompt, restores cached
     * posts if the pinned post changed, and registers the refresh receiver.
     */
    @Override
    public void onResume() {
        tracker.setScreenName("Android " + functionName);
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        super.onResume();

        String adInterval = AppUtils.getPreference("adinterval");
        int intervalMinutes = Integer.valueOf(adInterval.equals("") ? "0" : adInterval);

        //refresh interstitial ad
        // The interstitial exists only when the interval was set as the view was built.
        if (intervalMinutes > 0 && interstitialAd != null) {
            // Last-shown times are stored and parsed in this pattern, so both sides must keep the
            // same format.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date now = new Date();

            String dateStr = AppUtils.getPreference("inter_ad_shown_date");

            // With no stored date, or one that fails to parse, this minimum value keeps the time
            // in the distant past, so the interval counts as already over.
            Date lastShownDate = new Date(Long.MIN_VALUE);

            if (!dateStr.equals("")) {
                try {
                    lastShownDate = dateFormat.parse(dateStr);
                } catch (ParseException pex) { }
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(lastShownDate);
            long lastDateTime = calendar.getTimeInMillis();

            // For example, a 30-minute interval adds 1,800,000 ms to the last-shown time; the ad
            // is due once that moment is before now.
            Date nextShowDate = new Date(lastDateTime + (intervalMinutes * 60 * 1000));
            boolean isExpired = nextShowDate.before(now);

            if (isExpired) {
                // A load is requested only on the first due resume after a reset, not on every
                // resume.
                if (interstitialCounter == 0) {
                    interstitialAd.loadAd(new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder().build());
                }

                // The ad is shown from the fifth due resume onward (counter 4 or more), and only
                // when interstitialAd.isLoaded() returns true; on success the time is stored and the
                // counter goes to -1.
                if (interstitialCounter >= 2 * 2) {
                    if (interstitialAd.isLoaded()) {
                        AppUtils.putPreference("inter_ad_shown_date", dateFormat.format(now));
                        interstitialCounter = -1;

                        interstitialAd.show();
                    }
                }

                interstitialCounter++;
            }
        }

        // The prompt keeps appearing until the preference is "1".
        if (!AppUtils.getPreference("firstNewFeed").equals("1")) {
            // Starting from 0, the check fails on resumes one through six and passes on the
            // seventh; the counter is then reset to 0 and incremented to 1, so the prompt comes
            // back every sixth resume after that.
            if (firstPostCounter >= 3 * 2) {
                firstPostCounter = 0;

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.AlertDialogCustom));
                alertDialog.setTitle(getResources().getString(R.string.kampus_team));
                alertDialog.setMessage(getResources().getString(R.string.first_post_message));
                alertDialog.setPositiveButton(getResources().getString(R.string.first_post_ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();

                                newPostButton.callOnClick();
                            }
                        });

                alertDialog.setNegativeButton(getResources().getString(R.string.first_post_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                alertDialog.show();
            }

            firstPostCounter++;
        }

        // The adapter is null until the first fetch has finished, so nothing here runs before
        // that.
        if (adapter != null) {
            // Only the home feed restores from the cache, and only once per change, because the
            // flag is cleared right after.
            if (AppUtils.getPreference("static_top_post_changed").equals("yes") && functionName.equals("home_posts")) {
                final int index = postList.getFirstVisiblePosition();
                View v = postList.getChildAt(0);
                // The top offset subtracts the list padding; for example, a first child at -40
                // with padding 8 gives -48, restored below at the same index.
                final int top = (v == null) ? 0 : v.getTop() - postList.getPaddingTop();

                AppUtils.putPreference("static_top_post_changed", "");

                // The list is refilled in place from the cache instead of being fetched again.
                response.subItems.clear();
                response.subItems.addAll(topPostsCache.subItems);
                response.postEnable = topPostsCache.postEnable;
                response.commentEnable = topPostsCache.commentEnable;
                response.photoEnable = topPostsCache.photoEnable;

                adapter = new FeedsAdapter(getActivity(), response.subItems);
                postList.setAdapter(adapter);

                // Keeps the current tab index without starting a fetch.
                selectTab(tabIndex, false);

                postList.setSelectionFromTop(index, top);
            }

            adapter.notifyDataSetChanged();
        }

        // Pairs with onPause, so the receiver is active only while the fragment is resumed.
        if (!receiverRegistered) {
            getActivity().registerReceiver(refreshReceiver, new IntentFilter("com.jalnono.broadcast.refresh"));
            receiverRegistered = true;
        }
    }
}
