/*
 * Reports the up event of a single tap as handled, which makes the detector in
 * RecyclerItemClickListener return true for it.
 */
package com.privavia.tempo.listeners;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerItemClickListener owner;

    TapGestureListener(RecyclerItemClickListener listener) {
        this.owner = listener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }
}
