/*
 * Checks the stored feed list through FeedRepository. It covers the nine default feeds seeded at
 * first start, how feeds are updated, found and deleted by their link, and that the database keeps
 * working after an insert breaks a constraint. The asserts depend on the seeded order and the
 * active flags.
 */
package com.privavia.tempo.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteConstraintException;

import com.privavia.tempo.AppTestCase;
import com.privavia.tempo.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FeedDatabaseTest extends AppTestCase {
    private final FeedRepository repository = new FeedRepository();

    /**
     * Takes a raw List because the repository returns raw lists. Each element is cast to Feed, so
     * any other element type throws ClassCastException.
     */
    private static List<String> names(List feeds) {
        List<String> names = new ArrayList<>();
        for (Object feed : feeds) {
            names.add(((Feed) feed).name);
        }
        return names;
    }

    @Test
    public void theFirstStartStoresNineDefaultsFourActiveInColoursOfTheArray() {
        // The colours come from the R.array.colors resource. The test only checks that each feed's
        // colour is in that array, not which colour it is.
        List<String> colors = Arrays.asList(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.colors));
        List all = repository.getAllFeeds();
        assertEquals(Arrays.asList("Nasional", "Metro", "Dunia", "Sport", "Gaya", "Tekno", "Otomotif", "Travel", "Cantik"),
                names(all));
        // The active feeds keep their relative order from the full list.
        assertEquals(Arrays.asList("Nasional", "Metro", "Tekno", "Otomotif"), names(repository.getActiveFeeds()));
        for (Object feed : all) {
            assertTrue(colors.contains(((Feed) feed).color));
        }
    }

    @Test
    public void feedsAreUpdatedFoundAndDeletedByTheirLink() {
        // Index 2 is "Dunia" in the default order asserted above.
        Feed dunia = (Feed) repository.getAllFeeds().get(2);
        dunia.name = "World";
        dunia.active = true;
        assertTrue(repository.updateFeed(dunia));
        assertEquals("World", ((Feed) repository.getAllFeeds().get(2)).name);
        // "World" sits between Metro and Tekno, so the active list follows the stored order, not
        // the order in which feeds became active.
        assertEquals(Arrays.asList("Nasional", "Metro", "World", "Tekno", "Otomotif"), names(repository.getActiveFeeds()));

        Feed unknown = new Feed();
        // No default feed has this link. Because lookups go by link, the update, the exists check
        // and the delete all return false.
        unknown.link = "http://127.0.0.1:1/unknown";
        assertFalse(repository.updateFeed(unknown));
        assertFalse(repository.feedExists(unknown.link));
        assertFalse(repository.deleteFeed(unknown));

        assertTrue(repository.feedExists(dunia.link));
        assertTrue(repository.deleteFeed(dunia));
        assertFalse(repository.feedExists(dunia.link));
        // Nine defaults minus the one deleted feed leaves 8.
        assertEquals(8, repository.getAllFeeds().size());
    }

    @Test
    public void anInsertThatFailsLeavesTheDatabaseUsable() {
        Feed stored = (Feed) repository.getAllFeeds().get(0);
        // Inserting a feed whose link is already stored throws SQLiteConstraintException.
        assertThrows(SQLiteConstraintException.class, () -> repository.insertFeed(stored));
        stored.link = "http://127.0.0.1:1/other";
        // Once the link is new, the same object inserts without error, so the failed insert left
        // the database usable.
        repository.insertFeed(stored);
        assertTrue(repository.feedExists(stored.link));
    }
}
