/*
 * Stores feeds in one SQLite table keyed by link, reached through a single shared helper returned
 * by getInstance. Callers must call openDatabase before any query method, because every query
 * method works on the database field it sets, and close the helper afterwards. On first creation
 * the table is seeded from DEFAULT_FEEDS, each row given a random color from the application's
 * palette; an upgrade drops the table and reseeds it. Rows map to Feed objects column by column,
 * with active stored as an integer.
 */
package com.privavia.tempo.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.privavia.tempo.OnePlaceApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FeedDatabase extends SQLiteOpenHelper {

    /**
     * Lazily created shared helper; it keeps the Context from the first getInstance call.
     */
    private static FeedDatabase instance;

    // link, name, abbreviation, active
    private static final String[][] DEFAULT_FEEDS = {
            {"https://rss.tempo.co/index.php/teco/news/feed/start/0/limit/20/kanal/6", "Nasional", "Na", "true"},
            {"https://rss.tempo.co/index.php/teco/news/feed/start/0/limit/20/kanal/5", "Metro", "Me", "true"},
            {"https://rss.tempo.co/index.php/teco/news/feed/start/0/limit/10/kanal/4", "Dunia", "Du", "false"},
            {"https://rss.tempo.co/index.php/teco/news/feed/start/0/limit/10/kanal/7", "Sport", "Sp", "false"},
            {"https://rss.tempo.co/index.php/teco/news/feed/start/0/limit/10/kanal/3", "Gaya", "Ga", "false"},
            {"https://rss.tempo.co/index.php/teco/news/feed/start/0/limit/10/kanal/10", "Tekno", "Te", "true"},
            {"https://rss.tempo.co/index.php/teco/news/feed/start/0/limit/10/kanal/8", "Otomotif", "Ot", "true"},
            {"https://rss.tempo.co/index.php/teco/news/feed/start/0/limit/10/kanal/11", "Travel", "Tr", "false"},
            {"https://rss.tempo.co/index.php/teco/news/feed/start/0/limit/10/kanal/12", "Cantik", "Ca", "false"},
    };

    /**
     * Handle set by openDatabase and, briefly, by onCreate; every query method dereferences it, so
     * it must be opened first.
     */
    private SQLiteDatabase database;

    public FeedDatabase(Context context) {
        // Database file name "rss", schema version 1; raising the version sends an existing
        // install through onUpgrade, which discards all stored feeds.
        super(context, "rss", null, 1);
    }

    /**
     * Double-checked: the unsynchronized test skips locking once an instance exists, and the
     * second test inside the lock stops two racing threads from both constructing one. Later calls
     * ignore their context argument.
     */
    public static FeedDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (FeedDatabase.class) {
                if (instance == null) {
                    instance = new FeedDatabase(context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds one Feed per DEFAULT_FEEDS row, in array order. The fourth column goes through
     * Boolean.parseBoolean, so "true" gives true and "false" gives false.
     */
    private List createDefaultFeeds() {
        List feedList, colors;
        colors = OnePlaceApplication.getColors();
        feedList = new ArrayList<>();
        Feed feed;
        for (String[] feedItem : DEFAULT_FEEDS) {
            feed = new Feed();
            feed.link = feedItem[0];
            feed.name = feedItem[1];
            feed.abbreviation = feedItem[2];
            //We select a color randomly
            feed.color = (String) (colors.get(new Random().nextInt(colors.size())));
            feed.active = Boolean.parseBoolean(feedItem[3]);
            feedList.add(feed);
        }
        return feedList;
    }

    /**
     * Rewrites every column of the row matched by the feed's link and returns how many rows
     * changed; 0 means no stored feed matched. Because the link is both a written value and the
     * match value, this cannot move a feed to a different link.
     */
    public int updateFeed(Feed feed) {
        ContentValues value = new ContentValues();
        value.put("name", feed.name);
        value.put("link", feed.link);
        value.put("abbreviation", feed.abbreviation);
        value.put("color", feed.color);
        value.put("active", feed.active);
        // SQLite LIKE ignores ASCII letter case and treats % and _ in the argument as wildcards,
        // so the match is not strict equality; feedExists and deleteFeed match the same way.
        return database.update("feed", value, "link LIKE ?", new String[]{feed.link});
    }

    /**
     * Reads every row into new Feed objects; an empty table gives an empty list, and null comes
     * back only when the query yields no cursor.
     */
    public List getAllFeeds() {
        List<Feed> feedList = null;
        Cursor cursor = database.query("feed", null, null, null, null, null, null);
        if (cursor != null) {
            feedList = new ArrayList<>();
            while (cursor.moveToNext()) {
                Feed feed = new Feed();
                // Column positions are looked up by name, so the mapping does not depend on the
                // table's column order.
                feed.name = cursor.getString(cursor.getColumnIndex("name"));
                feed.link = cursor.getString(cursor.getColumnIndex("link"));
                feed.abbreviation = cursor.getString(cursor.getColumnIndex("abbreviation"));
                feed.color = cursor.getString(cursor.getColumnIndex("color"));
                // Any non-zero integer reads as active.
                feed.active = cursor.getInt(cursor.getColumnIndex("active")) != 0;
                feedList.add(feed);
            }
            cursor.close();
        }
        return feedList;
    }

    /**
     * Inserts the list through one precompiled statement inside a single transaction; each element
     * is cast to Feed when read, so the list must hold only Feed objects.
     */
    public void insertFeeds(List list) {
        String INSERT = String.format("Insert Into %s (%s, %s, %s, %s, %s) VALUES (?, ?, ?, ?, ?)",
                "feed",
                "link",
                "name",
                "abbreviation",
                "color",
                "active");
        SQLiteStatement statement = database.compileStatement(INSERT);
        database.beginTransaction();
        try {
            for (Feed feed : (List<Feed>) list) {
                // Resets the previous row's values before binding the next.
                statement.clearBindings();

                // bindString does not accept null, so link, name, abbreviation and color must be
                // set on each feed.
                statement.bindString(1, feed.link);
                statement.bindString(2, feed.name);
                statement.bindString(3, feed.abbreviation);
                statement.bindString(4, feed.color);
                // Stores active as 1 or 0, the form getActiveFeeds filters on.
                statement.bindLong(5, feed.active ? 1 : 0);
                statement.executeInsert();
            }
            // The transaction is marked successful only after every row is inserted, so
            // endTransaction commits the whole batch together, or rolls it back when one fails.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Released after the transaction ends, whether it committed or rolled back.
            statement.close();
        }
    }

    /**
     * Sets the field every query method uses; the flag only chooses between getReadableDatabase
     * and getWritableDatabase.
     */
    public void openDatabase(boolean readOnly) {
        if (readOnly)
            database = getReadableDatabase();
        else
            database = getWritableDatabase();
    }

    /**
     * True when at least one row matches the link; the cursor is closed before returning.
     */
    public boolean feedExists(String link) {
        boolean exists = false;
        Cursor cursor = database.query("feed", null, "link LIKE ?", new String[]{link}, null, null, null);
        if (cursor != null) {
            exists = cursor.getCount() > 0;
            cursor.close();
        }
        return exists;
    }

    /**
     * Returns the number of rows removed, 0 when nothing matched.
     */
    public int deleteFeed(String url) {
        return database.delete("feed", "link LIKE ?", new String[]{url});
    }

    /**
     * Same row mapping as getAllFeeds, limited to rows whose active column equals 1.
     */
    public List getActiveFeeds() {
        List<Feed> activeFeeds = null;
        Cursor cursor = database.query("feed", null, "active = 1", null, null, null, null);
        if (cursor != null) {
            activeFeeds = new ArrayList<>();
            while (cursor.moveToNext()) {
                Feed feed = new Feed();
                feed.name = cursor.getString(cursor.getColumnIndex("name"));
                feed.link = cursor.getString(cursor.getColumnIndex("link"));
                feed.abbreviation = cursor.getString(cursor.getColumnIndex("abbreviation"));
                feed.color = cursor.getString(cursor.getColumnIndex("color"));
                feed.active = cursor.getInt(cursor.getColumnIndex("active")) != 0;
                activeFeeds.add(feed);
            }
            cursor.close();
        }
        return activeFeeds;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // link is the primary key, so two rows cannot share a link.
        db.execSQL("CREATE TABLE IF NOT EXISTS feed (link TEXT PRIMARY KEY, name TEXT, abbreviation TEXT, " +
                "color TEXT, active INTEGER)");
        // insertFeeds works through the database field, so it is pointed at the database being
        // created for the seeding and cleared again once the defaults are in.
        database = db;
        insertFeeds(createDefaultFeeds());
        database = null;
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Drops the table with every stored row, inserted or edited, then recreates and reseeds it
        // from the defaults.
        database.execSQL("DROP TABLE IF EXISTS " + "feed");
        onCreate(database);
    }
}
