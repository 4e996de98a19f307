/*
 * Persists a row's enabled checkbox through FeedRepository.updateFeed and tells the host that the
 * feed set changed.
 */
package com.privavia.tempo.feeds;

import android.widget.CompoundButton;

import com.privavia.tempo.model.Feed;
import com.privavia.tempo.model.FeedRepository;

class FeedEnabledCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FeedViewHolder holder;
    final FeedsManagerFragment fragment;
    FeedEnabledCheckListener(FeedViewHolder holder, FeedsManagerFragment fragment) {
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // setChecked in FeedsAdapter.bindFeed also fires this callback. isPressed lets only user
        // touches through, so binding a row never rewrites the feed or notifies the host.
        if (buttonView.isPressed()) {
            Feed feed = (Feed) holder.fragment.feeds.get(holder.position);
            feed.active = isChecked;
            FeedRepository repository = new FeedRepository();
            repository.updateFeed(feed);

            if (holder.fragment.listener != null) {
                holder.fragment.listener.onFeedsChanged(true);
            }
        }
    }
}
