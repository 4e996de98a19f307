/*
 * Opens a DeleteFeedDialog for the feed the row currently shows. The feed is looked up at click
 * time through holder.position, which FeedsAdapter.bindFeed sets on every bind, so a recycled row
 * acts on its current feed.
 */
package com.privavia.tempo.feeds;

import android.view.View;

import com.privavia.tempo.model.Feed;

class DeleteFeedClickListener implements View.OnClickListener {

    final FeedViewHolder holder;
    final FeedsManagerFragment fragment;
    DeleteFeedClickListener(FeedViewHolder holder, FeedsManagerFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Feed feed = (Feed) holder.fragment.feeds.get(holder.position);
        DeleteFeedDialog dialog = DeleteFeedDialog.newInstance(feed);
        dialog.show(holder.fragment.getFragmentManager(), dialog.getClass().getSimpleName());
    }
}
