/*
 * Opens EditFeedDialog for the feed a row currently shows when the row itself is clicked. The list
 * index is read from holder.position at click time, not when the listener is built.
 */
package com.privavia.tempo.feeds;

import android.view.View;

import com.privavia.tempo.model.Feed;

class EditFeedOpenListener implements View.OnClickListener {

    final FeedViewHolder holder;
    final FeedsManagerFragment fragment;
    EditFeedOpenListener(FeedViewHolder holder, FeedsManagerFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Feed feed = (Feed) holder.fragment.feeds.get(holder.position);
        EditFeedDialog dialog = EditFeedDialog.newInstance(feed);
        dialog.show(holder.fragment.getFragmentManager(), dialog.getClass().getSimpleName());
    }
}
