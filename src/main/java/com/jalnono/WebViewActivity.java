/*
 * Shows a web page under a titled action bar. OthersActivity starts it for the manifesto and the
 * terms pages with the extras title (the action bar title) and url (the page loaded into the
 * WebView of the web_view layout, the same layout ManifestoNewFeed uses). The up button finishes.
 */
package com.jalnono;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebView;

public class WebViewActivity extends BaseActivity {
	private WebView webView;
	/**
	 * Both stay empty when reading the extras throws; the catch below only logs. An empty title
	 * leaves the default action bar title and an empty url loads nothing.
	 */
	private String title = "";
	private String url = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.web_view);

		try {
			Bundle extras = getIntent().getExtras();
			if(extras.getString("title") != null) title = extras.getString("title");
			if(extras.getString("url") != null) url = extras.getString("url");
		}
		catch(Exception ex) {
			Log.e(MyApplication.logTag, "WebViewActivity - onCreate() - error : " + ex.toString());
		}

		getActionBar().setHomeButtonEnabled(true);
		getActionBar().setDisplayHomeAsUpEnabled(true);

		if(!title.equals("")) getActionBar().setTitle(title);

		webView = (WebView) findViewById(R.id.webManifesto);

		webView.getSettings().setDefaultTextEncodingName("utf-8");

		if(!url.equals("")) webView.loadUrl(url);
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
