/*
 * Lists chat conversations fetched through ChatDao in a swipe-refreshable list, and the menu
 * offers a chat on/off toggle and a VIP screen. loadChats fetches on a worker thread and applies
 * the result through handler. It either refills the shared chats list behind the adapter or shows
 * the returned error. The first load waits for setUserVisibleHint, or for the view when
 * the page was marked visible before it. After that, swipe, the refresh
 * broadcast and coming back after a chat was tapped (through refreshOnResume, checked in onResume) all
 * reload. The chat_enable preference drives both the toggle dialog's text and the menu item's
 * title.
 */
package com.jalnono;

import android.app.AlertDialog;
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnono.adapter.ChatAdapter;
import com.jalnono.api.ChatDao;
import com.jalnono.model.ListingNode;
import com.jalnono.model.StatusInfo;
import com.jalnono.util.AppUtils;

import java.util.ArrayList;

public class ChatsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener {

    /**
     * Created in onCreateView and given to the adapter; loadChats clears and refills this same
     * instance.
     */
    ArrayList<ListingNode> chats;
    ChatAdapter chatsAdapter;

    private com.google.android.gms.analytics.Tracker tracker;
    private SwipeRefreshLayout refreshLayout;
    private ListView chatsList;
    private MenuItem enableChatItem;

    private Handler handler = new Handler();
    private ChatDao chatRepository = new  ChatDao();
    /**
     * Replaced by each fetch; an empty error marks a successful result.
     */
    private ListingNode chatsData = new ListingNode();

    // Receiver and its flag
    ChatsRefreshReceiver refreshReceiver = null;
    // Indicate if the receiver is registered or not
    Boolean receiverRegistered = false;
    // Flag indicating that whether we need to refresh the list or not
    Boolean refreshOnResume = false;

