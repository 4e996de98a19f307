/*
 * Fetches one feed's articles on a pool thread, tags each with its feed, merges them into the
 * fragment's shared list in date order and asks the UI thread to refresh. A thrown exception is
 * printed and swallowed, so one failing feed does not stop the others and the runnable still
 * finishes normally for LoadFeedsTask's wait.
 */
package com.privavia.tempo.feeds;

import com.privavia.tempo.model.Article;
import com.privavia.tempo.model.Feed;
import com.privavia.tempo.model.RssParser;

import java.util.Collections;
import java.util.List;

class FeedFetchRunnable implements Runnable {
    final LoadFeedsTask task;
    final Feed feed;

    FeedFetchRunnable(LoadFeedsTask task,Feed feed) {
        this.task = task;
        this.feed = feed;
    }

    @Override
    public void run() {
        try {

            List items = new RssParser().fetchArticles(feed.link);

            if (items != null && items.size() > 0) {

                for (Object item : items) {
                    ((Article) item).feed = feed;
                }

                // Several runnables add at once, so adding and sorting hold the list's lock; the
                // whole list is re-sorted after each feed.
                synchronized (this.task.fragment.articles) {
                    this.task.fragment.articles.addAll(items);
                    Collections.sort(this.task.fragment.articles, new ArticleDateComparator(this));
                    if (this.task.fragment.recyclerView != null) {
                        this.task.fragment.recyclerView.post(new AdapterRefreshRunnable(this));
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
