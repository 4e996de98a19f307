/*
 * Consumes every touch on the progress overlay, so nothing beneath it reacts while feeds load.
 */
package com.privavia.tempo.feeds;

import android.view.MotionEvent;
import android.view.View;

class ProgressTouchBlocker implements View.OnTouchListener {
    final LoadFeedsTask task;

    ProgressTouchBlocker(LoadFeedsTask task) {
        this.task = task;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
