/*
 * Copies ArticleActivity's current scroll offset into its scrollY field on every scroll change,
 * for AdScrollRestorer to reapply later.
 */
package com.privavia.tempo;

import android.view.ViewTreeObserver;

class ScrollPositionListener implements ViewTreeObserver.OnScrollChangedListener {
	final ArticleActivity activity;

	ScrollPositionListener(ArticleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollChanged() {
		activity.scrollY = activity.scrollView.getScrollY();
	}
}
