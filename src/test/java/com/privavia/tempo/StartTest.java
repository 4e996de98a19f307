/*
 * Builds MainActivity with no test feeds stored, so the drawer lists only the app's nine default
 * feeds. After the first news load ends it saves a PNG of the whole window.
 */
package com.privavia.tempo;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start in its host: MainActivity from the manifest's application, drawn to
 * target/start.png for a person to look at.
 */
public class StartTest extends AppTestCase {
    @Test
    public void startsWithTheDefaultFeeds() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitNews(activity);
        RecyclerView feeds = (RecyclerView) activity.findViewById(R.id.view_feeds);
        assertEquals(9, feeds.getAdapter().getItemCount());

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory; the target folder must already exist, or
        // the stream cannot be opened.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
