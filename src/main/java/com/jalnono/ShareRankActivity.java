/*
 * Fills a layout with the stored nick and rank preferences, then captures it as a PNG and offers
 * it through a share chooser. onCreate sets the views and posts shareScreenshot through handler
 * with a short delay. shareScreenshot writes the image to external storage and passes its path to
 * shareToPackages, which builds one ACTION_SEND intent per matching app. Every path through the
 * code ends by finishing the activity.
 */
package com.jalnono;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalnono.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("DefaultLocale")
public class ShareRankActivity extends Activity {
	private Handler handler = new Handler();
	private TextView regionTitleView, regionRankView, kampusTitleView,
			kampusRankView, nickView;
	/**
	 * This field holds the written PNG. It is null until a capture succeeds and is set back to
	 * null on any write failure.
	 */
	File screenshotFile;

	/**
	 * Renders the shared layout into a PNG under external storage and passes it to the share
	 * chooser. If storage is not mounted or the PNG cannot be written, screenshotFile is null and
	 * the screen closes without sharing.
	 */
	public void shareScreenshot() {
		View view = findViewById(R.id.layoutShared);
		view.getRootView();

		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// The directory and file name are fixed, so each share writes over the previous
			// screenshot.
			File screenshotDirectory = new File(
					Environment.getExternalStorageDirectory()
							+ "/kampus");
			if (!screenshotDirectory.exists()) {
				screenshotDirectory.mkdir();
			}
			// The bitmap is taken from the view's drawing cache, which is built here and destroyed
			// once the PNG is written.
			view.setDrawingCacheEnabled(true);
			view.buildDrawingCache(true);
			Bitmap bmp = view.getDrawingCache();

			screenshotFile = new File(screenshotDirectory
					+ "/kampusScreenShot.png");
			try {
				screenshotFile.createNewFile();
				FileOutputStream fileOutputStream = new FileOutputStream(
						screenshotFile);
				// A failed write leaves no file to share.
				try {
					// The PNG format is lossless, so the quality value of 90 has no effect. A
					// false return means the compress call did not complete.
					if (!bmp.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream)) {
						screenshotFile = null;
					}
				} finally {
					fileOutputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				screenshotFile = null;
			}
			view.destroyDrawingCache();
		}
		if (screenshotFile != null) shareToPackages("", screenshotFile.getAbsoluteFile().toString());
		else finish();
	}

	/**
	 * An intent goes to each app whose lower-cased package or activity name contains packageName.
	 * Because every string contains the empty string, the "" passed by shareScreenshot matches
	 * every app that accepts image/png. The first intent becomes the chooser's main target and the
	 * rest are added as initial intents. If no intent matched, remove(0) throws and the catch
	 * below logs it.
	 */
	void shareToPackages(String packageName, String filePath) {
		try {
			List<Intent> targetedShareIntents = new ArrayList<Intent>();
			Intent share = new Intent(android.content.Intent.ACTION_SEND);
			share.setType("image/png");
			List<ResolveInfo> resInfo = getPackageManager()
					.queryIntentActivities(share, 0);
			if (!resInfo.isEmpty()) {
				for (ResolveInfo info : resInfo) {
					Intent targetedShare = new Intent(
							android.content.Intent.ACTION_SEND);
					targetedShare.setType("image/png");
					// Only the app names are lower-cased, so a packageName containing capitals
					// would match nothing.
					if (info.activityInfo.packageName.toLowerCase().contains(
							packageName)
							|| info.activityInfo.name.toLowerCase().contains(
									packageName)) {
						targetedShare.putExtra(Intent.EXTRA_STREAM,
								Uri.fromFile(new File(filePath)));
						targetedShare
								.setPackage(info.activityInfo.packageName);
						targetedShareIntents.add(targetedShare);
					}
				}
				Intent chooserIntent = Intent.createChooser(
						targetedShareIntents.remove(0), "Paylaş");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetedShareIntents.toArray(new Parcelable[] {}));
				startActivity(chooserIntent);
			}
		} catch (Exception e) {
			Log.e("VM", "Exception while sending image on" + packageName + " "
					+ e.getMessage());
		}
		// The activity closes after the share attempt, whether or not a chooser opened; it exists
		// only to produce the screenshot.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shared_pic_rank);

		regionTitleView = (TextView) findViewById(R.id.txtRankRegionTitle);
		kampusTitleView = (TextView) findViewById(R.id.txtRankKampusTitle);
		regionRankView = (TextView) findViewById(R.id.txtRankRegion);
		kampusRankView = (TextView) findViewById(R.id.txtRankKampus);
		nickView = (TextView) findViewById(R.id.txtNick);

		// The titles use the light Roboto face and the rank and nick fields use the regular one,
		// all shared through MyApplication.
		regionTitleView.setTypeface(MyApplication.getRobotoLight());
		kampusTitleView.setTypeface(MyApplication.getRobotoLight());
		regionRankView.setTypeface(MyApplication.getRobotoRegular());
		kampusRankView.setTypeface(MyApplication.getRobotoRegular());
		nickView.setTypeface(MyApplication.getRobotoRegular());

		// The ranks, region name and nick all come from stored preferences rather than from a
		// request made by this screen.
		final String rankKampus = AppUtils.getPreference("rank_kampus");
		final String rankRegion = AppUtils.getPreference("rank_region");
		final String regionName = AppUtils.getPreference("region_name");
		String nick = AppUtils.getPreference("nick");

		// If filling the views fails, the screen closes without sharing.
		try {
			if (nick.length() > 0) {
				nickView.setText("@" + nick);
			}
			regionTitleView.setText("Kendi Kampüsümdeki Sıram - " + regionName);
			regionRankView.setText(rankRegion + ".");
			kampusRankView.setText(rankKampus + ".");

			// The capture runs 10 ms later through handler instead of inside onCreate, so the text
			// set above is in place before the layout is drawn into a bitmap.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					shareScreenshot();
				}
			}, 10);

		} catch (Exception ex) {
			this.finish();
		}
	}
}
