/*
 * Shows the manager fragment's feeds list as rows, creating a FeedViewHolder for each inflated
 * feed_item and filling it in bindFeed. The item count is read live from the fragment's list, so
 * the fragment calls notifyDataSetChanged after reloadFeeds changes that list.
 */
package com.privavia.tempo.feeds;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privavia.tempo.R;
import com.privavia.tempo.model.Feed;

public class FeedsAdapter extends RecyclerView.Adapter {

    final FeedsManagerFragment fragment;

    public FeedsAdapter(FeedsManagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        return fragment.feeds.size();
    }

    public FeedViewHolder createFeedHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item, parent, false);
        return new FeedViewHolder (fragment, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFeed((FeedViewHolder) holder, position);
    }

    public void bindFeed (FeedViewHolder holder, int position) {
        Feed feed = (Feed) fragment.feeds.get(position);
        // Recorded first, so the holder's listeners resolve the right feed even for a recycled
        // row.
        holder.position = position;
        // Fires the check listener when the state changes, but that listener ignores calls that
        // are not user presses.
        holder.enabledCheck.setChecked(feed.active);
        // The feed_item color view background must be a GradientDrawable. feed.color must be
        // parseable by Color.parseColor.
        GradientDrawable colorDrawable = (GradientDrawable) holder.colorView.getBackground();
        colorDrawable.setColor(Color.parseColor(feed.color));
        holder.colorView.setBackground(colorDrawable);
        holder.abbreviationText.setText(feed.abbreviation);
        holder.nameText.setText(feed.name);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFeedHolder(parent, viewType);
    }
}
