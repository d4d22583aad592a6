/*
 * Renders a post passed in as the serializable feed extra into a share layout, captures it as a
 * bitmap, hands it to the share helper and then closes. onCreate chooses a photo layout when
 * feed.image is non-empty, and otherwise a text layout with a vote count. It then fills the
 * message, nick and region views and schedules shareScreenshot after a short delay. Any exception
 * during setup finishes the activity without sharing.
 */
package com.jalnono;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnono.model.SortableItem;
import com.jalnono.util.ImageLoader;
import com.jalnono.util.ImageUtils;

@SuppressLint("DefaultLocale")
public class ScreenCaptureActivity extends Activity {
	private TextView regionView;
	private TextView messageView;
	private TextView nickView;
	private ImageView voteIcon;
	private TextView voteCountView;
	private SortableItem feed;
	private Handler handler = new Handler();

	/**
	 * The bitmap size comes from the view's layout params, so they must be fixed pixel sizes.
	 * MATCH_PARENT and WRAP_CONTENT are negative, and createBitmap rejects them. layout() forces
	 * that size before draw, so the capture does not depend on an earlier layout pass.
	 */
	public static Bitmap captureView(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		view.layout(0, 0, view.getLayoutParams().width, view.getLayoutParams().height);
		view.draw(c);

		return bitmap;
	}

	/**
	 * Calls run in a fixed order: capture, share, clear the cache, finish.
	 */
	public void shareScreenshot() {
		View view = findViewById(R.id.layoutShared);
		Bitmap bitmap = captureView(view);

		ImageUtils.shareBitmap(this, bitmap);
		ImageUtils.clearCache(this);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			feed = (SortableItem) getIntent().getExtras().getSerializable("feed");
			if (feed != null) {
				if (feed.image.length() > 0) {
					setContentView(R.layout.shared_pic_photo);
					ImageView imageView = (ImageView) findViewById(R.id.imgPhoto);
					ImageLoader imageLoader = new ImageLoader(this);
					// feed.image is passed to the loader as the image source, with call_bg as the
					// fallback drawable.
					imageLoader.displayImage(feed.image, imageView, 500, R.drawable.call_bg);
				} else {
					setContentView(R.layout.shared_pic);
					voteCountView = (TextView) findViewById(R.id.txtSharedFeedVoteCount);
					voteIcon = (ImageView) findViewById(R.id.imgSharedFeedVote);

					voteCountView.setTypeface(MyApplication.getRobotoRegular());
					voteCountView.setText(feed.voteCount);
					// Only the exact string "1" switches to the voted icon; any other value keeps
					// the layout's default.
					if (feed.voted.equals("1")) {
						voteIcon.setImageDrawable(getResources().getDrawable(R.drawable.voted));
					}
				}

				messageView = (TextView) findViewById(R.id.txtSharedMessage);
				nickView = (TextView) findViewById(R.id.txtNick);
				regionView = (TextView) findViewById(R.id.txtRegion);

				messageView.setTypeface(MyApplication.getRobotoLight());
				nickView.setTypeface(MyApplication.getRobotoRegular());
				regionView.setTypeface(MyApplication.getRobotoLight());

				messageView.setText(feed.message);
				// An empty nick or regionTitle hides its view, so the captured image has no blank
				// rows.
				if (feed.nick.length() > 0) {
					nickView.setText("@" + feed.nick);
				} else {
					nickView.setVisibility(View.GONE);
				}

				if (feed.regionTitle.length() > 0) {
					regionView.setText("\"" + feed.regionTitle + "\"");
				} else {
					regionView.setVisibility(View.GONE);
				}

				// Give the layout time to render before capturing it; photos need longer
				int delayTime = feed.image.length() > 0 ? 100 : 50;

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						shareScreenshot();
					}
				}, delayTime);
			}
		} catch (Exception ex) {
			// Any failure while building the view, such as missing extras, ends the activity
			// without sharing.
			ex.printStackTrace();
			finish();
		}
	}
}
