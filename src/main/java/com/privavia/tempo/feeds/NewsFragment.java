/*
 * Hosts the news grid and owns the shared state: feeds, the merged articles list that fetch
 * threads fill and the adapter reads, and a loading flag. loadArticles reloads the active feeds
 * from FeedRepository and starts a LoadFeedsTask, whose callbacks reach back into these
 * package-private fields. The fragment is retained, so the lists and flag survive configuration
 * changes, and onViewCreated only reloads when either list is empty.
 */
package com.privavia.tempo.feeds;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privavia.tempo.R;
import com.privavia.tempo.model.FeedRepository;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment  extends Fragment {
    RecyclerView recyclerView;
    NewsAdapter adapter;
    View progressView;
    List feeds;
    List articles;
    boolean loading;


    public NewsFragment(){

    }

    public static NewsFragment newInstance(){

        return new NewsFragment();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_news,container,false);
        // The column count comes from a resource, so it can differ by screen configuration.
        int columns = getResources().getInteger(R.integer.news_columns);

        progressView = view.findViewById(R.id.progressview);

        // Hidden at first; LoadFeedsTask shows it while a load runs.
        progressView.setVisibility(View.GONE);
        recyclerView = (RecyclerView) view.findViewById(R.id.view_news);

        //Main configuration settings
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(columns, StaggeredGridLayoutManager.VERTICAL);
        // Lets the staggered grid move items between columns to close gaps.
        gridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(gridLayoutManager);

        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
            // Spacing between cards is only added on Lollipop and later.
            recyclerView.addItemDecoration(new SpacingItemDecoration(this));

        }


        adapter = new NewsAdapter(this);
        recyclerView.setAdapter(adapter);

        //Setting Events
        recyclerView.addOnItemTouchListener(new NewsItemClickListener(this,getContext()));


        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRetainInstance(true);
        // Created once per retained instance, so a recreated view reuses the articles already
        // loaded.
        feeds = new ArrayList();
        articles = new ArrayList();




    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (feeds.size() == 0 || articles.size() == 0){
            loadArticles();
        }
    }

    public void loadArticles(){
        // The flag blocks a second load until LoadFeedsTask.onFetchComplete clears it.
        if (!loading){
            loading = true;
            FeedRepository repository = new FeedRepository();
            articles.clear();
            feeds.clear();
            feeds.addAll(repository.getActiveFeeds());

            if (recyclerView != null){
                // With no active feeds the grid is hidden, and the task's wait loop ends at once.
                recyclerView.setVisibility((feeds.size()>0)?View.VISIBLE:View.GONE);
            }

            LoadFeedsTask task = new LoadFeedsTask(this);
            task.execute();
        }
    }
}