    /**
     * Builds the title and button text from the chat_enable preference: "1" reads as enabled,
     * anything else as disabled. Confirming calls enableChat on a worker thread while a progress
     * dialog that cannot be cancelled is shown. On success only the menu title is refreshed from
     * the preference; on failure status.text is shown when it is not empty.
     */
    private void showChatToggleDialog() {
        String chatMessage;
        String buttonMessage;
        String chatStatus = AppUtils.getPreference("chat_enable");

        chatMessage = getResources().getString(R.string.chat_disabled);
        buttonMessage = getResources().getString(R.string.enable_chat);

        if( chatStatus.equals("1")) {
            chatMessage = getResources().getString(R.string.chat_enabled);
            buttonMessage = getResources().getString(R.string.disable_chat);
        }

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(
                new android.view.ContextThemeWrapper( getActivity() , R.style.AlertDialogCustom));
        builder.setTitle(chatMessage);
        builder.setMessage(getResources().getString(R.string.chat_feature_info));

        builder.setNegativeButton(getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.setPositiveButton(buttonMessage, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                final ProgressDialog progress = ProgressDialog.show(getActivity(), "",
                        getResources().getString(R.string.loading), true, false);

                new Thread(new Runnable() {
                    public void run() {
                        final StatusInfo status = chatRepository.enableChat();

                        handler.post(new Runnable() {
                            public void run() {
                                try {
                                    progress.dismiss();
                                } catch (Exception ex) {
                                }

                                if(status.success) {
                                    updateChatMenuTitle();
                                }
                                else if(!status.text.isEmpty()) {
                                    AppUtils.showAlertDialog(getActivity(), status.text);
                                }
                            }
                        });
                    }
                }).start();
            }
        });
        builder.show();
    }

    /**
     * Treats a missing preference as enabled and stores "1" so later reads agree, then titles the
     * item on for "1" and off otherwise. It needs enableChatItem, which only onCreateOptionsMenu
     * sets.
     */
    private void updateChatMenuTitle() {
        String chatStatus = AppUtils.getPreference("chat_enable");
        if(chatStatus.equals("")) {
            chatStatus = "1";
            AppUtils.putPreference("chat_enable", "1");
        }

        if(chatStatus.equals("1")) {
            enableChatItem.setTitle(getResources().getString(R.string.on));
        }
        else {
            enableChatItem.setTitle(getResources().getString(R.string.off));
        }
    }

    /**
     * Scrolls to the top and starts the spinner before fetching. With an empty error, the rows are
     * replaced in the same list and the adapter is created on first use; otherwise the error is
     * shown as a dialog and the current rows stay. The spinner stops in both cases.
     */
    public void loadChats() {
        chatsList.setSelection(0);
        refreshLayout.setRefreshing(true);

        new Thread(new Runnable() {
            public void run() {
                chatsData = chatRepository.getChats();

                handler.post(new Runnable() {
                    public void run() {

                        if(chatsData.error.equals(""))
                        {
                            chats.clear();
                            chats.addAll(chatsData.children);

                            if (chatsAdapter == null) {
                                chatsAdapter = new ChatAdapter(
                                        getActivity(),
                                        chats
                                );
                                chatsList.setAdapter(chatsAdapter);
                            }
                            chatsAdapter.notifyDataSetChanged();
                        }
                        else {
                            AppUtils.showAlertDialog(getActivity(), chatsData.error);
                        }

                        refreshLayout.setRefreshing(false);
                    }
                });
            }
        }).start();
    }

    /**
     * Wires the list, empty view and swipe refresh, and fetches only when the page is already visible
     * and not loaded yet. When getUserVisibleHint() returns true, it attaches an adapter over the
     * still-empty list right away, so the list has one before the first load.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.chats_activity, container, false);

        setHasOptionsMenu(true);

        refreshReceiver = new ChatsRefreshReceiver();
        chatsList = (ListView) rootView.findViewById(R.id.listChat);
        chatsList.setOnItemClickListener(this);
        TextView emptyView = (TextView) rootView.findViewById(R.id.empty);
        chatsList.setEmptyView(emptyView);

        chats = new ArrayList<ListingNode>();
        // A new view gets a new adapter over the new list, never the one left over the old list.
        chatsAdapter = null;

        if (getUserVisibleHint()) {
            if(chatsAdapter == null) {
                chatsAdapter = new ChatAdapter(
                        getActivity(),
                        chats
                );
                chatsList.setAdapter(chatsAdapter);
            }

            chatsAdapter.notifyDataSetChanged();
        }

        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.container);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(
                R.color.kirmizi_logo,
                R.color.koyu_mavi,
                R.color.kirmizi_logo,
                R.color.koyu_mavi);

        tracker = ((MyApplication)getActivity().getApplication()).getTracker();

        // The pager may mark this page visible before its view exists; the first load starts here
        // then.
        if (getUserVisibleHint() && !loaded) {
            loaded = true;
            loadChats();
        }

        return rootView;
    }

    @Override
    public void onRefresh() {
        loadChats();
    }

    /**
     * Makes the VIP and chat toggle items visible in the shared main menu, and keeps
     * enableChatItem so updateChatMenuTitle can set the title from the preference.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);

        menu.findItem(R.id.vip).setVisible(true);
        enableChatItem = menu.findItem(R.id.enableChat);
        enableChatItem.setVisible(true);
        updateChatMenuTitle();
    }

    /**
     * Returns true only for the toggle and VIP items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        if (item.getItemId() == R.id.enableChat) {
            handled = true;
            showChatToggleDialog();
        }
        else if (item.getItemId() == R.id.vip) {
            handled = true;
            Intent intent = new Intent(getActivity() , VipActivity.class);
            startActivity(intent);
        }

        return handled;
    }

    /**
     * Lets setUserVisibleHint start the initial fetch only once per instance.
     */
    private boolean loaded = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Log.d(MyApplication.logTag, "BoardsFragment is now visible");

            if (!loaded && chatsList != null) {
                loaded = true;
                loadChats();
            }
        }
    }

    /**
     * Sets refreshOnResume first, so onResume reloads the list afterwards even when no screen opens. A
     * chat opens MessagesActivity only when its chatId parses to a positive integer, any other chatId
     * opens nothing; the whole ListingNode goes in the chat extra.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position,
                            long id) {
        refreshOnResume = true;

        ListingNode chat = (ListingNode) parent.getAdapter().getItem(position);
        try {
            if( Integer.valueOf(chat.chatId).intValue() > 0) {
                Intent intent = new Intent(getActivity() , MessagesActivity.class);
                intent.putExtra("chat", chat);
                startActivity(intent);
            }
        } catch (NumberFormatException ex) {}
    }

    /**
     * Calls the tracker with the class-name label, redraws the current rows and registers the
     * receiver once. If a chat was tapped, it clears the flag and reloads.
     */
    @Override
    public void onResume() {
        super.onResume();

        tracker.setScreenName("Android " + getClass().getSimpleName());
        tracker.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build()) ;

        if(chatsAdapter != null) {
            chatsAdapter.notifyDataSetChanged();
        }

        if(!receiverRegistered) {
            getActivity().registerReceiver(refreshReceiver, new IntentFilter("com.jalnono.broadcast.refresh"));
            receiverRegistered = true;
        }

        if(refreshOnResume) {
            refreshOnResume = false;
            loadChats();
        }
    }

    /**
     * Unregisters only when registered, keeping registration paired with onResume.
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
     * Listens for the same action as the boards receiver, but reloads only when the selected
     * action bar tab is at position 3; exceptions are printed and ignored.
     */
    public class ChatsRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equalsIgnoreCase("com.jalnono.broadcast.refresh")) {
                    if(getActivity().getActionBar().getSelectedTab().getPosition() == 3) {
                        loadChats();
                    }
                }
            } catch (Exception ex) {ex.printStackTrace();}
        }
    }
}
