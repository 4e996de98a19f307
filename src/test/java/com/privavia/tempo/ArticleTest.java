/*
 * Checks the article screen and the in-app web page, each built from an intent that carries the
 * extras a news row sends. The article test reads the action bar's drawn colour, the header and
 * the web content, then follows each menu item to the intent it starts. The web test checks that
 * the URL is trimmed and that followed links stay in the same view.
 */
package com.privavia.tempo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class ArticleTest extends AppTestCase {
    /**
     * A null imageUrl gives an article without an image; setup runs the activity to resumed, so
     * its views and menu exist.
     */
    private static ArticleActivity open(String imageUrl) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class)
                .putExtra("feed_color", "#4CAF50")
                .putExtra("feed_name", "Beta")
                .putExtra("article_title", "A title")
                .putExtra("article_link", "http://example.com/a")
                .putExtra("article_content", "<p>The content</p>")
                .putExtra("article_image_uri", imageUrl);
        return Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
    }

    @Test
    public void theArticleShowsInTheFeedsColourWithItsMenu() {
        ArticleActivity activity = open(null);

        assertEquals("Beta", activity.getSupportActionBar().getTitle());
        View bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar_container);
        assertEquals(Color.parseColor("#4CAF50"), drawnColor(bar));
        assertEquals("A title", ((TextView) activity.findViewById(R.id.txtview_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.imgview_header).getVisibility());
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.webview_content));
        // The content is wrapped in a body element and loaded as data, not as a URL.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("<body><p>The content</p></body>"));
        // Any image URL, even one on port 1 of the loopback, makes the header visible right after
        // setup.
        assertEquals(View.VISIBLE, open("http://127.0.0.1:1/image.png").findViewById(R.id.imgview_header).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.action_read_on_web);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://example.com/a", page.getStringExtra("url"));

        shadowOf(activity).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the title, a newline, then the link.
        assertEquals("A title\nhttp://example.com/a", send.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theArticlesAdPutsTheScrollBackWhenItLoads() {
        ArticleActivity activity = open(null);
        // an article longer than the screen
        ((TextView) activity.findViewById(R.id.txtview_title)).setText(new String(new char[80]).replace("\0", "line\n"));
        // Lets a layout pass measure the new text before the scroll is set.
        idle();
        activity.scrollY = 120;
        // The restorer applies the saved scrollY to scrollView when the ad reports it has loaded.
        new AdScrollRestorer(activity).onAdLoaded();
        assertEquals(120, activity.scrollView.getScrollY());
    }

    @Test
    public void theWebPageLoadsTheTrimmedUrlAndKeepsLinksInside() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", " http://example.com/a ")
                .putExtra("feed_name", "Beta")
                .putExtra("feed_color", "#4CAF50");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = (WebView) activity.findViewById(R.id.webview);
        ShadowWebView web = shadowOf(view);
        // The spaces around the extra are trimmed before loading.
        assertEquals("http://example.com/a", web.getLastLoadedUrl());

        // A true return means this client handles the link itself and loads it into the same
        // WebView.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(view, "http://example.com/b"));
        assertEquals("http://example.com/b", web.getLastLoadedUrl());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
