package com.privavia.tempo;

import com.google.android.gms.ads.AdListener;

class AdScrollRestorer extends AdListener {
	final ArticleActivity activity;

	AdScrollRestorer(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		// restore the article scroll position saved by the scroll listener
		activity.scrollView.setScrollY(activity.scrollY);
	}
}
