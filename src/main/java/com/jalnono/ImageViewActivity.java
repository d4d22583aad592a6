/*
 * Shows a full-screen image loaded from the "img" extra, with an overlay of post text, nick name
 * and region title taken from the launching intent. Tapping the image closes the screen, and
 * tapping the overlay flips it between shown and hidden, tracked by postAreaVisible.
 */
package com.jalnono;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnono.util.ImageLoader;

public class ImageViewActivity extends Activity {
	private ImageView photoView;
	private TextView regionView, nickNameView, feedTextView;
	private LinearLayout postArea;
	/**
	 * Mirrors the overlay's visibility; reset in onCreate because the overlay starts visible.
	 */
	private boolean postAreaVisible = true;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.image_view);

        postAreaVisible = true;
        
        postArea = (LinearLayout) findViewById(R.id.postArea);
        
        photoView = (ImageView) findViewById(R.id.imgPhoto);
        
        feedTextView = (TextView) findViewById(R.id.txtFeedText);
        feedTextView.setTypeface(MyApplication.getRobotoRegular());
        
        nickNameView = (TextView) findViewById(R.id.txtNickName);
        nickNameView.setTypeface(MyApplication.getRobotoRegular());
        
        regionView = (TextView) findViewById(R.id.txtRegion);
        regionView.setTypeface(MyApplication.getRobotoRegular());

		// All four extras are read without null checks, so the caller has to supply each one,
		// using empty strings for absent values.
		String imagePath = getIntent().getExtras().getString("img");
		String feedText = getIntent().getExtras().getString("message");
		String nickName = getIntent().getExtras().getString("nick_name");
		String regionTitle = getIntent().getExtras().getString("region_title");

		// The whole overlay is hidden only when all three texts are empty; otherwise an empty name
		// or region is hidden on its own below.
		if(regionTitle.equals("") && feedText.equals("") && nickName.equals("")) postArea.setVisibility(View.GONE);
		
		feedTextView.setText(feedText);
		nickNameView.setText(nickName);
		regionView.setText(regionTitle);
		
		if(nickName.length() == 0) nickNameView.setVisibility(View.GONE);
		if(regionTitle.length() == 0) regionView.setVisibility(View.GONE);

		(new ImageLoader(this)).displayImage(imagePath, photoView, 1000, R.drawable.call_bg);
		
		photoView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		postArea.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Flips the flag first, then applies it, so the flag and the overlay stay in step.
				// Hidden by transparency, not GONE, so the overlay still takes the tap that shows it.
				postAreaVisible = !postAreaVisible;
				
				if(postAreaVisible) postArea.setAlpha(1f);
				else postArea.setAlpha(0f);
			}
		});
	}
}
