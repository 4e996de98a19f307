/*
 * Wraps each FeedDatabase operation in its own open, call and close cycle on the shared helper
 * obtained with the application context, so callers never hold the database themselves. Calls that
 * return a row count become booleans that are true when at least one row was affected.
 */
package com.privavia.tempo.model;

import com.privavia.tempo.OnePlaceApplication;

import java.util.ArrayList;
import java.util.List;

public class FeedRepository {
    public List getActiveFeeds() {
        FeedDatabase feedDatabase = FeedDatabase.getInstance(OnePlaceApplication.getAppContext());
        feedDatabase.openDatabase(true);
        List feedList = feedDatabase.getActiveFeeds();
        // Closing is safe here because the query methods read the whole cursor into the list
        // before returning.
        feedDatabase.close();
        return feedList;
    }

    public boolean deleteFeed(Feed rssFeed) {
        FeedDatabase feedDatabase = FeedDatabase.getInstance(OnePlaceApplication.getAppContext());
        feedDatabase.openDatabase(true);
        // True when at least one row matching the link was removed.
        boolean result = feedDatabase.deleteFeed(rssFeed.link) != 0;
        feedDatabase.close();
        return result;
    }

    public boolean feedExists(String url) {
        FeedDatabase feedDatabase = FeedDatabase.getInstance(OnePlaceApplication.getAppContext());
        feedDatabase.openDatabase(true);
        boolean result = feedDatabase.feedExists(url);
        feedDatabase.close();
        return result;
    }

    public List getAllFeeds() {
        FeedDatabase feedDatabase = FeedDatabase.getInstance(OnePlaceApplication.getAppContext());
        feedDatabase.openDatabase(true);
        List feedList = feedDatabase.getAllFeeds();
        feedDatabase.close();
        return feedList;
    }

    /**
     * Wraps the single feed in a list to reuse the batch insert, so it runs in its own
     * transaction.
     */
    public void insertFeed(Feed feed) {
        FeedDatabase database = FeedDatabase.getInstance(OnePlaceApplication.getAppContext());
        database.openDatabase(true);
        List feedList = new ArrayList();
        feedList.add(feed);
        database.insertFeeds(feedList);
        database.close();
    }

    public boolean updateFeed(Feed feed) {
        FeedDatabase feedDatabase = FeedDatabase.getInstance(OnePlaceApplication.getAppContext());
        feedDatabase.openDatabase(true);
        boolean result = feedDatabase.updateFeed(feed) != 0;
        feedDatabase.close();
        return result;
    }
}
