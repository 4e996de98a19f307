/*
 * Opens a web page in a full WebView, with the action bar colored and titled from the feed extras
 * in the intent. WebProgressClient shows the progress bar while each page loads and keeps followed
 * links inside this view. Up finishes the activity.
 */
package com.privavia.tempo;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class WebActivity extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);

		String url = getIntent().getStringExtra("url");
		String feedColor = getIntent().getStringExtra("feed_color");
		String feedName = getIntent().getStringExtra("feed_name");

		// toolbars
		ActionBar actionBar = getSupportActionBar();
		actionBar.setHomeButtonEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(feedColor)));
		setTitle(feedName);

		// This check runs after the action bar setup; a null or empty url ends startup with an
		// exception.
		if (TextUtils.isEmpty(url)) {
			throw new RuntimeException("URL is empty!!!");
		}

		ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressview);

		WebView wv = (WebView)findViewById(R.id.webview);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.setWebChromeClient(new WebChromeClient());
		wv.setWebViewClient(new WebProgressClient(this, progressBar));
		// Trimming keeps surrounding whitespace in the extra from reaching loadUrl.
		wv.loadUrl(url.trim());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rc;
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				rc = true;
				break;

			default:
				rc = super.onOptionsItemSelected(item);
				break;
		}
		return rc;
	}

}
