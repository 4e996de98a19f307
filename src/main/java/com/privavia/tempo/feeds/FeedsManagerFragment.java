/*
 * Screen that lists every stored feed, lets the user add, edit, delete and toggle feeds, and holds
 * the read-on-website preference switch. It owns the feeds list that FeedsAdapter and the row
 * listeners index into, and refills it from FeedRepository in reloadFeeds. onCreate creates the
 * list, onCreateView builds the adapter, and onViewCreated loads the data, in that lifecycle
 * order, so the list and adapter exist before the first reload.
 */
package com.privavia.tempo.feeds;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Switch;

import com.privavia.tempo.R;
import com.privavia.tempo.model.FeedRepository;

import java.util.ArrayList;
import java.util.List;

public class FeedsManagerFragment extends Fragment {
    /**
     * Preference key shared with ReadOnWebCheckListener, which writes it; readOnWebDefault applies
     * until the switch is first changed.
     */
    public static String readOnWebKey = "Read_on_website";
    public static boolean readOnWebDefault = false;
    private RecyclerView feedsView;

    /**
     * Feeds in repository order, into which row positions index; reloadFeeds clears and refills it
     * in place, so the adapter keeps reading the same list.
     */
    List feeds;
    private FeedsAdapter feedsAdapter;
    /**
     * Host activity as FeedsChangeListener, or null if it does not implement it or after detach.
     */
    FeedsChangeListener listener;

    public static FeedsManagerFragment newInstance() {
        return new FeedsManagerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feeds_manager, container, false);
        feedsView = (RecyclerView) view.findViewById(R.id.view_feeds);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        feedsView.setHasFixedSize(true);
        feedsView.setLayoutManager(linearLayoutManager);
        feedsAdapter = new FeedsAdapter(this);
        feedsView.setAdapter(feedsAdapter);

        Button addFeedButton = (Button) view.findViewById(R.id.btn_add_feed);
        addFeedButton.setOnClickListener(new AddFeedClickListener(this));

        Switch readOnWebSwitch = (Switch) view.findViewById(R.id.switch_readOnWeb);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The stored value is shown before the listener is attached, so setting it here writes
        // nothing back.
        readOnWebSwitch.setChecked(preferences.getBoolean(readOnWebKey, readOnWebDefault));
        readOnWebSwitch.setOnCheckedChangeListener(new ReadOnWebCheckListener(this));
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof  FeedsChangeListener) {
            listener = (FeedsChangeListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so feeds, across configuration changes while the view is
        // rebuilt.
        setRetainInstance(true);
        feeds = new ArrayList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        reloadFeeds();
    }

    /**
     * Public so a host can refresh after a dialog changes the repository. It needs onCreateView to
     * have run, because it notifies feedsAdapter.
     */
    public void reloadFeeds() {
        FeedRepository repository = new FeedRepository();
        feeds.clear();
        feeds.addAll(repository.getAllFeeds());
        feedsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
