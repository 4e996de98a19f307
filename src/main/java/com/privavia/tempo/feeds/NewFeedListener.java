/*
 * Callback a host activity implements to hear that a new feed was stored.
 */
package com.privavia.tempo.feeds;

public interface NewFeedListener {
    void onNewFeedAdded(boolean success);
}
