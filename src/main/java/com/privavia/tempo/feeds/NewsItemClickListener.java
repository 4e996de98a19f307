/*
 * Opens a tapped article, depending on a boolean in the default shared preferences. It goes either
 * to ArticleActivity, with the article's fields passed as extras, or to WebActivity with just its
 * link. The tap position from RecyclerItemClickListener is used directly as an index into
 * fragment.articles.
 */
package com.privavia.tempo.feeds;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.privavia.tempo.ArticleActivity;
import com.privavia.tempo.WebActivity;
import com.privavia.tempo.listeners.RecyclerItemClickListener;
import com.privavia.tempo.model.Article;

class NewsItemClickListener extends RecyclerItemClickListener {
    final NewsFragment fragment;

    NewsItemClickListener(NewsFragment fragment,Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Article article = (Article) fragment.articles.get(position);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());



        // The preference under readOnWebKey, falling back to readOnWebDefault, picks the web
        // screen when true.
        if (!prefs.getBoolean(FeedsManagerFragment.readOnWebKey, FeedsManagerFragment.readOnWebDefault)) {
            Intent intent = new Intent(fragment.getContext(), ArticleActivity.class);

            Bundle bundle = new Bundle();

            bundle.putString("feed_color", article.feed.color);
            bundle.putString("feed_name", article.feed.name);
            bundle.putString("article_title", article.title);
            bundle.putString("article_content", article.content);
            bundle.putString("article_image_uri", article.imageUrl);
            bundle.putString("article_link", article.link);

            intent.putExtras(bundle);

            fragment.startActivity(intent);
        } else {
            // Only the link plus the feed's name and color go to WebActivity; the content and
            // image are not passed.
            Intent intent = new Intent(fragment.getContext(), WebActivity.class);

            intent.putExtra("url", article.link);
            intent.putExtra("feed_name", article.feed.name);
            intent.putExtra("feed_color", article.feed.color);

            fragment.startActivity(intent);
        }
    }
}
