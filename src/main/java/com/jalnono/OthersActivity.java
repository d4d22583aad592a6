/*
 * Shows a menu screen whose buttons lead to rating the app, sharing a link, contact, web pages,
 * social page URLs and an account dialog. onCreate registers this activity as the one click
 * listener for every button, and onClick picks the action by comparing the clicked view with the
 * stored button fields. Most branches start a background thread that logs the action through the
 * tracker, then carry out the action on the UI thread at once without waiting for the log. Sharing
 * builds a Branch link asynchronously and tries the com.whatsapp package before falling back to
 * the system chooser.
 */
package com.jalnono;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.jalnono.api.InAppActionsDao;
import com.jalnono.util.AppUtils;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.Branch;
import io.branch.referral.util.LinkProperties;

import java.util.Locale;

public class OthersActivity extends BaseActivity implements View.OnClickListener {
	private Button manifestoButton;
	private Button sharedAppButton;
	private Button voteAppButton;
	private Button contactButton;
	private Button facebookVoteButton;
	private Button twitterVoteButton;
	private Button instagramButton;
	private Button termsButton;
	private Button allCampusesButton;
	/**
	 * A single instance is shared by every logging thread started from onClick; each call passes
	 * an action name and the constant string "0".
	 */
	private InAppActionsDao tracker = new InAppActionsDao();

