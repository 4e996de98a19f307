/*
 * Holds the frame that a native ad goes into for ad rows of the news list; NewsAdapter starts a
 * new ad load into adContainer on every bind.
 */
package com.privavia.tempo.feeds;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.privavia.tempo.R;

public class AdViewHolder extends RecyclerView.ViewHolder {
    public FrameLayout adContainer;
    final NewsFragment fragment;

    public AdViewHolder(NewsFragment fragment,View itemView) {
        super(itemView);
        this.fragment = fragment;

        adContainer = (FrameLayout) itemView.findViewById(R.id.adView);
    }
}
