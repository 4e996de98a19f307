/*
 * Posted to the RecyclerView, so the adapter refresh after a feed's articles arrive runs on the UI
 * thread.
 */
package com.privavia.tempo.feeds;

class AdapterRefreshRunnable implements Runnable {
    final FeedFetchRunnable owner;

    AdapterRefreshRunnable(FeedFetchRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.task.fragment.adapter.notifyDataSetChanged();
    }
}