	/**
	 * Opens the store listing for this app's own package through the market scheme. If no activity
	 * can handle that scheme, the ActivityNotFoundException sends the user to the web listing for
	 * the same package id.
	 */
	private void rateApp() {
		Uri uri = Uri.parse("market://details?id=" + MyApplication.getAppContext().getPackageName());
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(marketIntent);
		} catch (ActivityNotFoundException e) {
			// No store app installed, fall back to the web store page
			Intent website = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + MyApplication.getAppContext().getPackageName()));
			startActivity(website);
		}
	}

	private void shareApp() {
		// The shared object is built from the current user_id preference, the title and motto
		// strings, an image URL and the public visibility constant. It also carries user_id as a
		// key/value pair.
		BranchUniversalObject branchUniversalObject = new BranchUniversalObject().setCanonicalIdentifier("user/" + AppUtils.getPreference("user_id")).setTitle(getResources().getString(R.string.kampus_title))
				.setContentDescription(getResources().getString(R.string.kampus_motto)).setContentImageUrl("https://media.example/universal_image_url_android")
				.setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC).addContentMetadata("user_id", AppUtils.getPreference("user_id"));

		// Two fallback URLs are attached under the desktop and iOS keys.
		LinkProperties linkProperties = new LinkProperties().addControlParameter("$desktop_url", "http://app.example").addControlParameter("$ios_url", "http://app.example/ios");

		// Link creation is asynchronous. Nothing is shared until the callback below fires, and it
		// may fire after the click handler has already returned.
		branchUniversalObject.generateShortUrl(MyApplication.getAppContext(), linkProperties, new Branch.BranchLinkCreateListener() {

			@Override
			public void onLinkCreate(String url, io.branch.referral.BranchError error) {
				// When error is set, no message is built and nothing is shown, so the only visible
				// effect of the click is the earlier log call.
				if (error == null) {
					// The download_kampus string is a format pattern that receives the link. For
					// example, "Get it: %s" becomes "Get it: " followed by the generated url.
					String text = String.format(getResources().getString(R.string.download_kampus), url);
					Log.e(MyApplication.logTag, "share msg : " + text);
					// Prefer WhatsApp, otherwise let the user pick an app
					Boolean result = shareToWhatsApp(text);
					// shareToWhatsApp returns false only when the package lookup failed, so the
					// generic text chooser runs only in that case.
					if (!result) {
						Intent sharingIntent = new Intent(Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getResources().getString(R.string.kampus_title));
						sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
						startActivity(Intent.createChooser(sharingIntent, "Share via"));
					}
				}

			}
		});
	}

	/**
	 * Starts a view intent for any URL string. Unlike rateApp, there is no fallback if no activity
	 * handles it.
	 */
	private void openUrl(String url) {
		Uri uri = Uri.parse(url);
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	/**
	 * Returns true once a share aimed at com.whatsapp has been started, and false if that package
	 * is not found. The getPackageInfo lookup sits between building the intent and targeting it,
	 * so a missing package means no intent is started at all.
	 */
	public boolean shareToWhatsApp(String text) {
		PackageManager packageManager = MyApplication.getAppContext().getPackageManager();
		boolean whatsappInstalled = false;

		try {
			Intent waIntent = new Intent(Intent.ACTION_SEND);
			waIntent.setType("text/plain");
			// Throws NameNotFoundException when WhatsApp is not installed
			packageManager.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
			waIntent.setPackage("com.whatsapp");
			waIntent.putExtra(Intent.EXTRA_TEXT, text);
			// A chooser is still shown even though setPackage limits the targets to that one
			// package.
			startActivity(Intent.createChooser(waIntent, "Share with"));
			whatsappInstalled = true;

		} catch (PackageManager.NameNotFoundException e) {

		}

		return whatsappInstalled;
	}

	@Override
	public void onClick(View v) {
		// Branches compare object identity with the fields set in onCreate, so those fields must
		// be assigned before any click arrives; a view matching none of them is ignored.
		if (v == allCampusesButton) {
			// The dialog offers sign-up, recovery or cancel. Both action buttons open
			// RememberMeActivity with a function_name extra that chooses its mode, and every
			// button cancels the dialog.
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.remember_me_options_window);
			Button signUpButton = (Button) dialog.findViewById(R.id.btnSave);
			signUpButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(OthersActivity.this, RememberMeActivity.class);
					intent.putExtra("function_name", "signup");
					startActivity(intent);
					// The dialog is cancelled after the next activity is started, so it is gone
					// when the user comes back to this screen.
					dialog.cancel();
				}
			});

			Button recoverUserButton = (Button) dialog.findViewById(R.id.btnRecover);
			recoverUserButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(OthersActivity.this, RememberMeActivity.class);
					intent.putExtra("function_name", "recover_user");
					startActivity(intent);
					dialog.cancel();
				}
			});

			Button cancelButton = (Button) dialog.findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			dialog.show();
		} else if (v == manifestoButton) {
			Intent intent = new Intent(OthersActivity.this, WebViewActivity.class);
			intent.putExtra("title", getResources().getString(R.string.manifest));
			// The device locale's language code becomes the lang query parameter; for example, a
			// Turkish locale gives lang=tr.
			intent.putExtra("url", "http://www.app.example/manifesto?lang=" + Locale.getDefault().getLanguage());
			startActivity(intent);
		} else if (v == termsButton) {
			Intent intent = new Intent(OthersActivity.this, WebViewActivity.class);
			intent.putExtra("title", getResources().getString(R.string.terms));
			intent.putExtra("url", "http://www.app.example/kullanim_kosullari?lang=" + Locale.getDefault().getLanguage());
			startActivity(intent);
		} else if (v == sharedAppButton) {
			// Logging runs on a separate thread so the UI thread never waits for it. Any exception
			// from it is discarded, and shareApp runs whatever the logging outcome.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						tracker.logInAppAction("share_app", "0");
					} catch (Exception e) {

					}
				}
			});
			thread.start();
			shareApp();
		} else if (v == voteAppButton) {
			// The same fire-and-forget logging as the share branch, tagged rate_app, runs before
			// the store opens.
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						tracker.logInAppAction("rate_app", "0");
					} catch (Exception e) {

					}
				}
			});
			thread.start();
			rateApp();
		} else if (v == contactButton) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						tracker.logInAppAction("open_contact", "0");
					} catch (Exception e) {

					}
				}
			});
			thread.start();
			// The contact screen opens at once; the logging thread runs alongside it.
			startActivity(new Intent(OthersActivity.this, ContactActivity.class));
		} else if (v == facebookVoteButton) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						tracker.logInAppAction("open_facebook", "0");
					} catch (Exception e) {

					}
				}
			});
			thread.start();
			// Each social branch logs its own tag and then opens the page URL held in string
			// resources.
			openUrl(getResources().getString(R.string.facebook_page_url));
		} else if (v == twitterVoteButton) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						tracker.logInAppAction("open_twitter", "0");
					} catch (Exception e) {

					}
				}
			});
			thread.start();
			openUrl(getResources().getString(R.string.twitter_page_url));
		} else if (v == instagramButton) {
			Thread thread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						tracker.logInAppAction("open_instagram", "0");
					} catch (Exception e) {

					}
				}
			});
			thread.start();
			openUrl(getResources().getString(R.string.instagram_page_url));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other);
		// Home-as-up is enabled here, and onOptionsItemSelected treats android.R.id.home as a
		// request to close the screen.
		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Each button is looked up, registered with this activity as its listener and given the
		// regular font. onClick compares against these same fields, so a new button needs a field,
		// this setup and its own branch there.
		allCampusesButton = (Button) findViewById(R.id.btnAllCampuses);
		allCampusesButton.setOnClickListener(this);
		allCampusesButton.setTypeface(MyApplication.getRobotoRegular());

		manifestoButton = (Button) findViewById(R.id.btnKampusManifesto);
		manifestoButton.setOnClickListener(this);
		manifestoButton.setTypeface(MyApplication.getRobotoRegular());

		termsButton = (Button) findViewById(R.id.btnKampusTerms);
		termsButton.setOnClickListener(this);
		termsButton.setTypeface(MyApplication.getRobotoRegular());

		sharedAppButton = (Button) findViewById(R.id.btnSharedApp);
		sharedAppButton.setOnClickListener(this);
		sharedAppButton.setTypeface(MyApplication.getRobotoRegular());

		voteAppButton = (Button) findViewById(R.id.btnVoteApp);
		voteAppButton.setOnClickListener(this);
		voteAppButton.setTypeface(MyApplication.getRobotoRegular());

		contactButton = (Button) findViewById(R.id.btnContact);
		contactButton.setOnClickListener(this);
		contactButton.setTypeface(MyApplication.getRobotoRegular());

		facebookVoteButton = (Button) findViewById(R.id.btnFBVote);
		facebookVoteButton.setOnClickListener(this);
		facebookVoteButton.setTypeface(MyApplication.getRobotoRegular());

		twitterVoteButton = (Button) findViewById(R.id.btnTWVote);
		twitterVoteButton.setOnClickListener(this);
		twitterVoteButton.setTypeface(MyApplication.getRobotoRegular());

		instagramButton = (Button) findViewById(R.id.btnInstagram);
		instagramButton.setOnClickListener(this);
		instagramButton.setTypeface(MyApplication.getRobotoRegular());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the home item is handled. Every other item, including the ones from the inflated
		// menu, returns false.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
