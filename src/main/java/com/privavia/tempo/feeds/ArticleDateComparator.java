/*
 * Orders articles by descending pubDate, with undated articles last, for the sort in
 * FeedFetchRunnable.
 */
package com.privavia.tempo.feeds;

import com.privavia.tempo.model.Article;

import java.util.Comparator;

class ArticleDateComparator implements Comparator<Article> {
    final FeedFetchRunnable owner;

    ArticleDateComparator(FeedFetchRunnable owner) {
        this.owner = owner;
    }

    public int compareDates(Article o1, Article o2) {
        // An article with no date sorts after every dated one.
        if (o1.pubDate == null || o2.pubDate == null)
            return (o1.pubDate == null ? 1 : 0) - (o2.pubDate == null ? 1 : 0);
        // The arguments are reversed for descending order: if o1 has the later date,
        // o2.compareTo(o1) is negative and o1 comes first.
        return o2.pubDate.compareTo(o1.pubDate);
    }

    @Override
    public int compare(Article lhs, Article rhs) {
        return this.compareDates(lhs, rhs);
    }
}
