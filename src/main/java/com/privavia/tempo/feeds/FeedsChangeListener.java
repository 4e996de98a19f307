/*
 * Callback a host activity implements to learn that the feed set changed, for example when a feed
 * is switched on or off.
 */
package com.privavia.tempo.feeds;

public interface FeedsChangeListener {
    void onFeedsChanged(boolean success);
}
