/*
 * Loads every active feed of NewsFragment in parallel. doInBackground fans one FeedFetchRunnable
 * per feed out to a thread pool and spins until the completed count reaches the feed count, or
 * exits at once when no feed was submitted. onPostExecute then clears the fragment's loading flag,
 * hides the progress overlay and refreshes the adapter. onPreExecute shows the overlay and makes
 * it swallow touches while the load runs.
 */
package com.privavia.tempo.feeds;

import android.os.AsyncTask;
import android.view.View;

import com.privavia.tempo.model.Feed;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LoadFeedsTask extends AsyncTask<Void,Void,Void> {
    final NewsFragment fragment;

    public LoadFeedsTask(NewsFragment fragment){
        super();
        this.fragment = fragment;
    }

    protected Void fetchArticles(Void... params) {
        ArrayBlockingQueue<Runnable> queue = new ArrayBlockingQueue<>(64);
        int cpus = Runtime.getRuntime().availableProcessors();
        // The pool keeps cpus core threads and grows to twice that only once the 64-slot queue is
        // full; with 4 cpus, 4 + 64 + 4 = 72 feeds can be pending before execute rejects one.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(cpus, cpus * 2, 0L, TimeUnit.SECONDS, queue);

        for (int x = 0; x < fragment.feeds.size(); x++) {

            Feed feed = (Feed) fragment.feeds.get(x);

            FeedFetchRunnable runnable = new FeedFetchRunnable(this,feed);

            executor.execute(runnable);
        }
        //waiting for completion
        while (
               !executor.isShutdown() &&
               !executor.isTerminating() &&
               !executor.isTerminated() &&
               executor.getCompletedTaskCount() < fragment.feeds.size() &&
               executor.getTaskCount() != 0
        ){
                //waiting
        }
        // Lets the idle threads end, so each load doesn't leave its own behind.
        executor.shutdown();

        return null;
    }

    protected void onFetchComplete(Void result) {
        // Clearing the flag here lets NewsFragment.loadArticles start another load.
        this.fragment.loading = false;
        if (this.fragment.progressView != null) {
            this.fragment.progressView.setVisibility(View.GONE);
        }
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        return fetchArticles(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onFetchComplete(result);
    }

    @Override
    protected void onPreExecute() {
        if (this.fragment.progressView != null){
            fragment.progressView.setVisibility(View.VISIBLE);
            this.fragment.progressView.setClickable(false);
            this.fragment.progressView.setOnTouchListener(new ProgressTouchBlocker(this));
        }
    }
}
