/*
 * Runs RssParser.fetchArticles against feeds served by path from the test case. It checks three
 * things. First, dates are read in three formats, and an unreadable date falls back to the current
 * time. Second, the image comes from an image enclosure, then an image tag, then the first img in
 * the HTML. Third, the parser splits full content from the summary and handles redirects, error
 * statuses and malformed XML.
 */
package com.privavia.tempo.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.privavia.tempo.AppTestCase;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

public class RssParserTest extends AppTestCase {
    /**
     * An RFC 822 date used wherever the date itself is not under test.
     */
    private static final String DATE = "Sat, 4 Mar 2017 10:00:00 +0000";

    private static List<Article> fetch(String path) throws IOException {
        return new RssParser().fetchArticles(url(path));
    }

    /**
     * Builds the expected epoch millis for 10:00:00 on the given March 2017 day. clear() zeroes
     * the milliseconds and every other field, so equality is exact.
     */
    private static long at(TimeZone zone, int day) {
        Calendar calendar = Calendar.getInstance(zone);
        calendar.clear();
        calendar.set(2017, Calendar.MARCH, day, 10, 0, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void datesAreReadInTheirThreeFormatsElseTakenAsNow() throws IOException {
        served.put("/dates", rss(item("one", DATE, ""), item("two", "2017-03-03T10:00:00+0000", ""),
                item("three", "02-03-2017 10:00:00", ""), item("none", "yesterday", ""), item("after", DATE, "")));
        List<Article> items = fetch("/dates");

        TimeZone utc = TimeZone.getTimeZone("UTC");
        assertEquals(at(utc, 4), items.get(0).pubDate.getTime());
        assertEquals(at(utc, 3), items.get(1).pubDate.getTime());
        // This date has no offset, so it is read in the default zone. The first two carry +0000,
        // so they compare against UTC.
        assertEquals(at(TimeZone.getDefault(), 2), items.get(2).pubDate.getTime());
        // "yesterday" cannot be parsed, so the article gets the fetch time. That is checked to
        // within one minute.
        assertTrue(Math.abs(items.get(3).pubDate.getTime() - System.currentTimeMillis()) < 60000);
        // An item after the unreadable date still parses normally.
        assertEquals(at(utc, 4), items.get(4).pubDate.getTime());
    }

    @Test
    public void theImageComesFromTheEnclosureTheImageTagOrTheFirstImg() throws IOException {
        served.put("/images", rss(
                item("enclosure", DATE, "<enclosure url=\"http://h/e.jpg\" type=\"image/jpeg\"/>"),
                item("tag", DATE, "<image>http://h/t.jpg</image>"),
                item("img", DATE, "<description>&lt;p&gt;Hi&lt;img src=\"http://h/p-300x200.jpg?w=1&amp;h=2\"/&gt;"
                        + "&lt;img src=\"http://h/q.jpg\"/&gt;&lt;/p&gt;</description>"),
                item("audio", DATE, "<enclosure url=\"http://h/a.mp3\" type=\"audio/mpeg\"/>")));
        List<String> images = new ArrayList<>();
        for (Article article : fetch("/images")) {
            images.add(article.imageUrl);
        }
        // In the third item, the img src "p-300x200.jpg?w=1&amp;h=2" becomes "p.jpg?w=1&h=2": the
        // size suffix is dropped, the entity is decoded, and only the first img is used. The audio
        // enclosure gives null, so only image enclosures count.
        assertEquals(Arrays.asList("http://h/e.jpg", "http://h/t.jpg", "http://h/p.jpg?w=1&h=2", null), images);
    }

    @Test
    public void contentEncodedIsTheContentAndTheDescriptionTheSummary() throws IOException {
        served.put("/content", rss(
                item("both", DATE, "<description>&lt;b&gt;Short&lt;/b&gt;</description>"
                        + "<content:encoded><![CDATA[<p>Full <b>text</b></p>]]></content:encoded>"),
                item("description", DATE, "<description>&lt;b&gt;Only&lt;/b&gt; this</description>"),
                item("encoded", DATE, "<content:encoded><![CDATA[<p>Full</p><img src=\"http://h/i.jpg\"/>]]></content:encoded>")));
        List<Article> items = fetch("/content");

        // content:encoded stays as HTML, while the description has its tags stripped to "Short".
        assertEquals(Arrays.asList("<p>Full <b>text</b></p>", "Short"), Arrays.asList(items.get(0).content, items.get(0).description));
        // With only a description, the content equals the tag-stripped description.
        assertEquals(Arrays.asList("Only this", "Only this"), Arrays.asList(items.get(1).content, items.get(1).description));
        // With only content:encoded, the description is that HTML without its img, and the img src
        // becomes the image.
        assertEquals(Arrays.asList("<p>Full</p>", "http://h/i.jpg"), Arrays.asList(items.get(2).description, items.get(2).imageUrl));
    }

    @Test
    public void oneRedirectIsFollowedAnErrorStatusThrowsAndMalformedXmlGivesNull() throws IOException {
        served.put("/feed", rss(item("moved", DATE, "")));
        served.put("/moved", "redirect:/feed");
        served.put("/twice", "redirect:/moved");
        // The global flag is turned off so that the parser's own redirect handling is what gets
        // tested. The finally block restores it for the other tests.
        HttpURLConnection.setFollowRedirects(false); // as between http and https
        try {
            assertEquals("moved", fetch("/moved").get(0).title);
            // Two hops are not followed, so the fetch gives null rather than the article.
            assertNull(fetch("/twice"));
        } finally {
            HttpURLConnection.setFollowRedirects(true);
        }

        // A path that is not served gives an error status, which surfaces as IOException.
        assertThrows(IOException.class, () -> fetch("/missing"));
        served.put("/cut", "<rss><channel><item><title>cut</title>");
        // Both truncated XML and plain text give null instead of throwing.
        assertNull(fetch("/cut"));
        served.put("/text", "not a feed");
        assertNull(fetch("/text"));
    }
}
