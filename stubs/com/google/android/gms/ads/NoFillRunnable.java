// Stand-in for the Google Mobile Ads SDK, which is not served here and whose ad service is not
// rebuilt: only the members the app calls. There is no ad network, so every load fails with no fill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Ends a load as the SDK ends one that no network fills: on the main thread, after the call.
 */
class NoFillRunnable implements Runnable {
    final AdListener listener;

    NoFillRunnable(AdListener listener) {
        this.listener = listener;
    }

    static void post(AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new NoFillRunnable(listener));
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }
}
