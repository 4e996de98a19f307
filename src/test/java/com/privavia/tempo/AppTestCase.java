/*
 * Gives every app test a process that looks newly started and a local HTTP server whose answers a
 * test sets by path. Before each test the database helper's static instance is cleared and the
 * served map is emptied, so storage and responses do not carry from one test to the next. Tests
 * store feeds whose links point at the server and build activities. They then drive the main
 * looper with idle, awaitNews and tap, and read views back as text or as drawn pixels.
 */
package com.privavia.tempo;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.privavia.tempo.feeds.NewsFragment;
import com.privavia.tempo.model.Feed;
import com.privavia.tempo.model.FeedDatabase;
import com.privavia.tempo.model.FeedRepository;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Runs the app under Robolectric with a fresh "rss" database, and serves feeds from 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestCase {
    /** What the server answers, by path: a body, "redirect:PATH", or nothing for a 404. */
    protected static final Map<String, String> served = new ConcurrentHashMap<>();
    /**
     * Created on the first url call and kept for the whole run; nothing here stops it, so its port
     * stays the same across tests.
     */
    private static HttpServer server;

    @Before
    public void freshStorage() throws Exception {
        // The app keeps one database helper per process; each test is a new app.
        Field instance = FeedDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null target sets the static field, so the next FeedDatabase use builds a helper over
        // this test's storage instead of reusing the last test's.
        instance.set(null, null);
        served.clear();
    }

    protected static synchronized String url(String path) throws IOException {
        if (server == null) {
            // Port 0 lets the system pick a free port, which url reads back through getAddress.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", AppTestCase::answer);
            server.start();
        }
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /**
     * Runs on a server thread, not the test's, which is why served is a ConcurrentHashMap.
     */
    private static void answer(HttpExchange exchange) throws IOException {
        String body = served.get(exchange.getRequestURI().getPath());
        if (body != null && body.startsWith("redirect:")) {
            // substring(9) drops the nine characters of "redirect:", so "redirect:/b" answers 302
            // with a Location of url("/b").
            exchange.getResponseHeaders().add("Location", url(body.substring(9)));
            // A length of -1 sends headers with no body, as the 404 below also does.
            exchange.sendResponseHeaders(302, -1);
        } else if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the UTF-8 byte count, not the string length, so text outside ASCII
            // still matches its Content-Length.
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    protected static String rss(String... items) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><rss version=\"2.0\"><channel><title>T</title>"
                + String.join("", items) + "</channel></rss>";
    }

    protected static String item(String title, String pubDate, String more) {
        return "<item><title>" + title + "</title><link>http://example.com/" + title + "</link><pubDate>"
                + pubDate + "</pubDate>" + more + "</item>";
    }

    /** Stores an active feed, served at path, as the feed list does; the default feeds go off. */
    protected static Feed storeFeed(String path, String name, String abbreviation, String color) throws IOException {
        FeedRepository repository = new FeedRepository();
        for (Object stored : repository.getAllFeeds()) {
            // Any feed not served here, such as the app's defaults, is switched off so that only
            // test feeds load; feeds from earlier storeFeed calls stay active because they share
            // the server prefix.
            if (!((Feed) stored).link.startsWith(url("/"))) {
                ((Feed) stored).active = false;
                repository.updateFeed((Feed) stored);
            }
        }
        Feed feed = new Feed();
        feed.link = url(path);
        feed.name = name;
        feed.abbreviation = abbreviation;
        feed.color = color;
        feed.active = true;
        repository.insertFeed(feed);
        return feed;
    }

    protected static void idle() {
        // Runs the main-looper work that falls due within the next 100 ms of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits for the news load that shows the progress overlay to end. */
    protected static void awaitNews(MainActivity activity) throws InterruptedException {
        View progress = activity.findViewById(R.id.progressview);
        // At most 200 rounds of 50 ms of real sleep, about ten seconds, because the load runs on
        // real threads, and the looper has to be idled for their results to reach the views.
        for (int i = 0; i < 200 && progress.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        idle();
    }

    protected static NewsFragment news(MainActivity activity) {
        return (NewsFragment) activity.getSupportFragmentManager().findFragmentByTag("NewsFragment");
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger's tap at (x, y) of the view, and a pause that keeps the next from a double tap. */
    protected static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The colour drawn at the middle of the view. */
    protected static int drawnColor(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Reads the pixel at the centre, e.g. (50, 20) for a 100 by 40 view; createBitmap throws
        // if the view has not been laid out to a nonzero size.
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }
}
