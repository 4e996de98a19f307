/*
 * Shows the given progress bar from each page start until that page finishes, and loads every link
 * the user follows in the same WebView.
 */
package com.privavia.tempo;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

class WebProgressClient extends WebViewClient {
	final ProgressBar progressBar;
	final WebActivity activity;

	WebProgressClient(WebActivity activity, ProgressBar progressBar) {
		this.activity = activity;
		this.progressBar = progressBar;
	}

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
		progressBar.setVisibility(View.GONE);
    }

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// keep navigation inside this WebView
		view.loadUrl(url);
		// Returning true tells the WebView that the URL has been handled here, after the explicit
		// load above.
		return true;
	}
}
