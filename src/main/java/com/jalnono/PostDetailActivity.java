/*
 * Shows one post and its comments in a pull-to-refresh list, where row 0 holds the post and the
 * rows after it hold comments. Each network call runs on a new background thread and posts its
 * result through the shared handler back to the UI thread, where dialogs, the list and the menu
 * are updated. The post arrives either as a "feed" extra, shown at once and then refreshed
 * quietly, or only as a "rid" extra, loaded behind a progress dialog; both paths end in
 * reloadComments. Tapping a row or the menu opens option dialogs for report, delete, approve,
 * chat, group invite and share. A push receiver, registered in onResume and unregistered in
 * onPause, reloads comments for pushes about this post, and onPause copies counts back into the
 * posts list item.
 */
package com.jalnono;

import android.annotation.SuppressLint;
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
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.jalnono.adapter.FeedsAdapter;
import com.jalnono.api.BoardDao;
import com.jalnono.api.ChatDao;
import com.jalnono.api.CommentOperationsDao;
import com.jalnono.api.CommentsDao;
import com.jalnono.api.InAppActionsDao;
import com.jalnono.api.PostDetailDao;
import com.jalnono.api.PostOperationsDao;
import com.jalnono.api.SendCommentDao;
import com.jalnono.util.AppUtils;
import com.jalnono.model.MenuNode;
import com.jalnono.model.SortableItem;
import com.jalnono.model.StatusInfo;

import java.util.ArrayList;

/**
 * The activity is its own listener for swipe refresh, comment text changes, the send button and
 * list row taps; initViews and onCreate wire these, so each interface method below is called by
 * those views.
 */
@SuppressLint("InflateParams")
public class PostDetailActivity extends BaseActivity implements OnRefreshListener, TextWatcher, OnClickListener, OnItemClickListener {
    /**
     * Set in onCreate and used in onResume, which relies on onCreate having run first in the
     * activity lifecycle.
     */
    private com.google.android.gms.analytics.Tracker analytics;

    /**
     * Created on first need, either in onCreate when a "feed" extra exists or by the first result
     * of loadFeed or reloadComments; the null checks there keep a single adapter bound to the
     * comments list.
     */
    FeedsAdapter feedAdapter;
    private SwipeRefreshLayout refreshLayout;
    private ListView listView;
    /**
     * Backing list of the adapter, created in onCreate. After any full reload index 0 holds the
     * post and every later index a comment; it is only changed on the UI thread inside posted
     * runnables.
     */
    private ArrayList<SortableItem> comments;
    /**
     * Current post, replaced by loadFeed on its worker thread and read by the UI thread and other
     * worker threads (sendComment, deletePost, reportPost, approvePost).
     */
    private SortableItem feed;
    private SortableItem listFeed;
    /**
     * Both items stay null until onCreateOptionsMenu runs, which can happen after bindFeed, so
     * bindFeed checks deleteMenuItem before touching either item.
     */
    private MenuItem deleteMenuItem;
    private MenuItem reportMenuItem;
    private ImageButton sendButton;
    private EditText commentInput;

    /**
     * Built while the activity is constructed on the main thread, so every runnable posted to it
     * runs on the UI thread; worker threads use it to touch views and the comments list.
     */
    private Handler handler = new Handler();

    /**
     * Each of these objects is called only from the background threads started in this class, and
     * their calls return results synchronously to the thread that made them.
     */
    private CommentsDao commentFetcher = new CommentsDao();
    private ChatDao chatApi = new ChatDao();
    private BoardDao groupApi = new BoardDao();
    private SendCommentDao commentSender = new SendCommentDao();
    private PostOperationsDao postApi = new PostOperationsDao();
    private CommentOperationsDao commentApi = new CommentOperationsDao();
    private PostDetailDao feedApi = new PostDetailDao();
    private InAppActionsDao eventLogger = new InAppActionsDao();

    PushReceiver pushReceiver = null;
    /**
     * Tracks whether pushReceiver is registered, so onResume registers it once and onPause
     * unregisters it only when it was registered, keeping the two calls balanced.
     */
    Boolean receiverRegistered = false;

    /**
     * Cursor for comment fetching. "0" means a full reload: reloadComments then clears the list
     * down to the post. After any non-empty fetch it becomes the code of the first returned item,
     * and the next fetch passes it to getComments. It is reset to "0" after a comment is deleted.
     */
    private String lastCommentId = "0";

    /**
     * Passed to the ad view with setAdSizes in onCreate.
     */
    private com.google.android.gms.ads.AdSize[] adSizes = {com.google.android.gms.ads.AdSize.a, com.google.android.gms.ads.AdSize.g};

