/*
 * Puts equal padding on all four sides of every news card, scaled with the display's font density.
 */
package com.privavia.tempo.feeds;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    final NewsFragment fragment;

    SpacingItemDecoration(NewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        fragment.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // 3 units times scaledDensity, truncated: at 2.0 each side gets 6 px, so neighbouring
        // cards sit 12 px apart.
        int scaledSpacing = (int)(3*displayMetrics.scaledDensity);

        outRect.bottom = scaledSpacing;
        outRect.left = scaledSpacing;
        outRect.right = scaledSpacing;
        outRect.top = scaledSpacing;
    }
}
