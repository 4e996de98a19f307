/*
 * Grid layout manager whose canScrollVertically is always false, so the color grid in the edit
 * dialog does not scroll vertically.
 */
package com.privavia.tempo.feeds;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

class NonScrollingGridLayoutManager extends GridLayoutManager {

    final EditFeedDialog owner;

    NonScrollingGridLayoutManager(EditFeedDialog owner, Context context, int spanCount) {
        super(context, spanCount);
        this.owner = owner;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
