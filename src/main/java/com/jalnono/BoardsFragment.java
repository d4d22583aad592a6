/*
 * Shows a swipe-refreshable list of boards fetched through BoardDao for the selected bottom tab.
 * From the loaded result it also drives group creation and joining, favorite toggling and which
 * menu items are visible. loadBoards is the single reload path: it fetches on a worker thread, then
 * on the main thread through handler it stores the latest load's result in the static campusData
 * and updates the empty text, the three menu items and the shared boards list behind the adapter.
 * Tab buttons, swipe, long-click favorites, the group dialogs and the refresh broadcast all end in
 * loadBoards. The receiver flag keeps registration in onResume and unregistration in onPause paired.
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
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnono.adapter.BoardAdapter;
import com.jalnono.api.BoardDao;
import com.jalnono.model.MenuNode;
import com.jalnono.model.StatusInfo;
import com.jalnono.util.AppUtils;

import java.util.ArrayList;

public class BoardsFragment extends BaseFragment  implements SwipeRefreshLayout.OnRefreshListener,
        AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener {

    /**
     * Static, so the latest loadBoards result is shared across instances, and onCreateOptionsMenu
     * can read its regionType and entryEnable even when the menu is built after a load. Before the first
     * load it holds a default-constructed MenuNode.
     */
    public static MenuNode campusData = new MenuNode();
    /**
     * Created on the first completed load and then reused. It wraps the boards list, so later
     * loads change that list and notify instead of building a new adapter.
     */
    BoardAdapter boardsAdapter;

    Button secondTabButton;
    Button firstTabButton;

    private com.google.android.gms.analytics.Tracker tracker;

    private SwipeRefreshLayout refreshLayout;
    private ListView boardsList;
    private TextView emptyView;

    /**
     * These three items are captured in onCreateOptionsMenu and stay null until the menu is built,
     * which is why loadBoards null-checks each one before changing its visibility.
     */
    MenuItem searchItem;
    MenuItem newEntryItem;
    MenuItem groupMenuItem;
    /**
     * Holds the two tab buttons. It is hidden when no second-tab title preference is stored, and
     * onScrollStateChanged slides it in or out.
     */
    LinearLayout bottomButtons;

    /**
     * Posted runnables run on the thread that built the fragment; every worker thread here applies
     * its UI changes through this handler.
     */
    private Handler handler = new Handler();
    private BoardDao boardRepository = new BoardDao();
    /**
     * The list the adapter displays. It is only cleared and refilled inside the runnable that
     * loadBoards posts, so long-click positions index straight into it.
     */
    private ArrayList<MenuNode> boards = new ArrayList<MenuNode>();

    /**
     * Set from the start of loadBoards until its posted result has been applied; long-clicks do
     * nothing while it is true.
     */
    private boolean loading = false;
    /**
     * Counts loadBoards calls; a posted result is applied only when no later load has started.
     */
    private int loadCount = 0;
    /**
     * Lets setUserVisibleHint trigger the initial load only once per instance; later reloads come from swipe, tabs,
     * dialogs or the broadcast.
     */
    private boolean loaded = false;

    /**
     * 0 for the first tab and 1 for the second; loadBoards sends it as a string to loadRegions.
     */
    int tabIndex = 0;

    /**
     * Loaded from the application context when the fragment is constructed, so both animations
     * exist before any view does.
     */
    Animation slideDownAnim =
            AnimationUtils.loadAnimation(MyApplication.getAppContext(),R.anim.slid_down);

    Animation slideUpAnim =
            AnimationUtils.loadAnimation(MyApplication.getAppContext(), R.anim.slid_up);

    /**
     * Created in onCreateView; onResume registers it at most once and onPause unregisters it.
     */
    BoardsRefreshReceiver refreshReceiver = null;
    // Indicate if the receiver is registered or not
    Boolean receiverRegistered = false;

    /**
     * Opens an untitled chooser dialog. Create and join first open their own input dialogs and
     * then cancel this one, so the chooser never stays behind them; a failure while cancelling is
     * only printed.
     */
    private void showGroupMenu() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.groups_menu_window);

        Button btnCreate = (Button) dialog.findViewById(R.id.btnCreateGroup);
        Button btnJoin = (Button) dialog.findViewById(R.id.btnJoinGroup);
        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);

        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCreateGroupDialog();

                try {
                    dialog.cancel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        btnJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showJoinGroupDialog();

                try {
                    dialog.cancel();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel goes through a worker thread only to post the dismissal back through
                // handler, so the dialog closes on a later pass of the main loop rather than
                // inside the click callback.
                new Thread(new Runnable() {
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                try {
                                    dialog.cancel();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    }
                }).start();
            }
        });
        dialog.show();
    }

    /**
     * Prompts for a group name and sends it to createGroup on a worker thread while a progress
     * dialog blocks input. On success it hides the keyboard, shows status.value and reloads so the
     * new group appears; on failure it shows status.text.
     */
    private void showCreateGroupDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(
                new android.view.ContextThemeWrapper( getActivity() , R.style.AlertDialogCustom));
        final EditText input = new EditText(getActivity());
        input.setTextColor( getResources().getColor( R.color.siyah_up ) );
        input.setHint(getResources().getString(R.string.create_group_place_holder));
        alert.setMessage(getResources().getString(R.string.create_group_info));
        alert.setTitle(getResources().getString(R.string.create_group_title));

        alert.setView(input);

        alert.setPositiveButton(getResources().getString(R.string.create_group_ok),
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                final String text = input.getText().toString();

                // Empty input closes the dialog without a request; one character is enough here,
                // unlike the join dialog.
                if(text != null && text.length() > 0)
                {
                    // Indeterminate and not cancelable, so it stays up until the posted result
                    // dismisses it.
                    final ProgressDialog progress = ProgressDialog.show(getActivity(), "",
                            getResources().getString(R.string.sending), true, false);

                    new Thread(new Runnable() {
                        public void run() {
                            final StatusInfo status = boardRepository
                                    .createBoard( text );

                            handler.post(new Runnable() {
                                public void run() {
                                    // Dismissal errors are swallowed so the outcome is still shown
                                    // even if the progress window is already gone.
                                    try {
                                        progress.dismiss();
                                    } catch (Exception ex) { }

                                    if(status.success) {
                                        AppUtils.hideKeyboard(getActivity());
                                        AppUtils.showAlertDialog(getActivity(), status.value);

                                        loadBoards();
                                    }
                                    else {
                                        AppUtils.showAlertDialog(getActivity(), status.text);
                                    }
                                }
                            });
                        }
                    }).start();
                }
            }
        });

        alert.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        alert.show();
    }

    /**
     * Same flow as showCreateGroupDialog, but the centered input is sent to joinGroup, and only
     * text of three or more characters is sent.
     */
    private void showJoinGroupDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(
                new android.view.ContextThemeWrapper( getActivity() , R.style.AlertDialogCustom));
        final EditText input = new EditText(getActivity());
        input.setTextColor( getResources().getColor( R.color.siyah_up ) );
        input.setHint(getResources().getString(R.string.join_group_place_holder));
        input.setTextAlignment(EditText.TEXT_ALIGNMENT_CENTER);
        alert.setMessage(getResources().getString(R.string.join_group_info));
        alert.setTitle(getResources().getString(R.string.join_group_title));

        alert.setView(input);

        alert.setPositiveButton(getResources().getString(R.string.join_group_ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        final String text = input.getText().toString();

                        // For example, "ab" (length 2) is dropped without a message, while "abc"
                        // is sent.
                        if(text != null && text.length() > 2)
                        {
                            final ProgressDialog progress = ProgressDialog.show(getActivity(), "",
                                    getResources().getString(R.string.sending), true, false);

                            new Thread(new Runnable() {
                                public void run() {
                                    final StatusInfo status = boardRepository
                                            .joinGroup( text );

                                    handler.post(new Runnable() {
                                        public void run() {
                                            try {
                                                progress.dismiss();
                                            } catch (Exception ex) { }

                                            if(status.success) {
                                                AppUtils.hideKeyboard(getActivity());
                                                AppUtils.showAlertDialog(getActivity(), status.value);

                                                loadBoards();
                                            }
                                            else {
                                                AppUtils.showAlertDialog(getActivity(), status.text);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                });

        alert.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });

        alert.show();
    }

    /**
     * Marks loading and starts the spinner, fetches regions for tabIndex off the main thread, then
     * applies the result through handler. regionType "1" selects the group view: the no-groups empty
     * text, with only the group item shown. Any other regionType clears the empty text and shows
     * search, and shows new entry only when entryEnable is "1". In both cases the rows are replaced with
     * campusData.children, and the loading flag and spinner are cleared last.
     */
    public void loadBoards() {
        loading = true;
        refreshLayout.setRefreshing(true);
        final int load = ++loadCount;

        new Thread(new Runnable() {
            public void run() {
                // Kept apart until the posted runnable stores it, so each load applies its own
                // result.
                final MenuNode result = boardRepository.loadRegions( String.valueOf(tabIndex) );
                
                handler.post(new Runnable() {
                    public void run() {
                        // A later load supersedes this one, and a detached fragment has no screen
                        // to update.
                        if (load != loadCount || getActivity() == null) {
                            return;
                        }
                        campusData = result;

                        if (campusData.regionType.equals("1")) {
                            emptyView.setText(getActivity().getResources().getString(R.string.no_records_groups));

                            if(groupMenuItem != null) {
                                groupMenuItem.setVisible(true);
                            }

                            if(newEntryItem != null) {
                                newEntryItem.setVisible(false);
                            }

                            if(searchItem != null) {
                                searchItem.setVisible(false);
                            }
                        }
                        else
                        {
                            emptyView.setText("");

                            if(groupMenuItem != null) {
                                groupMenuItem.setVisible(false);
                            }

                            if(searchItem != null) {
                                searchItem.setVisible(true);
                            }

                            if(newEntryItem != null) {
                                if (campusData.entryEnable.equals("1")) {
                                    newEntryItem.setVisible(true);
                                }
                                else
                                {
                                    newEntryItem.setVisible(false);
                                }
                            }
                        }

                        // clear and addAll keep the same list instance the adapter was given, so
                        // notifyDataSetChanged is enough to redraw.
                        boards.clear();
                        boards.addAll(campusData.children);

                        if (boardsAdapter == null) {
                            boardsAdapter = new BoardAdapter(
                                    getActivity(),
                                    boards
                            );
                            boardsList.setAdapter(boardsAdapter);
                        }
                        boardsAdapter.notifyDataSetChanged();

                        loading = false;
                        refreshLayout.setRefreshing(false);
                    }
                });
            }
        }).start();
    }

    /**
     * Inflates the board layout and wires the list, empty view, swipe refresh, long-click
     * favorites and tab buttons. It fetches nothing itself; the first load waits for setUserVisibleHint.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.board, container, false);

        setHasOptionsMenu(true);

        // Built here so onResume can register it.
        refreshReceiver = new BoardsRefreshReceiver();

        boardsList = (ListView) rootView.findViewById(R.id.lstCampuses);
        boardsList.setOnItemClickListener(this);
        emptyView = (TextView) rootView.findViewById(R.id.empty);
        emptyView.setTextColor(getResources().getColor( R.color.chat_mavi));
        emptyView.setTypeface(MyApplication.getRobotoRegular());
        // The list shows this view by itself whenever it has no rows, using the text loadBoards
        // last chose.
        boardsList.setEmptyView(emptyView);

        boardsList.setLongClickable(true);
        // Toggles a favorite. Nodes whose code contains "-" are ignored. favorite "0" adds the node
        // and shows a confirmation naming it; any other value removes it. The list then reloads to
        // show the new favorite flag. Returning true consumes the long press.
        boardsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // Ignored while a load runs, so a second add or remove is not issued before the
                // list shows the first.
                if(!loading) {
                    MenuNode node = boards.get(position);
                    if (node.code.contains("-")) {
                        return true;
                    }

                    if (node.favorite.equals("0")) {
                        boardRepository.addFavorite(node);
                        AppUtils.showAlertDialog(getActivity(),
                                String.format(getResources().getString(R.string.added_favorite) ,node.name) );
                    }
                    else
                    {
                        boardRepository.removeFavorite(node);
                    }

                    loadBoards();
                }
                return true;
            }
        });

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.container);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                R.color.kirmizi_logo,
                R.color.koyu_mavi,
                R.color.kirmizi_logo,
                R.color.koyu_mavi);

        boardsList.setOnScrollListener(this);
        bottomButtons = (LinearLayout)rootView.findViewById(R.id.viewBottomButtons);
        secondTabButton = (Button)rootView.findViewById(R.id.btnSecond);
        firstTabButton = (Button)rootView.findViewById(R.id.btnFirst);

        secondTabButton.setTypeface(MyApplication.getRobotoRegular());
        firstTabButton .setTypeface(MyApplication.getRobotoRegular());

        // An empty second-tab title means only one tab exists, so the bar is hidden; both titles
        // are applied only when a second title exists.
        String firstTitle = AppUtils.getPreference("board_first_tab");
        String secondTitle = AppUtils.getPreference("board_second_tab");

        if(!secondTitle.equals("")) {
            firstTabButton.setText(firstTitle);
            secondTabButton.setText(secondTitle);
        }
        else {
            bottomButtons.setVisibility(View.GONE);
        }

        // Colors the chosen button with the logo color, grays the other and reloads for that tab
        // index. Errors are printed and ignored.
        secondTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    secondTabButton.setTextColor(getActivity().getResources().getColor(R.color.kirmizi_logo));
                    firstTabButton.setTextColor( getActivity().getResources().getColor(R.color.gri));

                    selectTab(1);

                } catch (Exception ex) { ex.printStackTrace(); }
            }
        });

        firstTabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    secondTabButton.setTextColor( getActivity().getResources().getColor(R.color.gri));
                    firstTabButton.setTextColor( getActivity().getResources().getColor(R.color.kirmizi_logo));

                    selectTab(0);
                } catch (Exception ex) { ex.printStackTrace(); }

            }
        });

        tracker = ((MyApplication)getActivity().getApplication()).getTracker();

        return rootView;
    }

    /**
     * Swipe refresh rereads both tab titles first, since the preferences may have changed since
     * onCreateView. It shows the bar again when a second title now exists, and then reloads.
     */
    @Override
    public void onRefresh() {
        String firstTitle = AppUtils.getPreference("board_first_tab");
        String secondTitle = AppUtils.getPreference("board_second_tab");

        if (!secondTitle.equals("")) {
            firstTabButton.setText(firstTitle);
            secondTabButton.setText(secondTitle);
            bottomButtons.setVisibility(View.VISIBLE);
        } else {
            bottomButtons.setVisibility(View.GONE);
        }
        loadBoards();
    }

    /**
     * Hides all three items, then reveals them from the last campusData with the same rules as
     * loadBoards, so a menu built after a load still matches the data.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);

        searchItem = menu.findItem(R.id.search);
        newEntryItem = menu.findItem(R.id.newBoardEntry);
        groupMenuItem = menu.findItem(R.id.groupMemu);

        searchItem.setVisible(false);
        newEntryItem.setVisible(false);
        groupMenuItem.setVisible(false);

        if(campusData.regionType.equals("1")) {
            groupMenuItem.setVisible(true);
        }
        else {
            searchItem.setVisible(true);
            if(campusData.entryEnable.equals("1")) {
                newEntryItem.setVisible(true);
            }
        }

    }

    /**
     * Returns true only for the three items handled here. Search opens SearchBoardsActivity with
     * function_name search_board, new entry opens NewBoardsEntryActivity, and the group item opens
     * the chooser dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        if (item.getItemId() == R.id.search) {
            handled = true;
            Intent intent = new Intent(getActivity() , SearchBoardsActivity.class);
            intent.putExtra("function_name", "search_board");
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.newBoardEntry) {
            handled = true;
            Intent intent = new Intent(getActivity() , NewBoardsEntryActivity.class);
            startActivity(intent);
        }
        else if (item.getItemId() == R.id.groupMemu) {
            handled = true;
            showGroupMenu();
        }

        return handled;
    }

    /**
     * Stores the index that the next loadBoards reads, then reloads at once; any exception is
     * printed.
     */
    public void selectTab(int position) {
        try{
            tabIndex = position;
            loadBoards();
        } catch (Exception ex) { ex.printStackTrace(); }

    }

    /**
     * The first time isVisibleToUser is true, this starts the initial load; later visibility
     * changes only log.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Log.d(MyApplication.logTag, "BoardsFragment is now visible");

            if (!loaded) {
                loaded = true;
                loadBoards();
            }
        }
    }

    /**
     * Opens the posts screen for a board whose code parses to a positive integer, passing the code
     * as region_id. It sets the static_top_post_changed preference to yes first. A code of zero or
     * below opens nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position,
                            long id) {
        MenuNode data = (MenuNode)parent.getAdapter().getItem(position);
        if( Integer.valueOf(data.code).intValue() > 0) {
            AppUtils.putPreference("static_top_post_changed", "yes");
            Intent intent = new Intent(getActivity() , PostsFragmentActivity.class);
            intent.putExtra("function_name", "campus_posts");
            intent.putExtra( "region_id" , data.code );
            startActivity(intent);
        }
    }

    public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * The first visible position from the previous scroll-state change; comparing it with the
     * current one gives the scroll direction.
     */
    int lastFirstVisible = 0;

    // Hides the bottom tab buttons while scrolling down and shows them again while scrolling up
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Acts only when a second tab exists and the event comes from the board list. Example: the
        // first visible row goes from 3 to 7, so the bar slides down and hides; going from 7 back
        // to 2 slides it up; equal positions change nothing. The visibility checks stop the
        // animation from replaying when the bar is already in that state.
        if( !AppUtils.getPreference("board_second_tab").equals("") && view.getId() == boardsList.getId()) {

            final int currentFirstVisible = boardsList.getFirstVisiblePosition();

            if (currentFirstVisible > lastFirstVisible) {
                if (bottomButtons.getVisibility() != View.GONE) {

                    bottomButtons.clearAnimation();
                    bottomButtons.startAnimation(slideDownAnim);
                    bottomButtons.setVisibility(View.GONE);
                }

            } else if (currentFirstVisible < lastFirstVisible) {

                if (bottomButtons.getVisibility() != View.VISIBLE) {

                    bottomButtons.clearAnimation();
                    bottomButtons.startAnimation(slideUpAnim);
                    bottomButtons.setVisibility(View.VISIBLE);
                }
            }

            lastFirstVisible = currentFirstVisible;
        }
    }

    /**
     * Calls the tracker with a label built from the class's simple name, then registers the
     * refresh receiver; the flag blocks a second registration if onResume runs again before onPause.
     */
    @Override
	public void onResume() {
		super.onResume();
		
		tracker.setScreenName("Android " + getClass().getSimpleName());
		tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build()) ;			

    	if(!receiverRegistered) {
        	getActivity().registerReceiver(refreshReceiver, new IntentFilter("com.jalnono.broadcast.refresh"));
        	receiverRegistered = true;
    	}
	}

    /**
     * Unregisters only when registered, so running onPause twice, or before onResume, does not unregister a
     * receiver that is not registered.
     */
    @Override
    public void onPause() {
        super.onPause();

    	if(receiverRegistered) {
        	getActivity().unregisterReceiver(refreshReceiver);
        	receiverRegistered = false;
    	}
    }

    /**
     * Reloads boards on the refresh broadcast only when the action bar's selected tab is at
     * position 1; any exception along the way is printed and ignored.
     */
    public class BoardsRefreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
	    	try {
		        if (intent.getAction().equalsIgnoreCase("com.jalnono.broadcast.refresh")) {

		        	if(getActivity().getActionBar().getSelectedTab().getPosition() == 1) {
		        		loadBoards();
		        	}
		        }
	    	} catch (Exception ex) {ex.printStackTrace();}
		}
    }
}
