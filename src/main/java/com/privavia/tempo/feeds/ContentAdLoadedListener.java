/*
 * Receives a loaded content ad for one ad row, inflates the content ad layout, has NewsAdapter
 * bind its assets and shows it in the row's container.
 */
package com.privavia.tempo.feeds;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.privavia.tempo.R;

class ContentAdLoadedListener implements NativeContentAd.OnContentAdLoadedListener {
    final NewsAdapter adapter;
    final ViewGroup container;

    ContentAdLoadedListener(NewsAdapter adapter,ViewGroup container) {
        this.adapter = adapter;
        this.container = container;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        NativeContentAdView adView = (NativeContentAdView) LayoutInflater.from(this.adapter.fragment.getContext())
                .inflate(R.layout.ad_content_item, null);

        adapter.bindContentAd(ad,adView);

        // Drops any earlier ad view from a recycled row before adding the new one.
        container.removeAllViews();
        container.addView(adView);

    }
}
