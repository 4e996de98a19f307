/*
 * Looks up the news_item subviews once, when the row is created, so NewsAdapter binds articles
 * into the cached fields without searching the view tree each time.
 */
package com.privavia.tempo.feeds;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.privavia.tempo.R;

public class NewsViewHolder extends RecyclerView.ViewHolder {

    public TextView feedName;
    public TextView feedAbbreviation;
    public TextView title;
    public TextView summary;
    public TextView date;
    /**
     * A plain View whose background NewsAdapter casts to GradientDrawable and tints per feed.
     */
    public View colorBar;
    /**
     * Shown with a Glide-loaded image, or removed when the article has none.
     */
    public ImageView thumbnail;
    final NewsFragment fragment;

    public NewsViewHolder(NewsFragment fragment,View itemView) {
        super(itemView);
        this.fragment = fragment;


        this.feedName = (TextView) itemView.findViewById(R.id.txtview_feed_name);
        this.feedAbbreviation = (TextView) itemView.findViewById(R.id.txtview_abbreviature_feed_name);
        this.title = (TextView) itemView.findViewById(R.id.txtview_title);
        this.summary = (TextView) itemView.findViewById(R.id.txtview_summary);
        this.date = (TextView) itemView.findViewById(R.id.txtview_date);
        this.colorBar = itemView.findViewById(R.id.view_feed_color);
        this.thumbnail = (ImageView) itemView.findViewById(R.id.imgview_header);
    }

}
