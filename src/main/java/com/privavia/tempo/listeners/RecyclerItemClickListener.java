/*
 * Turns single taps on RecyclerView children into onItemClick calls with the child's adapter
 * position, and subclasses supply onItemClick. A GestureDetector decides when a touch sequence
 * counts as a tap.
 */
package com.privavia.tempo.listeners;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector detector;

    public RecyclerItemClickListener(Context context){
        detector = new GestureDetector(context,new TapGestureListener(this));
    }

    public abstract void onItemClick(View view,int position);


    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(),e.getY());

        // With TapGestureListener, the detector reports true for the up event of a single tap, so
        // scrolls pass through; that event is then consumed by returning true.
        if (child != null && detector.onTouchEvent(e)){
            onItemClick(child,rv.getChildAdapterPosition(child));
            return true;
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        //Ignore
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        //Ignore
    }

}
