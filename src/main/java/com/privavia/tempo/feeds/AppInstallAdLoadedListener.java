/*
 * Receives a loaded app install ad for one ad row, inflates its layout, lets NewsAdapter fill it,
 * and puts it in that row's container.
 */
package com.privavia.tempo.feeds;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.privavia.tempo.R;

class AppInstallAdLoadedListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    final NewsAdapter adapter;
    final ViewGroup container;

    AppInstallAdLoadedListener(NewsAdapter adapter,ViewGroup container) {
        this.adapter = adapter;
        this.container = container;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        // Inflated without a parent because it is added to the container by hand below.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) LayoutInflater.from(adapter.fragment.getContext())
                .inflate(R.layout.ad_app_install_item, null);


        adapter.bindAppInstallAd(ad,adView);

        // Clears any ad that a recycled row still shows, so each row holds one ad view.
        container.removeAllViews();
        container.addView(adView);

    }
}
