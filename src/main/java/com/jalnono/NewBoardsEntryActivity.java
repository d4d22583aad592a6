/*
 * Shows a board-name field, searches for matching existing boards in the background as the user
 * types, and submits a request to enter a new board. Text changes go to afterTextChanged, which
 * enables or disables the send menu item and starts at most one lookup thread at a time, guarded
 * by the searching flag. Lookup results come back through the main-thread handler into the shared
 * boards list that backs the adapter. Tapping a row opens PostsFragmentActivity for that board's
 * code. The send item calls submit, which posts through boardDao off the main thread and reports
 * the outcome in a dialog. afterTextChanged leaves sendItem alone until the options menu is
 * created, which then enables it from the text.
 */
package com.jalnono;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.jalnono.adapter.BoardAdapter;
import com.jalnono.api.BoardDao;
import com.jalnono.model.MenuNode;
import com.jalnono.model.StatusInfo;
import com.jalnono.util.AppUtils;

import java.util.ArrayList;

public class NewBoardsEntryActivity extends BaseActivity implements TextWatcher,
		OnItemClickListener {
	private BoardDao boardDao = new BoardDao();
	private EditText searchText;
	private ListView listView;
	/**
	 * Backing list shared with the adapter; it is changed only on the main thread (in text
	 * callbacks or handler posts), and each change is followed by notifyDataSetChanged.
	 */
	private ArrayList<MenuNode> boards = new ArrayList<MenuNode>();
	/**
	 * Created during field initialisation on the main thread, so runnables posted from worker
	 * threads run on the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * True while a lookup thread runs; it stops a second lookup from starting and is reset only in
	 * the posted result callback.
	 */
	private boolean searching = false;
	private MenuItem sendItem;
	BoardAdapter adapter;

	/**
	 * Sends the current text on a worker thread while a non-cancelable progress dialog covers the
	 * screen. The text is already upper-case because of the input filter.
	 */
	private void submit() {
		final String text = searchText.getText().toString();
		final ProgressDialog progressDialog = ProgressDialog.show(this, "",
				getResources().getString(R.string.sending), true, false);

		Thread thread = new Thread(new Runnable() {
			public void run() {
				final StatusInfo statusInfo = boardDao.enterBoard(text);
				handler.post(new Runnable() {
					public void run() {
						progressDialog.dismiss();
						// On success the server's value is shown in a non-cancelable
						// dialog whose OK button closes the activity.
						if (statusInfo.success) {
							AlertDialog.Builder alert = new AlertDialog.Builder(
									new ContextThemeWrapper(NewBoardsEntryActivity.this,
											R.style.AlertDialogCustom));
							alert.setTitle(getResources().getString(
									R.string.kampus_team));
							alert.setMessage(statusInfo.value);
							alert.setCancelable(false);
							alert.setPositiveButton(
									getResources().getString(R.string.ok),
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
											NewBoardsEntryActivity.this.finish();
										}
									});
							alert.show();
						} else {
							// On failure the server text is preferred; an empty text falls back to
							// the generic error string.
							if (!statusInfo.text.equals("")) {
								AppUtils.showAlertDialog(
										NewBoardsEntryActivity.this,
										statusInfo.text);
							} else {
								AppUtils.showAlertDialog(
										NewBoardsEntryActivity.this,
										getResources().getString(R.string.error));
							}
						}
					}
				});
			}
		});
		thread.start();
	}

	/**
	 * Send is enabled from 3 characters. For example, "AB" (length 2) disables it, while "ABC"
	 * enables it and, if no lookup is running, starts one for "ABC".
	 */
	public void afterTextChanged(Editable e) {
		int length = e.length();

		// Restored text arrives before the options menu exists.
		if (sendItem != null) {
			if (length < 3) {
				sendItem.setEnabled(false);
			} else {
				sendItem.setEnabled(true);
			}
		}

		final String text = e.toString();

		if (!searching && length > 2) {
			searching = true;
			Thread thread = new Thread(new Runnable() {
				public void run() {

					// Blocking call kept off the main thread; text is a final copy taken before
					// the thread starts, so later edits don't change this query.
					final ArrayList<MenuNode> list = boardDao
							.checkEntries(text);

					handler.post(new Runnable() {
						public void run() {
							searching = false;
							boards.clear();
							// A header row with code "0" is prepended only when there are matches,
							// so an empty result leaves the list blank.
							if (list.size() > 0) {
								MenuNode menuNode = new MenuNode();
								menuNode.code = "0";
								menuNode.name = getResources().getString(
										R.string.existing_entries);
								boards.add(menuNode);
							}
							boards.addAll(list);
							// The adapter is built once around the same boards list; later results
							// reuse it and only need notifyDataSetChanged.
							if (adapter == null) {
								adapter = new BoardAdapter(
										NewBoardsEntryActivity.this, boards);
								listView.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();
							// Edits made during the lookup started none; check the current text.
							if (!text.equals(searchText.getText().toString())) {
								afterTextChanged(searchText.getText());
							}
						}
					});
				}
			});
			thread.start();
		} else {
			// Reached when the text is shorter than 3 characters or a lookup is already running;
			// in both cases the current suggestions are cleared.
			if (boards.size() > 0) {
				boards.clear();
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.new_board_entry);

		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		searchText = (EditText) findViewById(R.id.txtSearch);

		// AllCaps upper-cases every typed or pasted character, so both lookups and submissions
		// receive upper-case text.
		InputFilter[] filterArray = new InputFilter[1];
		filterArray[0] = new InputFilter.AllCaps();

		searchText.setFilters(filterArray);

		listView = (ListView) findViewById(R.id.lstBoards);
		listView.setOnItemClickListener(this);

		getActionBar().setTitle(
				getResources().getString(R.string.new_entry_title));

		searchText.addTextChangedListener(this);

		searchText.setOnFocusChangeListener(new OnFocusChangeListener() {
			public void onFocusChange(View view, boolean hasFocus) {
				if (hasFocus) {
					getWindow()
							.setSoftInputMode(
									WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});

		searchText.setOnEditorActionListener(new OnEditorActionListener() {
			public boolean onEditorAction(TextView textView, int actionId,
					KeyEvent keyEvent) {
				// The Enter key or the IME search action re-runs afterTextChanged on the current
				// text to trigger a lookup at once, then hides the keyboard. Returning false lets
				// the editor still perform its default handling.
				if ((keyEvent != null && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))
						|| (actionId == EditorInfo.IME_ACTION_SEARCH)) {

					afterTextChanged(searchText.getEditableText());

					View view = getCurrentFocus();
					if (view != null) {
						InputMethodManager inputManager = (InputMethodManager) NewBoardsEntryActivity.this
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						inputManager.hideSoftInputFromWindow(
								view.getWindowToken(), 0);
					}
				}
				return false;
			}
		});
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		// Send starts enabled only for restored text of at least 3 characters; afterTextChanged
		// keeps it in step from then on.
		sendItem = menu.findItem(R.id.contactSend).setVisible(true)
				.setEnabled(searchText.length() > 2);
		return super.onCreateOptionsMenu(menu);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Items come straight from the adapter, so the "0" header row is clickable too and opens
		// region "0".
		MenuNode node = (MenuNode) parent.getAdapter().getItem(position);

		AppUtils.putPreference("static_top_post_changed", "yes");

		Intent intent = new Intent(NewBoardsEntryActivity.this,
				PostsFragmentActivity.class);
		intent.putExtra("function_name", "campus_posts");
		intent.putExtra("region_id", node.code);
		startActivity(intent);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		if (item.getItemId() == R.id.contactSend) {
			submit();
		} else if (item.getItemId() == android.R.id.home) {
			finish();
		} else {
			handled = false;
		}
		return handled;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
