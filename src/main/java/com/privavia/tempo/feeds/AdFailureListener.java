/*
 * Logs the error code when a native ad request from NewsAdapter fails; the ad container keeps
 * whatever it already held.
 */
package com.privavia.tempo.feeds;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class AdFailureListener extends AdListener {
    final NewsAdapter adapter;

    AdFailureListener(NewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        Log.e("NewsFragment", "onAdFailedToLoad: " + errorCode);
    }
}
