/*
 * Toggles the banner's visibility by load outcome: it is shown once an ad arrives and removed from
 * the layout when a request fails.
 */
package com.privavia.tempo.feeds;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

class BannerAdListener extends AdListener {
    final AdFragment fragment;
    final AdView adView;

    BannerAdListener(AdFragment fragment,AdView adView) {
        this.fragment = fragment;
        this.adView = adView;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        adView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        // GONE rather than INVISIBLE, so a failed banner takes no space.
        adView.setVisibility(View.GONE);
    }
}
