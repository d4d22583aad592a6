/*
 * Shows the VIP message the server returns for today and records a click on it. ChatsFragment's
 * vip menu item and PostDetailActivity's unlimited chat button start it, both without extras.
 * onCreate fetches the message through ChatDao.getVipMessage on a background thread and applies
 * the result on the UI thread through the shared Handler: the message text and the button, or the
 * server's error text (the generic error string when that is empty) with no button. The button
 * reports the click through ChatDao.clickVipMessage for the same day on a background thread, whose
 * reply is ignored, and finishes the screen at once. The up button finishes too.
 */
package com.jalnono;

import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnono.api.ChatDao;
import com.jalnono.model.StatusInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VipActivity extends BaseActivity implements View.OnClickListener {
	private TextView messageText;
	private Button clickButton;
	private ProgressBar progressBar;

	/**
	 * Its calls are made from worker threads only, never from the UI thread.
	 */
	private ChatDao chatService = new ChatDao();
	/**
	 * Created on the UI thread when the activity is constructed, so runnables posted to it run on
	 * the main thread.
	 */
	private Handler handler = new Handler();
	/**
	 * The day the message is asked for and the click is recorded against: the device's date when
	 * the screen opened, as yyyy-MM-dd, so both calls name the same day.
	 */
	private String day = "";

	private void loadMessage() {
		progressBar.setVisibility(View.VISIBLE);
		clickButton.setVisibility(View.GONE);

		new Thread(new Runnable() {
			public void run() {
				// Blocking network call, kept off the UI thread.
				final StatusInfo statusInfo = chatService.getVipMessage(day);

				handler.post(new Runnable() {
					public void run() {
						progressBar.setVisibility(View.GONE);

						// On success value carries the message; otherwise text
						// carries the server's error, and an empty one is replaced by the generic
						// error string.
						if(statusInfo.success) {
							messageText.setText(statusInfo.value);
							clickButton.setVisibility(View.VISIBLE);
						}
						else {
							if(statusInfo.text.equals("")) messageText.setText(getResources().getString(R.string.error));
							else messageText.setText(statusInfo.text);
						}
					}
				});
			}
		}).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vip);

		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		getActionBar().setTitle(getResources().getString(R.string.unlimited_chat));

		messageText = (TextView) findViewById(R.id.txtVipMessage);
		clickButton = (Button) findViewById(R.id.btnVipClick);
		progressBar = (ProgressBar) findViewById(R.id.progressVip);

		clickButton.setOnClickListener(this);

		day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

		loadMessage();
	}

	public void onClick(View v) {
		if(v == clickButton) {
			clickButton.setEnabled(false);

			// The reply is ignored, so the screen does not wait for it.
			new Thread(new Runnable() {
				public void run() {
					chatService.clickVipMessage(day);
				}
			}).start();

			finish();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the up/home button is handled; any other item returns false.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}
}
