/*
 * Loads news from feeds served by the local server and checks the merged list, its rows, refresh,
 * taps, and a reload that waits for the drawer. Four feeds are stored, and the failing ones, one a
 * 404 and one cut-off XML, must not stop the other two from loading. The controller field keeps
 * the activity's lifecycle so that one test can recreate the activity and see a pending reload
 * kept.
 */
package com.privavia.tempo.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.privavia.tempo.AppTestCase;
import com.privavia.tempo.ArticleActivity;
import com.privavia.tempo.MainActivity;
import com.privavia.tempo.R;
import com.privavia.tempo.WebActivity;
import com.privavia.tempo.model.Article;
import com.privavia.tempo.model.Feed;
import com.privavia.tempo.model.FeedRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

public class NewsTest extends AppTestCase {
    private ActivityController<MainActivity> controller;

    /** Two served feeds, whose items use the three date formats, and two that fail. */
    private MainActivity startWithFeeds() throws Exception {
        // /image.png is never put in served, so image fetches get a 404, yet the rows below still
        // show their headers.
        String image = url("/image.png");
        // Dates come as RFC 822 style, ISO 8601 style with an offset, and day-month-year; one item
        // has no date. a2's image is an escaped img tag in its description, and b2's is an
        // enclosure.
        served.put("/a", rss(
                item("a0", "Tue, 28 Feb 2017 10:00:00 +0000", ""),
                "<item><title>undated</title></item>",
                item("a1", "Wed, 1 Mar 2017 10:00:00 +0000", "<description>Plain a1</description>"),
                item("a2", "2017-03-03T10:00:00+0000", "<description>&lt;img src=\"" + image + "\"/&gt;a2</description>")));
        // The order asserted below reads "02-03-2017" as 2 March: b1 sits between a2 (3 March) and
        // a1 (1 March).
        served.put("/b", rss(
                item("b2", "Sat, 4 Mar 2017 10:00:00 +0000", "<enclosure url=\"" + image + "\" type=\"image/png\"/>"),
                item("b1", "02-03-2017 10:00:00", "<description>Summary b1</description>")));
        // A document cut off after the item start tag.
        served.put("/bad", "<rss><channel><item>");
        // Never put in served, so its fetch gets a 404.
        storeFeed("/missing", "Gone", "Go", "#000000");
        storeFeed("/bad", "Broken", "Br", "#000000");
        storeFeed("/a", "Alpha", "Al", "#F44336");
        storeFeed("/b", "Beta", "Be", "#2196F3");
        // Stored in the order missing, bad, a, b, with the defaults switched off by storeFeed.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        awaitNews(controller.get());
        return controller.get();
    }

    private static List<String> titles(MainActivity activity) {
        List<String> titles = new ArrayList<>();
        for (Object article : news(activity).articles) {
            titles.add(((Article) article).title);
        }
        return titles;
    }

    private static View row(MainActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.view_news);
        // Null if the row is not laid out; the rows used here are near the top.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void activeFeedsAreFetchedAndMergedNewestFirst() throws Exception {
        MainActivity activity = startWithFeeds();

