/*
 * Drives ArticleActivity's progress bar from page start and finish events, and keeps the article
 * WebView on its own content.
 */
package com.privavia.tempo;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ArticleWebViewClient extends WebViewClient {
	final ArticleActivity activity;

	ArticleWebViewClient(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	/**
	 * Returning true without loading anything means tapped links in the article go nowhere; the
	 * menu's read-on-web item opens the article link instead.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// links inside the article content are not followed
		return true;
	}
}
