/*
 * Shows the posting rules page in a WebView before the new-post screen, passing the region_id and
 * photo_enable extras through to NewPostActivity. Once the rules are accepted (the firstNewFeed
 * preference is "1") it forwards straight to NewPostActivity and finishes. Otherwise it shows an
 * OK menu item whose selection records acceptance and forwards the same way.
 */
package com.jalnono;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.jalnono.util.AppUtils;

import java.util.Locale;

public class ManifestoNewFeed extends BaseActivity {
	private WebView webView;
	private MenuItem okMenuItem;
	/**
	 * Keeps "0" when reading the extras throws; the catch below only logs.
	 */
	private String regionId = "0";
	private String photoEnabled = "0";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.web_view);
        
        try {
        	regionId = getIntent().getExtras().getString("region_id");
        	photoEnabled = getIntent().getExtras().getString("photo_enable");
        }
        catch(Exception ex) {
        	Log.e(MyApplication.logTag, "ManifestoNewFeed - onCreate() - error : " + ex.toString());
        }
        
        // Acceptance already recorded, so the rules page is skipped.
        if(AppUtils.getPreference("firstNewFeed").equals("1")) {
        	Intent backToNewPostIntent = new Intent(ManifestoNewFeed.this, NewPostActivity.class);
        	backToNewPostIntent.putExtra("region_id", regionId);
        	backToNewPostIntent.putExtra("photo_enable", photoEnabled);
            
            startActivity(backToNewPostIntent);
            
            ManifestoNewFeed.this.finish();
        }
        
        webView = (WebView) findViewById(R.id.webManifesto);
        
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // The page language follows the device locale's language code, such as "en".
        webView.loadUrl("http://www.app.example/kurallar?lang=" + Locale.getDefault().getLanguage());
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		
		okMenuItem = menu.findItem(R.id.manifestoOk);
		
		// OK is offered only until the rules have been accepted.
		if(!AppUtils.getPreference("firstNewFeed").equals("1")) okMenuItem.setVisible(true);
		else okMenuItem.setVisible(false);

		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		boolean result = false;
		
		// Compares ids with the item saved in onCreateOptionsMenu, so the menu must exist first;
		// any other item returns false.
		if(item.getItemId() == okMenuItem.getItemId()) {
			// Stored before forwarding so later visits skip the rules page.
			AppUtils.putPreference("firstNewFeed", "1");
			
			Intent backToNewPostIntent = new Intent(ManifestoNewFeed.this, NewPostActivity.class);
			backToNewPostIntent.putExtra("region_id", regionId);
        	backToNewPostIntent.putExtra("photo_enable", photoEnabled);
            
            startActivity(backToNewPostIntent);
            
            ManifestoNewFeed.this.finish();
	        
            result = true;
	    }
		
		return result;
	}
}