        // Newest first across both feeds, with the undated item last.
        assertEquals(Arrays.asList("b2", "a2", "b1", "a1", "a0", "undated"), titles(activity));
        View first = row(activity, 0);
        assertEquals(Color.parseColor("#2196F3"), drawnColor(first.findViewById(R.id.view_feed_color)));
        assertEquals("Be", text(first, R.id.txtview_abbreviature_feed_name));
        assertEquals("Beta", text(first, R.id.txtview_feed_name));
        assertEquals("b2", text(first, R.id.txtview_title));
        // The date text is the article's pubDate in its toString form.
        assertEquals(((Article) news(activity).articles.get(0)).pubDate.toString(), text(first, R.id.txtview_date));
        assertEquals(View.VISIBLE, first.findViewById(R.id.imgview_header).getVisibility());
        // b2 has no description, so its summary is hidden.
        assertEquals(View.GONE, first.findViewById(R.id.txtview_summary).getVisibility());
        assertEquals(View.VISIBLE, row(activity, 1).findViewById(R.id.imgview_header).getVisibility());
        View noImage = row(activity, 2);
        assertEquals(Color.parseColor("#F44336"), drawnColor(row(activity, 1).findViewById(R.id.view_feed_color)));
        assertEquals(View.GONE, noImage.findViewById(R.id.imgview_header).getVisibility());
        assertEquals("Summary b1", text(noImage, R.id.txtview_summary));
        // Binding the b1 row's holder to position 4 (a0, no description) checks that a reused
        // holder hides the summary left over from b1.
        news(activity).adapter.onBindViewHolder(news(activity).recyclerView.getChildViewHolder(noImage), 4); // a0, recycled
        assertEquals(View.GONE, noImage.findViewById(R.id.txtview_summary).getVisibility());
        boolean logged = false;
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("RssParser")) {
            // The failed fetch is logged with the feed's URL and its status code.
            logged |= log.msg.contains("/missing\nResponse Code: 404");
        }
        assertTrue(logged);
    }

    @Test
    public void noActiveFeedHidesTheList() throws Exception {
        storeFeed("/a", "Alpha", "Al", "#F44336");
        FeedRepository repository = new FeedRepository();
        // storeFeed already switched the defaults off, so this leaves no feed active.
        for (Object feed : repository.getActiveFeeds()) {
            ((Feed) feed).active = false;
            repository.updateFeed((Feed) feed);
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitNews(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.view_news).getVisibility());
    }

    @Test
    public void refreshFetchesAgainBehindAnOverlayThatTakesTouches() throws Exception {
        MainActivity activity = startWithFeeds();
        served.put("/a", rss(item("fresh", "Mon, 1 Jan 2018 10:00:00 +0000", "")));
        // A snapshot of the live threads, so that threads started by the refresh can be told apart
        // below.
        Set<Thread> threads = new HashSet<>(Thread.getAllStackTraces().keySet());

        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        View overlay = activity.findViewById(R.id.progressview);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        long now = SystemClock.uptimeMillis();
        // A true result means the overlay consumes the touch, so the rows under it get none during
        // the load.
        assertTrue(overlay.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        awaitNews(activity);

        // /a now serves only "fresh", and /b is unchanged.
        assertEquals(Arrays.asList("fresh", "b2", "b1"), titles(activity));
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // The JDK's default executor thread factory names its threads "pool-N-thread-M"; each
            // new one must have ended.
            if (thread.getName().startsWith("pool-") && !threads.contains(thread)) {
                thread.join(1000); // the load's fetch threads end with it
                assertFalse(thread.isAlive());
            }
        }
    }

    @Test
    public void aTapOnARowOpensTheArticleOrWithReadOnWebItsPage() throws Exception {
        MainActivity activity = startWithFeeds();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.view_news);
        View first = row(activity, 0);

        // A point just inside the first row's top left corner, in the list's coordinates.
        tap(list, first.getLeft() + 5, first.getTop() + 5);
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("b2", article.getStringExtra("article_title"));
        assertEquals("http://example.com/b2", article.getStringExtra("article_link"));
        assertEquals(url("/image.png"), article.getStringExtra("article_image_uri"));
        assertEquals("Beta", article.getStringExtra("feed_name"));
        assertEquals("#2196F3", article.getStringExtra("feed_color"));

        // commit writes synchronously, so the next tap reads the new value.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("Read_on_website", true).commit();
        tap(list, first.getLeft() + 5, first.getTop() + 5);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://example.com/b2", web.getStringExtra("url"));
    }

    @Test
    public void aPendingReloadSurvivesRecreationAndRunsWhenTheDrawerCloses() throws Exception {
        MainActivity activity = startWithFeeds();
        RecyclerView feeds = (RecyclerView) activity.findViewById(R.id.view_feeds);
        // Beta was stored last, so it is the last row of the feed list.
        int beta = feeds.getAdapter().getItemCount() - 1;
        feeds.scrollToPosition(beta);
        idle();
        View betaBox = feeds.findViewHolderForAdapterPosition(beta).itemView.findViewById(R.id.checkbox_enabled);
        // Unchecks Beta; the reload this starts waits for the drawer to close.
        tap(betaBox, 5, 5);

        activity = controller.recreate().get();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        // The reload has not run yet: the list still holds Beta's items after recreation.
        assertEquals(Arrays.asList("b2", "a2", "b1", "a1", "a0", "undated"), titles(activity));
        drawer.closeDrawer(Gravity.START, false);
        awaitNews(activity);

        // Only Alpha's items remain once the drawer closes.
        assertEquals(Arrays.asList("a2", "a1", "a0", "undated"), titles(activity));
    }
}
