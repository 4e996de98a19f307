/*
 * Hosts three fragments (an ad, the news list and a feed manager) and receives feed-change
 * callbacks. Each callback sets needReload, and NavigationDrawerToggle reloads the articles once
 * when the drawer closes, so the list catches up only after the drawer is shut. The flag survives
 * recreation through the saved instance state, while the refresh menu item reloads articles at
 * once.
 */
package com.privavia.tempo;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;

import com.privavia.tempo.feeds.AdFragment;
import com.privavia.tempo.feeds.NewsFragment;
import com.privavia.tempo.feeds.EditFeedListener;
import com.privavia.tempo.feeds.FeedsManagerFragment;
import com.privavia.tempo.feeds.FeedsChangeListener;
import com.privavia.tempo.feeds.NewFeedListener;

public class MainActivity extends AppCompatActivity implements EditFeedListener, FeedsChangeListener, NewFeedListener {
	NewsFragment articlesFragment;
	private FeedsManagerFragment feedsFragment;
	/**
	 * Set by the listener callbacks and cleared by NavigationDrawerToggle after it reloads.
	 */
	boolean needReload;

	@Override
	public void onNewFeedAdded(boolean success) {
		// The feed manager refreshes now, while the article list waits for the drawer to close;
		// success is not checked.
		feedsFragment.reloadFeeds();
		needReload = true;
	}

	@Override
	public void onFeedsChanged(boolean success) {
		// Only marks the articles stale; unlike the other two callbacks, it does not refresh the
		// feed manager.
		needReload = true;
	}

	@Override
	public void onFeedEdited(boolean success) {
		feedsFragment.reloadFeeds();
		needReload = true;
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(Gravity.START)) {
			drawer.closeDrawer(Gravity.START);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The toggle receives this activity twice: as the MainActivity whose needReload it checks,
		// and as the Activity its superclass needs.
		ActionBarDrawerToggle toggle = new NavigationDrawerToggle(this, this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		// Matches the toolbar icon to the drawer's current open or closed state.
		toggle.syncState();

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();

		// Fragments are first looked up by their class-name tag, so after recreation the restored
		// instances are reused instead of being added a second time.
		if (fm.findFragmentByTag(AdFragment.class.getSimpleName()) == null) {
			ft.add(R.id.adView, AdFragment.newInstance(), AdFragment.class.getSimpleName());
		}

		articlesFragment = (NewsFragment) fm.findFragmentByTag(NewsFragment.class.getSimpleName());
		if (articlesFragment == null) {
			articlesFragment = NewsFragment.newInstance();
			ft.add(R.id.contentView, articlesFragment, NewsFragment.class.getSimpleName());
		}

		feedsFragment = (FeedsManagerFragment) fm.findFragmentByTag(FeedsManagerFragment.class.getSimpleName());
		if (feedsFragment == null) {
			feedsFragment = FeedsManagerFragment.newInstance();
			ft.add(R.id.view_feeds_manager, feedsFragment, FeedsManagerFragment.class.getSimpleName());
		}

		// The single commit adds only the fragments that were missing; if none were missing, the
		// transaction is empty.
		ft.commit();

		// On a fresh start the flag keeps its default of false.
		if (savedInstanceState != null) {
			needReload = savedInstanceState.getBoolean("NeedReload");
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rc;
		switch (item.getItemId()) {
			case R.id.action_refresh:
				articlesFragment.loadArticles();
				rc = true;
				break;

			default:
				rc = super.onOptionsItemSelected(item);
				break;
		}
		return rc;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("NeedReload", needReload);
	}

}
