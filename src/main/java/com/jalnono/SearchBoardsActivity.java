/*
 * Lists boards, countries or regions whose names match the typed text, with the mode taken from
 * the "function_name" intent extra and defaulting to board search. Every edit reaches
 * afterTextChanged, which runs the matching BoardDao search on a worker thread and posts the
 * result back through uiHandler into the shared results list behind a BoardAdapter that is created
 * on the first result. Tapping a board opens its posts. Tapping a country or region asks for
 * confirmation, sends the update on a worker thread, and on success updateUserAndFinish refreshes
 * the profile before the screen closes.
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
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnono.adapter.BoardAdapter;
import com.jalnono.api.BoardDao;
import com.jalnono.api.ProfileDao;
import com.jalnono.model.MenuNode;
import com.jalnono.model.StatusInfo;
import com.jalnono.util.AppUtils;

import java.util.ArrayList;

public class SearchBoardsActivity extends BaseActivity implements
		TextWatcher, AdapterView.OnItemClickListener {

	/**
	 * Every BoardDao and ProfileDao call in this class runs on a worker thread, and the results
	 * are handed back to the main thread through uiHandler.
	 */
	private BoardDao boardRepository = new BoardDao();
	private ProfileDao profileService = new ProfileDao();
	private EditText searchInput;
	private ListView listView;
	BoardAdapter adapter;
	/**
	 * The same list instance is given to the adapter and is read by position in the long-click
	 * handler, so it is refilled in place and never replaced.
	 */
	private ArrayList<MenuNode> results = new ArrayList<MenuNode>();
	private String searchMode = "search_board";
	/**
	 * Created during construction on the main thread, so runnables posted here can safely touch
	 * views and dialogs.
	 */
	private Handler uiHandler = new Handler();
	/**
	 * Set and cleared on the main thread; while it is true, new text starts no search.
	 */
	private boolean isSearching = false;

	/**
	 * Shows a loading dialog that cannot be cancelled, calls profileService.getProfile() on a
	 * worker thread, then dismisses the dialog and closes the screen on the main thread. It runs
	 * after a country or region update succeeds, so the profile is fetched again before the screen
	 * closes.
	 */
	public void updateUserAndFinish() {
		final ProgressDialog dialog = android.app.ProgressDialog
				.show(this, "", getResources().getString(R.string.loading),
						true, false);
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				profileService.getProfile();
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
						finish();
					}
				});
			}
		});
		thread.start();
	}

	@Override
	public void afterTextChanged(final Editable s) {
		// The query is captured so the finished search can compare it with the box's text at that
		// moment and tell whether the user typed more in the meantime.
		final String query = s.toString();
		// Only one search runs at a time; text typed while one is in flight starts no search of its
		// own, and the finished search then searches again for the text the box holds.
		if (!isSearching) {
			isSearching = true;
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					ArrayList<MenuNode> list;
					// Any mode other than the two named ones falls through to region search.
					if (searchMode.equals("search_board")) {
						list = boardRepository.searchBoards(query);
					} else if (searchMode.equals("search_country")) {
						list = boardRepository.searchCountries(query);
					} else {
						list = boardRepository.searchRegions(query);
					}

					uiHandler.post(new Runnable() {
						@Override
						public void run() {
							// The flag is cleared before the re-check below, so a follow-up call
							// can start its own search.
							isSearching = false;
							results.clear();
							results.addAll(list);
							// The adapter is built lazily on the first result and reused
							// afterwards; notifyDataSetChanged refreshes it for every later
							// search.
							if (adapter == null) {
								adapter = new BoardAdapter(
										SearchBoardsActivity.this, results);
								listView.setAdapter(adapter);
							}
							adapter.notifyDataSetChanged();
							// Example: the user types "ab", and then "abc" while "ab" is still
							// being searched. The "abc" edit starts nothing. When the "ab" results
							// arrive, "ab" differs from "abc", so a new search runs for "abc".
							if (!query.equals(searchInput.getText().toString())) {
								afterTextChanged(searchInput.getText());
							}
						}
					});
				}
			});
			thread.start();
		}
	}

	/**
	 * beforeTextChanged and onTextChanged are left empty because all search work is driven from
	 * afterTextChanged.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_boards);
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		searchInput = (EditText) findViewById(R.id.txtSearch);
		listView = (ListView) findViewById(R.id.lstBoards);
		listView.setOnItemClickListener(this);

		// If there are no extras, the exception is swallowed and searchMode keeps its
		// "search_board" default.
		try {
			Bundle extras = getIntent().getExtras();
			searchMode = extras.getString("function_name");
		} catch (Exception ex) {
		}

		// Each mode sets its own action-bar title and input hint.
		if (searchMode.equals("search_board")) {
			getActionBar().setTitle(
					getResources().getString(R.string.search_title));
			searchInput
					.setHint(getResources().getString(R.string.search_placeholder));
		} else if (searchMode.equals("search_country")) {
			getActionBar().setTitle(
					getResources().getString(R.string.select_your_country));
			searchInput
					.setHint(getResources().getString(R.string.select_your_country));
		} else {
			getActionBar().setTitle(
					getResources().getString(R.string.select_your_region));
			searchInput
					.setHint(getResources().getString(R.string.search_your_region));
		}

		// Long-press favourites exist only in board search. A favorite of "0" adds the item and
		// shows a confirmation; any other value removes it silently.
		if (searchMode.equals("search_board")) {
			listView.setLongClickable(true);
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The position indexes results directly, because that list is the adapter's
					// backing list.
					MenuNode item = results.get(position);
					if (item.favorite.equals("0")) {
						boardRepository.addFavorite(item);
						AppUtils.showAlertDialog(
								SearchBoardsActivity.this,
								String.format(
										getResources().getString(
												R.string.added_favorite),
										item.name));
					} else {
						boardRepository.removeFavorite(item);
					}
					return true;
				}

			});
		}

		// The text listener is attached only after the views and the mode are set up, so the
		// searches it starts see the final configuration.
		searchInput.addTextChangedListener(this);

		// Keeps the soft keyboard showing while the search box has focus.
		searchInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					SearchBoardsActivity.this.getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});

		searchInput
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Either a hardware Enter key or the keyboard's search action reruns the
						// search with the current text and hides the keyboard. Returning false
						// lets the editor's default handling go on.
						if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
								|| (actionId == EditorInfo.IME_ACTION_SEARCH)) {
							// 업데이트된 검색어를 가져옴
							Log.e(MyApplication.logTag, "Enter pressed");
							// If a search is already running, this call does nothing; the re-check
							// when that search finishes picks up the current text.
							SearchBoardsActivity.this
									.afterTextChanged(searchInput
											.getEditableText());
							View view = SearchBoardsActivity.this
									.getCurrentFocus();
							if (view != null) {
								InputMethodManager imm = (InputMethodManager) SearchBoardsActivity.this
										.getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.hideSoftInputFromWindow(
										view.getWindowToken(), 0);
							}
						}
						return false;
					}
				});
		// Runs one search at creation with whatever the box holds, so the list is filled before
		// the user types.
		afterTextChanged(searchInput.getEditableText());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the adapter here, while the long-click handler reads it from
		// results; both refer to the same list.
		final MenuNode item = (MenuNode) parent.getAdapter().getItem(position);
		if (searchMode.equals("search_board")) {
			// Sets the "static_top_post_changed" preference to "yes", then opens the posts screen
			// in "campus_posts" mode with the tapped board's code passed as region_id.
			AppUtils.putPreference("static_top_post_changed",
					"yes");
			Intent intent = new Intent(SearchBoardsActivity.this,
					PostsFragmentActivity.class);
			intent.putExtra("function_name", "campus_posts");
			intent.putExtra("region_id", item.code);
			startActivity(intent);
		} else if (searchMode.equals("search_country")) {
			// Cancel is placed on the positive button and OK on the negative one, so the country
			// update runs from the negative-button handler.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(this,
							R.style.AlertDialogCustom));
			builder.setTitle(getResources().getString(R.string.kampus_team));
			builder.setMessage(String.format(
					getResources().getString(R.string.update_country_warn),
					item.name));
			builder.setPositiveButton(
					getResources().getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			builder.setNegativeButton(getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							final ProgressDialog progressDialog = android.app.ProgressDialog
									.show(SearchBoardsActivity.this,
											"",
											getResources().getString(
													R.string.loading), true,
											false);
							Thread thread = new Thread(new Runnable() {
								@Override
								public void run() {
									// Runs off the main thread. The returned StatusInfo is read
									// only inside the posted runnable, after the progress dialog
									// is dismissed.
									final StatusInfo status = boardRepository
											.updateCountry(item.code);
									uiHandler.post(new Runnable() {
										@Override
										public void run() {
											progressDialog.dismiss();
											// The server status decides the outcome: without
											// success, its text is shown as an error; with
											// success, the profile is refreshed and this screen
											// closes.
											if (!status.success) {
												AppUtils.showAlertDialog(SearchBoardsActivity.this, status.text);
											} else if (status.success) {
												updateUserAndFinish();
											}
										}
									});
								}
							});
							thread.start();
						}
					});
			builder.show();
		} else {
			// The region branch mirrors the country branch, with a different warning text and
			// updateRegion in place of updateCountry.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(this,
							R.style.AlertDialogCustom));
			builder.setTitle(getResources().getString(R.string.kampus_team));
			builder.setMessage(String.format(
					getResources().getString(R.string.update_region_warn),
					item.name));
			builder.setPositiveButton(
					getResources().getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			builder.setNegativeButton(getResources().getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							final ProgressDialog progressDialog = android.app.ProgressDialog
									.show(SearchBoardsActivity.this,
											"",
											getResources().getString(
													R.string.loading), true,
											false);
							Thread thread = new Thread(new Runnable() {
								@Override
								public void run() {
									final StatusInfo status = boardRepository
											.updateRegion(item.code);
									uiHandler.post(new Runnable() {
										@Override
										public void run() {
											progressDialog.dismiss();
											if (!status.success) {
												AppUtils.showAlertDialog(SearchBoardsActivity.this, status.text);
											} else if (status.success) {
												updateUserAndFinish();
											}
										}
									});
								}
							});
							thread.start();
						}
					});
			builder.show();
		}
	}

	/**
	 * The home (up) button closes the screen. Other menu items return false, so they are left to
	 * other handlers.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			this.finish();
			return true;
		default:
			return false;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
