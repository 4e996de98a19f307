/*
 * Drives the feed drawer of MainActivity: listing stored feeds, switching one on or off, the
 * read-on-web switch, and the add, edit and delete dialogs. Each check compares the screen with
 * storage read back through a fresh FeedRepository, so a change must reach the database, not only
 * the list. Dialogs are found by using their class's simple name as the fragment tag. News reloads
 * are checked only after closeDrawer, because changes made in the drawer wait for it to close.
 */
package com.privavia.tempo.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.privavia.tempo.AppTestCase;
import com.privavia.tempo.MainActivity;
import com.privavia.tempo.R;
import com.privavia.tempo.model.Article;
import com.privavia.tempo.model.Feed;
import com.privavia.tempo.model.FeedRepository;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedsManagerTest extends AppTestCase {
    /**
     * Set by start; a second start in one test replaces both with a new activity over the same
     * stored data.
     */
    private MainActivity activity;
    private RecyclerView list;

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.view_feeds);
        // Lets the feed list lay out its first rows.
        idle();
    }

    private View row(int position) {
        // A RecyclerView has holders only for rows it has laid out, so scrolling first keeps the
        // lookup from returning null for rows far down the list, such as 10.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The dialog a click opened, or null once it is closed. */
    private Dialog dialog(Class<? extends DialogFragment> type) {
        idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(type.getSimpleName());
        // Read after idle so that a dismissal has been processed; once a dialog is closed its
        // fragment is gone and this gives null.
        return fragment == null ? null : fragment.getDialog();
    }

    private static List stored() {
        return new FeedRepository().getAllFeeds();
    }

    private void closeDrawer() {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // Opening first, without animation, makes the close a real change of state, which the
        // drawer's closed callbacks need in order to fire.
        drawer.openDrawer(Gravity.START, false);
        drawer.closeDrawer(Gravity.START, false);
        idle();
    }

    @Test
    public void theDrawerListsEveryStoredFeed() {
        start();
        // The nine default feeds; row 0 is Nasional, which starts enabled, and row 2 is Dunia,
        // which starts disabled.
        assertEquals(9, list.getAdapter().getItemCount());
        Feed first = (Feed) stored().get(0);
        View row = row(0);
        assertEquals(Color.parseColor(first.color), drawnColor(row.findViewById(R.id.view_feed_color)));
        assertEquals("Na", text(row, R.id.txtview_abbreviature_feed_name));
        assertEquals("Nasional", text(row, R.id.txtview_feed_name));
        assertTrue(((CheckBox) row.findViewById(R.id.checkbox_enabled)).isChecked());
        assertEquals("Dunia", text(row(2), R.id.txtview_feed_name));
        assertFalse(((CheckBox) row(2).findViewById(R.id.checkbox_enabled)).isChecked());
    }

    @Test
    public void aTouchOnAFeedsBoxStoresItAndTheNewsReloadsWhenTheDrawerCloses() throws Exception {
        // storeFeed switches the defaults off, and Alpha and Beta land at positions 9 and 10,
        // after the nine defaults.
        storeFeed("/a", "Alpha", "Al", "#F44336");
        storeFeed("/b", "Beta", "Be", "#2196F3");
        start();
        awaitNews(activity);
        CheckBox box = (CheckBox) row(10).findViewById(R.id.checkbox_enabled);
        // Setting the box from code stores nothing; only the touch below does.
        box.setChecked(false);
        assertTrue(((Feed) stored().get(10)).active);
        box.setChecked(true);

        tap(box, 5, 5);
        assertFalse(((Feed) stored().get(10)).active);
        // The news fragment keeps both feeds until the drawer closes.
        assertEquals(2, news(activity).feeds.size());
        closeDrawer();
        awaitNews(activity);
        assertEquals(1, news(activity).feeds.size());
        assertEquals("Alpha", ((Feed) news(activity).feeds.get(0)).name);
    }

    @Test
    public void theReadOnWebSwitchIsStoredAndShownOnTheNextStart() {
        start();
        Switch readOnWeb = (Switch) activity.findViewById(R.id.switch_readOnWeb);
        // Off by default; performClick toggles the switch and stores it, and the second start
        // reads it back.
        assertFalse(readOnWeb.isChecked());
        readOnWeb.performClick();
        start();
        assertTrue(((Switch) activity.findViewById(R.id.switch_readOnWeb)).isChecked());
    }

    @Test
    public void aNewFeedIsStoredOnceWithAScheme() throws Exception {
        served.put("/new", rss(item("new", "Sat, 4 Mar 2017 10:00:00 +0000", "")));
        String link = url("/new");
        start();
        activity.findViewById(R.id.btn_add_feed).performClick();
        Dialog add = dialog(NewFeedDialog.class);
        EditText url = (EditText) add.findViewById(R.id.edittxt_rss_feed);
        // An empty field sets an error on it, keeps the dialog open and stores nothing.
        add.findViewById(R.id.btn_add).performClick();
        assertEquals("Feed URI is empty!", url.getError().toString());
        assertEquals(9, stored().size());

        url.setText(link.substring("http://".length()));
        add.findViewById(R.id.btn_add).performClick();
        assertNull(dialog(NewFeedDialog.class));
        Feed feed = (Feed) stored().get(9);
        assertEquals(link, feed.link);
        assertTrue(feed.active);
        assertTrue(Arrays.asList(activity.getResources().getStringArray(R.array.colors)).contains(feed.color));
        assertEquals(10, list.getAdapter().getItemCount());
        closeDrawer();
        awaitNews(activity);
        // The reload after the drawer closes puts the new feed's single item first.
        assertEquals("new", ((Article) news(activity).articles.get(0)).title);

        activity.findViewById(R.id.btn_add_feed).performClick();
        add = dialog(NewFeedDialog.class);
        ((EditText) add.findViewById(R.id.edittxt_rss_feed)).setText(link);
        add.findViewById(R.id.btn_add).performClick();
        // Adding a link that is already stored shows a toast and stores nothing; the dialog stays
        // open.
        assertEquals("Feed existed!", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edittxt_rss_feed)).setText("127.0.0.1:1/other");
        // Close discards the typed address, so the count stays at ten.
        add.findViewById(R.id.btn_close).performClick();
        assertNull(dialog(NewFeedDialog.class));
        assertEquals(10, stored().size());
    }

    @Test
    public void anEditedFeedIsStoredWithItsNewNameAndColour() {
        start();
        String[] colors = activity.getResources().getStringArray(R.array.colors);
        int color = Arrays.asList(colors).indexOf(((Feed) stored().get(0)).color);
        // The next colour in the array, wrapping round: with n colours, index n - 1 becomes 0.
        int other = (color + 1) % colors.length;
        row(0).performClick();
        Dialog edit = dialog(EditFeedDialog.class);
        assertEquals("Nasional", text(edit, R.id.edittxt_rss_name));
        assertEquals("Na", text(edit, R.id.edittxt_rss_abbreviature));
        RecyclerView grid = (RecyclerView) edit.findViewById(R.id.view_colors);
        assertEquals(View.VISIBLE, mark(grid, color));
        assertEquals(View.GONE, mark(grid, other));

        View cell = grid.findViewHolderForAdapterPosition(other).itemView;
        // The cell's centre is taken relative to the grid, because tap dispatches its events to
        // the grid.
        tap(grid, cell.getLeft() + cell.getWidth() / 2, cell.getTop() + cell.getHeight() / 2);
        assertEquals(View.GONE, mark(grid, color));
        assertEquals(View.VISIBLE, mark(grid, other));
        ((EditText) edit.findViewById(R.id.edittxt_rss_name)).setText(" National ");
        ((EditText) edit.findViewById(R.id.edittxt_rss_abbreviature)).setText("NA");
        edit.findViewById(R.id.btn_edit).performClick();
        assertNull(dialog(EditFeedDialog.class));
        Feed feed = (Feed) stored().get(0);
        // The name is stored trimmed, the abbreviation as typed, and the colour is the one tapped.
        assertEquals(Arrays.asList("National", "NA", colors[other]), Arrays.asList(feed.name, feed.abbreviation, feed.color));
        assertEquals("National", text(row(0), R.id.txtview_feed_name));

        row(0).performClick();
        edit = dialog(EditFeedDialog.class);
        ((EditText) edit.findViewById(R.id.edittxt_rss_name)).setText("Not kept");
        // Close discards the edit, so the stored name is unchanged.
        edit.findViewById(R.id.btn_close).performClick();
        assertNull(dialog(EditFeedDialog.class));
        assertEquals("National", ((Feed) stored().get(0)).name);

        row(0).performClick();
        edit = dialog(EditFeedDialog.class);
        // With the feed gone from storage, saving fails and the dialog reports it with a toast.
        new FeedRepository().deleteFeed(feed);
        edit.findViewById(R.id.btn_edit).performClick();
        assertEquals("Edit Rss failed", ShadowToast.getTextOfLatestToast());
    }

    private static int mark(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.view_selected).getVisibility();
    }

    @Test
    public void aDeletedFeedLeavesStorageAndTheList() {
        start();
        row(0).findViewById(R.id.btn_delete).performClick();
        Dialog delete = dialog(DeleteFeedDialog.class);
        assertEquals("Do you want to remove Nasional RSS?", text(delete, R.id.txtview_message));
        delete.findViewById(R.id.btn_cancel).performClick();
        assertNull(dialog(DeleteFeedDialog.class));
        assertEquals(9, stored().size());

        row(0).findViewById(R.id.btn_delete).performClick();
        dialog(DeleteFeedDialog.class).findViewById(R.id.btn_delete).performClick();
        assertNull(dialog(DeleteFeedDialog.class));
        assertEquals(8, stored().size());
        // After the delete, Metro is first both in storage and in the list.
        assertEquals("Metro", ((Feed) stored().get(0)).name);
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("Metro", text(row(0), R.id.txtview_feed_name));
    }

    @Test
    public void backClosesTheOpenDrawerBeforeItLeaves() {
        start();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(Gravity.START, false);
        // Back with the drawer open only starts closing it; the loop below lets the slide finish.
        activity.onBackPressed();
        for (int frame = 0; frame < 10; frame++) {
            idle();
            drawer.computeScroll(); // as a drawn frame slides the drawer
        }
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(activity.isFinishing() || shadowOf(activity).isTaskMovedToBack());
        activity.onBackPressed();
        // Either outcome counts as leaving the screen.
        assertTrue(activity.isFinishing() || shadowOf(activity).isTaskMovedToBack());
    }
}
