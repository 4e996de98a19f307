/*
 * Holds one feed row's views and attaches its delete, check and row-click listeners once, when the
 * holder is made. Those listeners keep a reference to this holder and read position when they
 * fire, so one set of listeners serves whatever feed the recycled row shows.
 */
package com.privavia.tempo.feeds;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.privavia.tempo.R;

public class FeedViewHolder extends RecyclerView.ViewHolder {

    final FeedsManagerFragment fragment;
    public TextView abbreviationText;
    public TextView nameText;
    public View colorView;

    public ImageView deleteButton;
    public CheckBox enabledCheck;

    /**
     * Adapter index of the bound feed, written by FeedsAdapter.bindFeed; it is valid only after
     * the first bind.
     */
    public int position;

    public FeedViewHolder(FeedsManagerFragment fragment, View view) {
        super(view);
        this.fragment = fragment;
        abbreviationText = (TextView) view.findViewById(R.id.txtview_abbreviature_feed_name);
        nameText = (TextView) view.findViewById(R.id.txtview_feed_name);
        colorView = view.findViewById(R.id.view_feed_color);

        deleteButton = (ImageView) view.findViewById(R.id.btn_delete);
        deleteButton.setOnClickListener(new DeleteFeedClickListener(this, fragment));
        enabledCheck = (CheckBox) view.findViewById(R.id.checkbox_enabled);
        enabledCheck.setOnCheckedChangeListener(new FeedEnabledCheckListener(this, fragment));

        view.setOnClickListener(new EditFeedOpenListener(this, fragment));
    }
}