    /**
     * Inner class so it can read feed and call reloadComments. It is registered with
     * registerReceiver without a handler, so onReceive runs on the main thread.
     */
    public class PushReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                String action = intent.getAction();
                Log.e(MyApplication.logTag, "PostDetailActivity ReceiveMessages Action:" + action);
                // Matches the same action string as the IntentFilter registered in onResume.
                if (action.equalsIgnoreCase("com.jalnono.broadcast.push_received")) {
                    String pushRid = AppUtils.getPreference("push_received_rid");
                    // Reloads only when the pushed item id equals this post's code; pushes for
                    // other posts are still consumed below.
                    if (feed != null && pushRid.equals(feed.code)) {
                        reloadComments();
                    }
                    // The four push preferences are cleared whether or not the push matched this
                    // post, so a stored push is handled once by this screen. Any exception in
                    // onReceive, such as a null action, is printed and ignored.
                    AppUtils.putPreference("push_received_msg", "");
                    AppUtils.putPreference("push_received_rid", "");
                    AppUtils.putPreference("push_received_uid", "");
                    AppUtils.putPreference("push_received_type", "");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Confirms blocking a user, then calls blockUser on a background thread. On success
     * resultObject.value is shown, otherwise resultObject.text. Cancel is the positive button and
     * Block the negative one.
     */
    private void showBlockUserDialog(final String userId) {
        android.view.ContextThemeWrapper ctw = new android.view.ContextThemeWrapper(this, R.style.AlertDialogCustom);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctw);
        alertDialog.setTitle(getResources().getString(R.string.kampus_team));
        alertDialog.setMessage(getResources().getString(R.string.report_block_alert));
        alertDialog.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.block), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                final ProgressDialog progress;
                // Indeterminate and not cancelable, so the user cannot dismiss it; only the posted
                // runnable below dismisses it, and the empty catch ignores any exception dismiss
                // throws, for example when the activity window is already gone.
                progress = ProgressDialog.show(PostDetailActivity.this, "", getResources().getString(R.string.loading), true, false);
                new Thread(new Runnable() {
                    public void run() {
                        // Blocking call on this worker thread; its result is read only inside the
                        // runnable posted to the UI thread.
                        final StatusInfo resultObject = postApi.blockUser(userId);
                        handler.post(new Runnable() {
                            public void run() {
                                try {
                                    progress.dismiss();
                                } catch (Exception ee) {
                                }
                                if (resultObject.success) {
                                    AppUtils.showAlertDialog(PostDetailActivity.this, resultObject.value);
                                } else {
                                    AppUtils.showAlertDialog(PostDetailActivity.this, resultObject.text);
                                }
                            }
                        });
                    }
                }).start();
            }
        });
        alertDialog.show();
    }

    /**
     * Fetches the post by rid. With showProgress true (rid-only launch) it rebuilds the list with
     * the post at index 0 and binds an adapter if none exists. With showProgress false the list
     * still holds the intent's post until reloadComments, which with lastCommentId still "0"
     * clears it and puts the freshly loaded feed at index 0. Either way a successful load ends in
     * reloadComments; a failed one shows the error text and loads no comments.
     */
    private void loadFeed(final String rid, final boolean showProgress) {
        // Null when showProgress is false; the dismiss below is guarded by both showProgress and
        // the null check.
        final ProgressDialog progress =
                showProgress ? ProgressDialog.show(PostDetailActivity.this, "", getResources().getString(R.string.loading), true, false) : null;
        new Thread(new Runnable() {
            public void run() {
                final SortableItem resultObject = feedApi.getPostDetails(rid);
                // feed is replaced only when the response has no error. A non-empty error
                // is treated as an error text and shown at the end, while the earlier feed object
                // is kept.
                feed = resultObject.error.length() == 0 ? resultObject : feed;
                handler.post(new Runnable() {
                    public void run() {
                        if (showProgress) {
                            try {
                                if (progress != null) {
                                    progress.dismiss();
                                }
                            } catch (Exception ex) {
                            }
                        }

                        if (resultObject.error.length() == 0) {
                            // Gives the loaded post the same kind value onCreate gives the
                            // intent's post, so both launch paths hand the adapter a post with
                            // kind "2".
                            feed.kind = "2";
                            bindFeed(feed);
                            if (showProgress) {
                                comments.clear();
                                comments.add(feed);

                                if (feedAdapter == null) {
                                    feedAdapter = new FeedsAdapter(PostDetailActivity.this, comments);
                                    listView.setAdapter(feedAdapter);
                                } else {
                                    feedAdapter.notifyDataSetChanged();
                                }
                            }
                            reloadComments();
                        } else if (resultObject.error.length() > 0) {
                            AppUtils.showAlertDialog(PostDetailActivity.this, resultObject.error);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Applies the post to the options menu, action bar title and comment input. It only ever makes
     * menu items visible and never hides them. In the enabled branch it does not turn the send
     * button on; that is left to afterTextChanged once the input has text.
     */
    private void bindFeed(SortableItem feed) {
        if (deleteMenuItem != null) {
            if (feed != null) {
                // userId holds the author's user id. The owner gets Delete, and everyone else gets
                // Report.
                if (feed.userId.equals(AppUtils.getPreference("user_id"))) {
                    deleteMenuItem.setVisible(true);
                } else {
                    reportMenuItem.setVisible(true);
                }
            }
        }

        // Assumes nick is non-null whenever feed is; an empty nick falls back to the generic post
        // title.
        if (feed != null && feed.nick.length() > 0) {
            getActionBar().setTitle(feed.nick);
        } else {
            getActionBar().setTitle(getResources().getString(R.string.post));
        }

        // Only the exact value "0" disables commenting; null or any other value leaves the input
        // enabled.
        if (feed != null && feed.enabled != null && feed.enabled.equals("0")) {
            commentInput.setEnabled(false);
            commentInput.setHint(getResources().getString(R.string.comments_disabled));
            sendButton.setEnabled(false);
            sendButton.setImageResource(R.drawable.icon_sent_passive);
        } else {
            commentInput.setEnabled(true);
            commentInput.setHint(getResources().getString(R.string.write_something));
        }
    }

    /**
     * Must run before bindFeed and loadFeed, since both touch sendButton and commentInput. The
     * send button starts disabled with the passive icon until afterTextChanged sees text.
     */
    private void initViews() {
        listView = (ListView) findViewById(R.id.lstFeedComment);
        listView.setOnItemClickListener(this);

        sendButton = (ImageButton) findViewById(R.id.btnSendComment);
        sendButton.setOnClickListener(this);
        sendButton.setEnabled(false);
        sendButton.setImageResource(R.drawable.icon_sent_passive);

        commentInput = (EditText) findViewById(R.id.edtComment);
        commentInput.addTextChangedListener(this);
        commentInput.setTypeface(MyApplication.getRobotoRegular());
    }

    /**
     * Report flow for a comment row. Each of the five buttons maps to reasons "1" to "5"; the
     * fallback "0" is never sent, since the listener is attached only to those five buttons. The
     * report call's return value is ignored, and the block dialog for the comment's author follows
     * in every case.
     */
    private void showReportDialog(final SortableItem comment) {
        final Dialog reportDialog = new Dialog(PostDetailActivity.this);
        reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        reportDialog.setContentView(R.layout.report_reasons_window);

        TextView txtMessage = (TextView) reportDialog.findViewById(R.id.txtMessage);
        txtMessage.setText(comment.message);

        final Button btn1 = (Button) reportDialog.findViewById(R.id.btn1);
        final Button btn2 = (Button) reportDialog.findViewById(R.id.btn2);
        final Button btn3 = (Button) reportDialog.findViewById(R.id.btn3);
        final Button btn4 = (Button) reportDialog.findViewById(R.id.btn4);
        final Button btn5 = (Button) reportDialog.findViewById(R.id.btn5);
        OnClickListener onClickListener = new OnClickListener() {

            @Override
            public void onClick(View view) {
                String reason = "0";
                if (view == btn1) {
                    reason = "1";
                } else if (view == btn2) {
                    reason = "2";
                } else if (view == btn3) {
                    reason = "3";
                } else if (view == btn4) {
                    reason = "4";
                } else if (view == btn5) {
                    reason = "5";
                }

                final String selectedReason = reason;
                new Thread(new Runnable() {
                    public void run() {
                        // Runs on a worker thread; the dialog closes and the block prompt appears
                        // only after this call returns.
                        commentApi.reportComment(comment.code, selectedReason);
                        handler.post(new Runnable() {
                            public void run() {
                                try {
                                    reportDialog.dismiss();
                                } catch (Exception e) {
                                }
                                // comment.userId is the comment author's user id. The same field is
                                // compared with "user_id" to decide ownership.
                                showBlockUserDialog(comment.userId);
                            }
                        });
                    }
                }).start();
            }
        };

        btn1.setOnClickListener(onClickListener);
        btn2.setOnClickListener(onClickListener);
        btn3.setOnClickListener(onClickListener);
        btn4.setOnClickListener(onClickListener);
        btn5.setOnClickListener(onClickListener);

        Button btnCancel = (Button) reportDialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    reportDialog.dismiss();
                } catch (Exception e) {
                }
            }
        });

        reportDialog.show();
    }

    /**
     * Confirms and deletes one comment by its code. As in the other confirm dialogs, Cancel is the
     * positive button and Delete the negative one. When the call fails with empty text nothing is
     * shown.
     */
    private void showDeleteCommentDialog(final String commentId) {
        android.view.ContextThemeWrapper ctw = new android.view.ContextThemeWrapper(this, R.style.AlertDialogCustom);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctw);
        alertDialog.setTitle(getResources().getString(R.string.kampus_team));
        alertDialog.setMessage(getResources().getString(R.string.delete_post));
        alertDialog.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                final ProgressDialog progress;
                progress = ProgressDialog.show(PostDetailActivity.this, "", getResources().getString(R.string.loading), true, false);
                new Thread(new Runnable() {
                    public void run() {
                        final StatusInfo resultObject = commentApi.deleteComment(commentId);
                        handler.post(new Runnable() {
                            public void run() {
                                try {
                                    progress.dismiss();
                                } catch (Exception ee) {
                                }

                                // Reload from scratch so the deleted comment leaves the list.
                                if (resultObject.success) {
                                    lastCommentId = "0";
                                    reloadComments();
                                } else {
                                    if (!resultObject.text.isEmpty()) {
                                        AppUtils.showAlertDialog(PostDetailActivity.this, resultObject.text);
                                    }
                                }
                            }
                        });
                    }
                }).start();
            }
        });
        alertDialog.show();
    }

    /**
     * Fetches comments newer than lastCommentId and merges them into the list on the UI thread.
     * Example: with the cursor at "0" the list becomes [post]; a fetch returning [A, B, C] gives
     * [post, A, B, C] and the cursor becomes A.code. A later fetch with A.code returning [D]
     * inserts at index 1, giving [post, D, A, B, C] with the cursor at D.code. An empty fetch
     * leaves both the list and the cursor unchanged.
     */
    private void reloadComments() {
        try {
            // Shows the swipe spinner for every reload, including the ones started by sendComment,
            // loadFeed, the push receiver and comment deletion, not only for user swipes.
            refreshLayout.setRefreshing(true);

            new Thread(new Runnable() {
                public void run() {
                    // Reads feed from this worker thread, so the post used is the one current when
                    // the fetch starts.
                    final ArrayList<SortableItem> newComments = commentFetcher.getComments(feed, lastCommentId);
                    handler.post(new Runnable() {
                        public void run() {
                            try {
                                if (lastCommentId.equals("0")) {
                                    comments.clear();
                                    comments.add(feed);
                                }
                                if (newComments.size() > 0) {
                                    lastCommentId = newComments.get(0).code;
                                }
                                // Inserting at index 1 relies on the post already sitting at index
                                // 0; on a full reload the lines above put it there first.
                                comments.addAll(1, newComments);

                                if (feedAdapter == null) {
                                    feedAdapter = new FeedsAdapter(PostDetailActivity.this, comments);
                                    listView.setAdapter(feedAdapter);
                                } else {
                                    feedAdapter.notifyDataSetChanged();
                                }
                                // Scrolls to the top so the post and the rows just inserted after
                                // it are in view.
                                listView.setSelection(0);

                                refreshLayout.setRefreshing(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e(MyApplication.logTag, "FeedDetailsActivity - result getFeedCommentsFromServer handler e: " + e.toString());
                            }
                        }
                    });
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(MyApplication.logTag, "FeedDetailActivity - result getFeedCommentsFromServer thread e: " + e.toString());
        }
    }

    /**
     * Shows the outcome of a chat request. OK just closes the dialog, while the second button
     * opens VipActivity.
     */
    private void showChatResult(String message) {
        android.view.ContextThemeWrapper ctw = new android.view.ContextThemeWrapper(PostDetailActivity.this, R.style.AlertDialogCustom);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctw);
        alertDialog.setTitle(getResources().getString(R.string.kampus_team));
        alertDialog.setMessage(message);
        alertDialog.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.unlimited_chat), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(PostDetailActivity.this, VipActivity.class);
                startActivity(i);
            }
        });
        alertDialog.show();
    }

    /**
     * Sends the input text as a comment on the loaded post; nothing happens while feed is null or
     * its code is "0". The text is not checked here, because the send button is enabled only when
     * afterTextChanged sees a non-empty input.
     */
    private void sendComment() {
        if (feed != null && !feed.code.equals("0")) {
            final String text = commentInput.getText().toString();
            final ProgressDialog progress = ProgressDialog.show(PostDetailActivity.this, "", getResources().getString(R.string.sending), true, false);
            new Thread(new Runnable() {
                public void run() {
                    final StatusInfo resultObject = commentSender.sendComment(text, feed.code);
                    handler.post(new Runnable() {
                        public void run() {
                            try {
                                progress.dismiss();
                            } catch (Exception ee) {
                            }
                            if (resultObject.success) {
                                // Clearing the input also fires afterTextChanged, which disables
                                // the send button again.
                                commentInput.setText("");
                                // Uses the current cursor, so only comments newer than
                                // lastCommentId are fetched and inserted right after the post.
                                reloadComments();
                                AppUtils.hideKeyboard(PostDetailActivity.this);
                            } else {
                                AppUtils.showAlertDialog(PostDetailActivity.this, resultObject.text);
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Confirms and deletes the post itself. On success it stores "need_to_refresh" and
     * "scroll_to_top" as "yes" and closes this screen; on failure it shows the server text or,
     * when that is empty, the generic error string.
     */
    private void showDeletePostDialog() {
        android.view.ContextThemeWrapper ctw = new android.view.ContextThemeWrapper(this, R.style.AlertDialogCustom);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctw);
        alertDialog.setTitle(getResources().getString(R.string.kampus_team));
        alertDialog.setMessage(getResources().getString(R.string.delete_post));
        alertDialog.setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                final ProgressDialog progress;
                progress = ProgressDialog.show(PostDetailActivity.this, "", getResources().getString(R.string.loading), true, false);
                new Thread(new Runnable() {
                    public void run() {
                        // Reads feed.code on the worker thread, so feed must be set when Delete is
                        // pressed.
                        final StatusInfo resultObject = postApi.deletePost(feed.code);
                        handler.post(new Runnable() {
                            public void run() {
                                try {
                                    progress.dismiss();
                                } catch (Exception ee) {
                                }

                                if (resultObject.success) {
                                    AppUtils.putPreference("need_to_refresh", "yes");
                                    AppUtils.putPreference("scroll_to_top", "yes");
                                    finish();
                                } else {
                                    if (!resultObject.text.isEmpty()) {
                                        AppUtils.showAlertDialog(PostDetailActivity.this, resultObject.text);
                                    } else {
                                        AppUtils.showAlertDialog(PostDetailActivity.this, getResources().getString(R.string.error));
                                    }
                                }
                            }
                        });
                    }
                }).start();
            }
        });
        alertDialog.show();
    }

    /**
     * Options for the post itself, opened from the report menu item. Share and Chat are always
     * hidden. Report is always visible, and Delete or Approve depend on type and role.
     */
    private void showPostOptions() {
        final Dialog dialog = new Dialog(PostDetailActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.message_options_window);

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);

        final Button btnReport = (Button) dialog.findViewById(R.id.btnReport);
        final View btnReportSeperator = dialog.findViewById(R.id.btnReportSeperator);

        final Button btnDelete = (Button) dialog.findViewById(R.id.btnDelete);
        final View btnDeleteSeperator = dialog.findViewById(R.id.btnDeleteSeperator);

        final Button btnApprove = (Button) dialog.findViewById(R.id.btnApprove);
        final View btnApproveSeperator = dialog.findViewById(R.id.btnApproveSeperator);

        final Button btnShare = (Button) dialog.findViewById(R.id.btnShare);
        final View btnShareSeperator = dialog.findViewById(R.id.btnShareSeperator);

        final Button btnChat = (Button) dialog.findViewById(R.id.btnChat);
        final View btnChatSeperator = dialog.findViewById(R.id.btnChatSeperator);

        btnShare.setVisibility(View.GONE);
        btnShareSeperator.setVisibility(View.GONE);
        btnChat.setVisibility(View.GONE);
        btnChatSeperator.setVisibility(View.GONE);

        // Roles "1" and "2" count as admin in this dialog; onItemClick also accepts "3", but only
        // for choosing its title.
        String usrRole = AppUtils.getPreference("user_role");

        if (usrRole.equals("1") || usrRole.equals("2")) {
            txtTitle.setText(getResources().getString(R.string.admin_user));
        } else {
            txtTitle.setText(getResources().getString(R.string.post));
        }

        // Reads feed directly, so this dialog expects the post to be loaded.
        txtMessage.setText(feed.message);

        // For types "3", "2" and "5" the method returns before dialog.show, so no options dialog
        // appears at all.
        if (feed.type.equals("3") || feed.type.equals("2") || feed.type.equals("5")) {
            // No options dialog for posts with these types
            return;
        } else if (feed.type.equals("1")) {
            // For type "1" admins also get Approve. For any other type admins get Report and
            // Delete, and non-admins get only Report.
            if (usrRole.equals("1") || usrRole.equals("2")) {
                btnReport.setVisibility(View.VISIBLE);
                btnReportSeperator.setVisibility(View.VISIBLE);

                btnDelete.setVisibility(View.VISIBLE);
                btnDeleteSeperator.setVisibility(View.VISIBLE);

                btnApprove.setVisibility(View.VISIBLE);
                btnApproveSeperator.setVisibility(View.VISIBLE);
            } else {
                btnReport.setVisibility(View.VISIBLE);
                btnReportSeperator.setVisibility(View.VISIBLE);

                btnDelete.setVisibility(View.GONE);
                btnDeleteSeperator.setVisibility(View.GONE);

                btnApprove.setVisibility(View.GONE);
                btnApproveSeperator.setVisibility(View.GONE);
            }
        } else {
            if (usrRole.equals("1") || usrRole.equals("2")) {
                btnReport.setVisibility(View.VISIBLE);
                btnReportSeperator.setVisibility(View.VISIBLE);

                btnDelete.setVisibility(View.VISIBLE);
                btnDeleteSeperator.setVisibility(View.VISIBLE);

                btnApprove.setVisibility(View.GONE);
                btnApproveSeperator.setVisibility(View.GONE);
            } else {
                btnReport.setVisibility(View.VISIBLE);
                btnReportSeperator.setVisibility(View.VISIBLE);

                btnDelete.setVisibility(View.GONE);
                btnDeleteSeperator.setVisibility(View.GONE);

                btnApprove.setVisibility(View.GONE);
                btnApproveSeperator.setVisibility(View.GONE);
            }
        }
        // Listeners are attached after show; because this all runs on the UI thread, no button
        // click can be handled before this method returns.
        dialog.show();

        btnReport.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Building the report dialog is posted as a later UI-thread task, after the
                // options dialog has been dismissed.
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                        // Same reason picker as showReportDialog, but the report goes to
                        // reportPost with the post's code instead of a comment code.
                        final Dialog reportDialog = new Dialog(PostDetailActivity.this);
                        reportDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        reportDialog.setContentView(R.layout.report_reasons_window);

                        TextView txtMessage = (TextView) reportDialog.findViewById(R.id.txtMessage);
                        txtMessage.setText(feed.message);

                        final Button btn1 = (Button) reportDialog.findViewById(R.id.btn1);
                        final Button btn2 = (Button) reportDialog.findViewById(R.id.btn2);
                        final Button btn3 = (Button) reportDialog.findViewById(R.id.btn3);
                        final Button btn4 = (Button) reportDialog.findViewById(R.id.btn4);
                        final Button btn5 = (Button) reportDialog.findViewById(R.id.btn5);
                        OnClickListener onClickListener = new OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                String reason = "0";
                                if (view == btn1) {
                                    reason = "1";
                                } else if (view == btn2) {
                                    reason = "2";
                                } else if (view == btn3) {
                                    reason = "3";
                                } else if (view == btn4) {
                                    reason = "4";
                                } else if (view == btn5) {
                                    reason = "5";
                                }

                                // Copied into a final local so the worker thread below can capture
                                // the chosen reason.
                                final String selectedReason = reason;
                                new Thread(new Runnable() {
                                    public void run() {
                                        postApi.reportPost(feed.code, selectedReason);
                                        handler.post(new Runnable() {
                                            public void run() {
                                                try {
                                                    reportDialog.dismiss();
                                                } catch (Exception e) {
                                                }
                                                // After a post report is sent, the user is offered
                                                // to block the post's author, identified by userId.
                                                // This happens whatever the report call returned.
                                                showBlockUserDialog(feed.userId);
                                            }
                                        });
                                    }
                                }).start();
                            }
                        };

                        btn1.setOnClickListener(onClickListener);
                        btn2.setOnClickListener(onClickListener);
                        btn3.setOnClickListener(onClickListener);
                        btn4.setOnClickListener(onClickListener);
                        btn5.setOnClickListener(onClickListener);

                        Button btnCancel = (Button) reportDialog.findViewById(R.id.btnCancel);
                        btnCancel.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                try {
                                    reportDialog.dismiss();
                                } catch (Exception e) {
                                }
                            }
                        });

                        reportDialog.show();
                    }
                });
            }
        });

        // Unlike showDeletePostDialog, this deletes at once with no confirmation and no progress
        // dialog. The options dialog stays open until the result arrives.
        btnDelete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    public void run() {
                        // The result is logged on the worker thread before being handled on the UI
                        // thread.
                        final StatusInfo resultObject = postApi.deletePost(feed.code);
                        Log.e(MyApplication.logTag, "FeedDetailActivity - deletePost() - resultObject : " + resultObject);
                        handler.post(new Runnable() {
                            public void run() {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                }
                                if (resultObject.success) {
                                    AppUtils.putPreference("need_to_refresh", "yes");
                                    AppUtils.putPreference("scroll_to_top", "yes");
                                    finish();
                                } else {
                                    if (!resultObject.text.isEmpty()) {
                                        AppUtils.showAlertDialog(PostDetailActivity.this, resultObject.text);
                                    } else {
                                        AppUtils.showAlertDialog(PostDetailActivity.this, getResources().getString(R.string.error));
                                    }
                                }
                            }
                        });
                    }
                }).start();
            }
        });

        // Shown only to admins on type "1" posts. Success is handled like a delete: the two
        // refresh flags are stored as "yes" and the screen closes.
        btnApprove.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    public void run() {
                        final StatusInfo resultObject = postApi.approvePost(feed.code);
                        Log.e(MyApplication.logTag, "FeedDetailActivity - btnApprove() - resultObject : " + resultObject);
                        handler.post(new Runnable() {
                            public void run() {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                }
                                if (resultObject.success) {
                                    AppUtils.putPreference("need_to_refresh", "yes");
                                    AppUtils.putPreference("scroll_to_top", "yes");
                                    finish();
                                } else {
                                    if (!resultObject.text.isEmpty()) {
                                        AppUtils.showAlertDialog(PostDetailActivity.this, resultObject.text);
                                    } else {
                                        AppUtils.showAlertDialog(PostDetailActivity.this, getResources().getString(R.string.error));
                                    }
                                }
                            }
                        });
                    }
                }).start();
            }
        });

        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Lets the post author add a commenter to one of the groups returned by loadInviteGroups.
     * authorId is the commenter's userId.
     */
    private void showGroupInviteDialog(final MenuNode tree, final String authorId) {
        android.view.ContextThemeWrapper ctw = new android.view.ContextThemeWrapper(this, R.style.AlertDialogCustom);
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctw);

        // Slot 0 holds a prompt, so group child i sits at spinner position i + 1. Example:
        // children [X, Y] give items [prompt, X, Y]; picking Y gives position 2, and
        // children.get(1) is Y.
        String[] items = new String[tree.children.size() + 1];
        items[0] = getResources().getString(R.string.group_select);
        for (int i = 0; i < tree.children.size(); i++) {
            items[i + 1] = tree.children.get(i).name;
        }
        final Spinner spin = new Spinner(this);
        spin.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item_groups, items));

        alertDialog.setMessage(getResources().getString(R.string.group_invite_alert_info));
        alertDialog.setTitle(getResources().getString(R.string.group_add));
        alertDialog.setView(spin);
        alertDialog.setPositiveButton(getResources().getString(R.string.group_add), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                final int selectedIndex = spin.getSelectedItemPosition();
                // Position 0 is the prompt, so pressing Add without choosing a group closes the
                // dialog and sends nothing.
                if (selectedIndex > 0) {
                    final ProgressDialog progress;
                    progress = ProgressDialog.show(PostDetailActivity.this, "", getResources().getString(R.string.loading), true, false);
                    new Thread(new Runnable() {
                        public void run() {
                            final StatusInfo resultObject = groupApi.addUserToGroup(tree.children.get(selectedIndex - 1).code, authorId);
                            handler.post(new Runnable() {
                                public void run() {
                                    try {
                                        progress.dismiss();
                                    } catch (Exception ee) {
                                    }
                                    if (resultObject.success) {
                                        AppUtils.hideKeyboard(PostDetailActivity.this);
                                        AppUtils.showAlertDialog(PostDetailActivity.this, resultObject.value);
                                    } else {
                                        AppUtils.showAlertDialog(PostDetailActivity.this, resultObject.text);
                                    }
                                }
                            });
                        }
                    }).start();
                }
            }
        });
        // The empty listener still closes the dialog, because AlertDialog buttons dismiss it after
        // their listener runs.
        alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

    @Override
    public void onRefresh() {
        reloadComments();
        AppUtils.hideKeyboard(PostDetailActivity.this);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() <= 0) {
            sendButton.setEnabled(false);
            sendButton.setImageResource(R.drawable.icon_sent_passive);
        } else {
            sendButton.setEnabled(true);
            sendButton.setImageResource(R.drawable.icon_sent_active);
        }
    }

    /**
     * Required by TextWatcher; only afterTextChanged is used.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            sendComment();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feed_detail);
        pushReceiver = new PushReceiver();

        getActionBar().setHomeButtonEnabled(true);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        // Placeholder title shown until bindFeed sets the post's nick or the default post title.
        getActionBar().setTitle("...");

        initViews();

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.container);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.kirmizi_logo, R.color.koyu_mavi, R.color.kirmizi_logo, R.color.koyu_mavi);

        // Any exception from reading the extras or the posts list lands in the catch below and is
        // only logged, leaving the screen with whatever was set before the failure.
        try {
            // position indexes into the posts list's subItems. It is used only to write values
            // back in onPause.
            if (getIntent().hasExtra("position")) {
                int pos = getIntent().getExtras().getInt("position");
                if (PostsFragment.response != null) {
                    listFeed = PostsFragment.response.subItems.get(pos);
                }
            }

            comments = new ArrayList<SortableItem>();
            // The "feed" extra, when present, is cast to SortableItem; without it the "rid" extra
            // is used.
            feed = (SortableItem) getIntent().getExtras().get("feed");

            if (feed != null) {
                // The intent's post is shown right away as row 0, and loadFeed then refreshes it
                // without a progress dialog.
                feed.kind = "2";
                bindFeed(feed);
                comments.add(feed);

                feedAdapter = new FeedsAdapter(PostDetailActivity.this, comments);
                listView.setAdapter(feedAdapter);
                loadFeed(feed.code, false);
            } else {
                String rid = getIntent().getExtras().getString("rid");
                // An empty rid starts no load, so the list and title stay as first set.
                if (rid.length() > 0) {
                    loadFeed(rid, true);
                }
            }
        } catch (Exception ex) {
            Log.e(MyApplication.logTag, "FeedDetailActivity - onCreate - feed error : " + ex.toString());
        }

        // Keeps the soft keyboard hidden when the screen opens.
        AppUtils.setKeyboardAlwaysHidden(this);

        analytics = ((MyApplication) getApplication()).getTracker();

        PublisherAdView adView = (PublisherAdView) this.findViewById(R.id.adView);
        adView.setAdSizes(adSizes);
        // The ad is requested only when the "post_detail_ad" preference is exactly "1"; otherwise
        // the container gets 60 pixels of bottom padding instead.
        if (AppUtils.getPreference("post_detail_ad").equals("1")) {
            adView.loadAd(new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder().build());
        } else {
            this.findViewById(R.id.container).setPadding(0, 0, 0, 60);
        }
    }

    /**
     * Repeats bindFeed's ownership check because the menu may be created after bindFeed ran in
     * onCreate; whichever of the two runs last with both feed and the menu set decides which item
     * shows. Any exception is printed, and the super call's result is returned.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        try {
            getMenuInflater().inflate(R.menu.main, menu);
            deleteMenuItem = menu.findItem(R.id.deletePost);
            reportMenuItem = menu.findItem(R.id.reportPost);

            if (feed != null) {
                if (feed.userId.equals(AppUtils.getPreference("user_id"))) {
                    deleteMenuItem.setVisible(true);
                } else {
                    reportMenuItem.setVisible(true);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final SortableItem item = (SortableItem) parent.getAdapter().getItem(position);

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.message_options_window);

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txtTitle);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.txtMessage);

        final Button btnReport = (Button) dialog.findViewById(R.id.btnReport);
        final View btnReportSeperator = dialog.findViewById(R.id.btnReportSeperator);

        final Button btnDelete = (Button) dialog.findViewById(R.id.btnDelete);
        final View btnDeleteSeperator = dialog.findViewById(R.id.btnDeleteSeperator);

        final Button btnApprove = (Button) dialog.findViewById(R.id.btnApprove);
        final View btnApproveSeperator = dialog.findViewById(R.id.btnApproveSeperator);

        final View btnChatSeperator = dialog.findViewById(R.id.btnChatSeperator);
        final Button btnChat = (Button) dialog.findViewById(R.id.btnChat);

        final Button btnGroup = (Button) dialog.findViewById(R.id.btnGroup);
        final View btnGroupSeperator = dialog.findViewById(R.id.btnGroupSeperator);

        final Button btnShare = (Button) dialog.findViewById(R.id.btnShare);

        btnApprove.setVisibility(View.GONE);
        btnApproveSeperator.setVisibility(View.GONE);
        btnChat.setVisibility(View.GONE);
        btnChatSeperator.setVisibility(View.GONE);

        String usrRole = AppUtils.getPreference("user_role");

        // Role "3" changes only this title; the Report and Delete choices below still treat only
        // "1" and "2" as admin.
        if (usrRole.equals("1") || usrRole.equals("2") || usrRole.equals("3")) {
            txtTitle.setText(getResources().getString(R.string.admin_user));
        } else {
            txtTitle.setText(getResources().getString(R.string.kampus_team));
        }

        txtMessage.setText(item.message);

        // Compares the tapped item's author with the stored user id, so the post's owner tapping
        // row 0 gets Delete there.
        if (item.userId.equals(AppUtils.getPreference("user_id"))) {
            btnReport.setVisibility(View.GONE);
            btnReportSeperator.setVisibility(View.GONE);

            btnDelete.setVisibility(View.VISIBLE);
            btnDeleteSeperator.setVisibility(View.VISIBLE);
        } else {
            if (usrRole.equals("1") || usrRole.equals("2")) {
                btnReport.setVisibility(View.VISIBLE);
                btnReportSeperator.setVisibility(View.VISIBLE);

                btnDelete.setVisibility(View.VISIBLE);
                btnDeleteSeperator.setVisibility(View.VISIBLE);
            } else {
                btnReport.setVisibility(View.VISIBLE);
                btnReportSeperator.setVisibility(View.VISIBLE);

                btnDelete.setVisibility(View.GONE);
                btnDeleteSeperator.setVisibility(View.GONE);
            }

            // Requires the loaded post to belong to the viewer, so a post author can start a chat
            // with, or invite into a group, someone else who commented.
            if (feed != null && feed.userId.equals(AppUtils.getPreference("user_id"))) {
                btnChat.setVisibility(View.VISIBLE);
                btnChatSeperator.setVisibility(View.VISIBLE);

                if (AppUtils.getPreference("can_group").equals("1")) {
                    btnGroup.setVisibility(View.VISIBLE);
                    btnGroupSeperator.setVisibility(View.VISIBLE);

                    btnGroup.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            new Thread(new Runnable() {
                                public void run() {
                                    final MenuNode tree = groupApi.loadInviteGroups();
                                    handler.post(new Runnable() {
                                        public void run() {
                                            // The group dialog gets the tapped item's author id,
                                            // and the options dialog closes only after the groups
                                            // have loaded.
                                            showGroupInviteDialog(tree, item.userId);
                                            dialog.cancel();
                                        }
                                    });
                                }
                            }).start();
                        }
                    });
                } else {
                    btnGroup.setVisibility(View.GONE);
                    btnGroupSeperator.setVisibility(View.GONE);
                }
            }
        }

        dialog.show();

        // The chat request sends the tapped item's code, not its author's id. An empty message
        // sends nothing, and the options dialog is closed as soon as the chat prompt opens.
        btnChat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                android.view.ContextThemeWrapper ctw = new android.view.ContextThemeWrapper(PostDetailActivity.this, R.style.AlertDialogCustom);
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctw);
                final EditText input = new EditText(PostDetailActivity.this);
                input.setTextColor(getResources().getColor(R.color.siyah_up));

                alertDialog.setMessage(getResources().getString(R.string.chat_request_info));
                alertDialog.setTitle(getResources().getString(R.string.chat_title));
                alertDialog.setView(input);
                alertDialog.setPositiveButton(getResources().getString(R.string.send), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        final String chatMessage = input.getText().toString();
                        if (chatMessage != null && chatMessage.length() > 0) {

                            final ProgressDialog progress;
                            progress = ProgressDialog.show(PostDetailActivity.this, "", getResources().getString(R.string.sending), true, false);
                            new Thread(new Runnable() {
                                public void run() {
                                    // On success the keyboard is hidden and the server's value is
                                    // shown; on failure the server's text is shown, both through
                                    // showChatResult.
                                    final StatusInfo resultObject = chatApi.requestChat(chatMessage, item.code);
                                    handler.post(new Runnable() {
                                        public void run() {
                                            try {
                                                progress.dismiss();
                                            } catch (Exception ee) {
                                            }
                                            if (resultObject.success) {
                                                AppUtils.hideKeyboard(PostDetailActivity.this);
                                                showChatResult(resultObject.value);
                                            } else {
                                                showChatResult(resultObject.text);
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    }
                });
                alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.show();

                dialog.cancel();
            }
        });

        btnReport.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Opens the comment report flow for the tapped item, even when that item is the
                // post at row 0.
                showReportDialog(item);
                dialog.cancel();
            }
        });

        btnDelete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Row 0 is the post itself, deleted through the post path.
                if (position == 0) {
                    showDeletePostDialog();
                } else {
                    showDeleteCommentDialog(item.code);
                }
                dialog.cancel();
            }
        });

        // The share action is logged on its own thread without waiting for the result, and any
        // exception there is ignored. ScreenCaptureActivity starts at once with the tapped item as
        // its "feed" extra.
        btnShare.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.cancel();

                new Thread(new Runnable() {
                    public void run() {
                        try {
                            eventLogger.logInAppAction("share_comment", item.code);
                        } catch (Exception e) {
                        }
                    }
                }).start();

                Intent i = new Intent(PostDetailActivity.this, ScreenCaptureActivity.class);
                i.putExtra("feed", item);
                startActivity(i);
            }
        });

        Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        if (item.getItemId() == android.R.id.home) {
            finish();
        } else if (item.getItemId() == R.id.deletePost) {
            showDeletePostDialog();
        } else if (item.getItemId() == R.id.reportPost) {
            showPostOptions();
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregisters only when registered, so a pause without a matching resume registration does
        // not unregister twice.
        if (receiverRegistered) {
            unregisterReceiver(pushReceiver);
            receiverRegistered = false;
        }

        // Copies the latest commentCount, voteCount and voted from the post (comments at index 0) back
        // into the item held by the posts list. That way the list shows updated values when the
        // user returns to it. listFeed is set only when a "position" extra was given and the page
        // was loaded.
        if (listFeed != null && comments != null && comments.size() > 0) {
            SortableItem post = comments.get(0);
            listFeed.commentCount = post.commentCount;
            listFeed.voteCount = post.voteCount;
            listFeed.voted = post.voted;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        analytics.setScreenName("Android " + getClass().getSimpleName());
        analytics.send(new com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder().build());

        if (!receiverRegistered) {
            registerReceiver(pushReceiver, new IntentFilter("com.jalnono.broadcast.push_received"));
            receiverRegistered = true;
        }
    }

    /**
     * Required by TextWatcher and left empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
