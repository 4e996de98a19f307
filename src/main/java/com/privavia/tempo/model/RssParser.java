/*
 * Downloads an RSS document over HTTP and turns item elements into Article objects. fetchArticles
 * opens the connection, follows one 301, 302 or 303 redirect by hand, and hands the stream to a
 * pull parser; readItems walks the channel and passes item elements to readItem, which fills the
 * Article field by field. Item text may carry HTML, so image addresses are pulled out with a
 * second parser in extractImageUrl. Date parsing remembers which format last worked, so an
 * instance carries state from one call, and one feed, to the next.
 */
package com.privavia.tempo.model;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class RssParser {
    /**
     * Tried in this order, starting from whichever index last succeeded; the third has no zone
     * field, so it uses the time zone set on the formatter.
     */
    private static final String[] DATE_FORMATS = new String[]{
            "EEE, d MMM yyyy HH:mm:ss Z",
            "yyyy-MM-dd'T'HH:mm:ssZ",
            "dd-MM-yyyy HH:mm:ss"
    };
    /**
     * Index into DATE_FORMATS. It persists across parseDate calls on this instance and moves
     * forward as formats fail; when none matches, it goes back to the first.
     */
    private int dateFormatIndex = 0;

    /**
     * Formatter for DATE_FORMATS[dateFormatIndex]; rebuilt whenever the index changes.
     */
    private DateFormat dateFormat;
    /**
     * Matches a hyphen followed by a size of one to four digits, an x and one to four digits, as
     * in "-300x200"; extractImageUrl deletes every such run from the src value.
     */
    private Pattern imagePattern;

    public RssParser() {
        dateFormat = new SimpleDateFormat(DATE_FORMATS[dateFormatIndex], Locale.US);
        // The device's default zone only matters for input that carries no offset.
        dateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
        imagePattern = Pattern.compile("-\\d{1,4}x\\d{1,4}");
    }

    /**
     * Precondition: positioned on the start tag named tagName. Afterwards the parser sits on the
     * matching end tag, and the text between is returned, empty for an element without text.
     */
    private String readTagText(XmlPullParser parser, String tagName) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, tagName);
        String text = readText(parser);
        parser.require(XmlPullParser.END_TAG, null, tagName);
        return text;
    }

    private List readItems(XmlPullParser parser) throws IOException, XmlPullParserException {
        List items = new ArrayList();
        // Moves to the root element past the declaration and whitespace; a root other than rss
        // throws.
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, null, "rss");
        // Runs over the children of the current element and stops at the first end tag at this
        // level.
        while (nextInElement(parser) != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equals("channel")) {
                    // Stepping into channel leaves the parser on channel's first child; since name
                    // is still "channel", the else branch below skips that child whole, and the
                    // loop then continues over channel's remaining children and ends at channel's
                    // end tag.
                    parser.nextTag();
                }
                if (name.equals("item")) {
                    items.add(readItem(parser));
                } else {
                    skipElement(parser);
                }
            }
        }
        return items;
    }

    /**
     * Fills one Article from an item's children and returns with the parser on the item's end tag;
     * unknown children are skipped, and tag names compare without regard to case.
     */
    private Article readItem(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "item");
        Article rssItem = new Article();
        while (nextInElement(parser) != XmlPullParser.END_TAG) {
            if (parser.getEventType() == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if (tag.equalsIgnoreCase("link")) {
                    rssItem.link = readTagText(parser, tag);
                } else if (tag.equalsIgnoreCase("title")) {
                    rssItem.title = readTagText(parser, tag).trim();
                } else if (tag.equalsIgnoreCase("description")) {
                    // The image is taken only if none is known yet, and content is set only when
                    // content:encoded has not already filled it, with just the first img tag
                    // removed before the HTML becomes plain text. description itself always
                    // becomes plain text with every img tag stripped.
                    String description = readTagText(parser, tag);
                    if (TextUtils.isEmpty(rssItem.imageUrl))
                        rssItem.imageUrl = extractImageUrl(description);
                    if (TextUtils.isEmpty(rssItem.content))
                        rssItem.content = Html.fromHtml(description.replaceFirst("<img.+?>", "")).toString();
                    rssItem.description = Html.fromHtml(description.replaceAll("<img.+?>", "")).toString();
                } else if (tag.equalsIgnoreCase("content:encoded")) {
                    rssItem.content = readTagText(parser, tag);
                    if (TextUtils.isEmpty(rssItem.imageUrl))
                        rssItem.imageUrl = extractImageUrl(rssItem.content);
                    if (TextUtils.isEmpty(rssItem.description))
                        rssItem.description = rssItem.content.replaceAll("<img.+?>", "");
                } else if (tag.equalsIgnoreCase("pubDate")) {
                    rssItem.pubDate = parseDate(readTagText(parser, tag));
                } else if (tag.equalsIgnoreCase("enclosure")) {
                    // enclosure carries its data in attributes and is expected to be empty.
                    // nextTag in finally reaches its end tag even when reading attributes throws,
                    // as when type is missing and getAttributeValue returns null. An image
                    // enclosure overrides any image found earlier.
                    parser.require(XmlPullParser.START_TAG, null, tag);
                    try {
                        String type = parser.getAttributeValue(null, "type");
                        if (type.contains("image")) {
                            String imageUrl = parser.getAttributeValue(null, "url");
                            if (!TextUtils.isEmpty(imageUrl)) rssItem.imageUrl = imageUrl;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        parser.nextTag();
                    }
                    parser.require(XmlPullParser.END_TAG, null, tag);
                } else if (tag.equalsIgnoreCase("image")) {
                    // An image child also replaces any earlier image address.
                    rssItem.imageUrl = readTagText(parser, tag);
                } else skipElement(parser);
            }
        }
        return rssItem;
    }

    /**
     * Returns the src of the first img start tag in an HTML fragment minus any size suffix, or ""
     * when no img with src is found or parsing fails. Because the value is returned at the start
     * tag, markup errors after it do not matter.
     */
    private String extractImageUrl(String description) {
        // Example: src="a.jpg?w=1&h=2" becomes a.jpg&#63;w=1&amp;h=2 here and is read back by the
        // parser as a.jpg?w=1&h=2. Stray </br> end tags are dropped before parsing.
        String escapedDescription = description.replace("&", "&amp;").replace("?", "&#63;").replace("</br>", "");
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new StringReader(escapedDescription));

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                Log.i("RssParser", parser.getName() + " - " + parser.toString());
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    if ("img".equals(tagName)) {
                        int count = parser.getAttributeCount();
                        for (int i = 0; i < count; i++) {
                            if (parser.getAttributeName(i).equalsIgnoreCase("src")) {
                                // Example: "photo-300x200.jpg" becomes "photo.jpg". Attribute
                                // names compare without case.
                                return imagePattern.matcher(parser.getAttributeValue(i)).replaceAll("");
                            }
                        }
                    }
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            // The failure is only logged together with the escaped text; the method then falls
            // through to return "".
            escapedDescription = "Error pulling image link from !\n" + escapedDescription;
            Log.w("RssParser", escapedDescription);
            e.printStackTrace();
        }
        return "";
    }

    /**
     * If the next event is text, returns it and moves on to the following tag; otherwise the
     * element was empty, the parser already stands on its end tag, and "" is returned. A child tag
     * after the text then fails the END_TAG check in readTagText.
     */
    private String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result;
    }

    // Tries the known formats in turn; falls back to the current time when none matches
    private Date parseDate(String dateInString) {
        Date date;
        while (true) {
            try {
                date = dateFormat.parse(dateInString);
                break;
            } catch (ParseException e) {
                // Example: with the index at 0 and a string that fits only the second format, the
                // index moves to 1 and parsing succeeds; later calls start at 1. If a later string
                // fits only the first format, the index moves to 2, fails again, and the else
                // branch returns the current time and resets to 0, so formats before the starting
                // index are not retried within one call.
                if (dateFormatIndex < DATE_FORMATS.length - 1) {
                    dateFormatIndex++;
                    dateFormat = new SimpleDateFormat(DATE_FORMATS[dateFormatIndex], Locale.US);
                    dateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
                } else {
                    Log.w("RssParser", "Error parsing date " + dateInString);
                    e.printStackTrace();
                    date = new Date();
                    dateFormatIndex = 0;
                    dateFormat = new SimpleDateFormat(DATE_FORMATS[dateFormatIndex], Locale.US);
                    dateFormat.setTimeZone(Calendar.getInstance().getTimeZone());
                    break;
                }
            }
        }
        return date;
    }

    // The parser answers a document cut short with END_DOCUMENT, again and again, rather than an
    // error: inside an element that is malformed XML.
    private int nextInElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        int eventType = parser.next();
        if (eventType == XmlPullParser.END_DOCUMENT) {
            throw new XmlPullParserException("Unexpected end of document", parser, null);
        }
        return eventType;
    }

    /**
     * Precondition: on a start tag. Counts nesting until the matching end tag: for <a><b/></a>
     * starting at a, depth goes to 2 at b's start, 1 at b's end and 0 at a's end, leaving the
     * parser on a's end tag.
     */
    private void skipElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (nextInElement(parser)) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * Returns the parsed Article list, or null on XML, protocol or malformed-URL errors; other I/O
     * failures, including an unexpected status, propagate as IOException.
     */
    public List fetchArticles(String feedLink) throws IOException {
        InputStream inputStream = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(feedLink).openConnection();
            connection.setRequestMethod("GET");
            // Five-second limits for connecting and for each read.
            connection.setReadTimeout(5000);
            connection.setConnectTimeout(5000);
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.11; rv:46.0) Gecko/20100101 Firefox/46.0");
            connection.setDoInput(true);
            connection.connect();
            int responseCode = connection.getResponseCode();
            // HttpURLConnection follows same-protocol redirects itself, so a redirect code seen
            // here is one it did not follow, such as a move between http and https.
            if (responseCode != HttpURLConnection.HTTP_OK) {

                String responseLabel = feedLink + "\nResponse Code: " + responseCode;
                Log.e("RssParser", responseLabel);

                // we may need to handle redirection
                // normally, 3xx is redirect
                boolean redirect = responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                        responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                        responseCode == HttpURLConnection.HTTP_SEE_OTHER;

                // Exactly one hop is made, with any cookie from the first response sent along; the
                // new connection opens when getInputStream is called below.
                if (redirect) {
                    // get redirect url from "location" header field
                    String locationHeader = connection.getHeaderField("Location");
                    Log.e("RssParser", "Redirect to URL : " + locationHeader);

                    // get the cookie if needed
                    String cookies = connection.getHeaderField("Set-Cookie");
                    // open the new connection again
                    connection = (HttpURLConnection) new URL(locationHeader).openConnection();
                    connection.setReadTimeout(5000);
                    connection.setConnectTimeout(5000);
                    connection.setRequestProperty("Cookie", cookies);
                } else {
                    // ConnectException is an IOException, so it leaves through the throws clause
                    // rather than the null return.
                    throw new ConnectException("Response Code: " + responseCode);
                }
            }
            inputStream = connection.getInputStream();

            XmlPullParser parser = Xml.newPullParser();
            // With namespaces off, prefixed names such as content:encoded reach readItem as
            // written.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect it from the document.
            parser.setInput(inputStream, null);
            return readItems(parser);
        } catch (XmlPullParserException | ProtocolException | MalformedURLException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every exit, including the null return.
            if (inputStream != null) inputStream.close();
        }
    }
}
