/*
 * Launches the real MainActivity against FeedServer. It checks that the three items of the served
 * feed each become a tile with a loaded image.
 */
package com.renbera.s20wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final FeedServer feedServer = new FeedServer();

    @Test
    public void launcherShowsOneLoadedTilePerFeedItem() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        RecyclerView grid = activity.findViewById(R.id.wallpaper_grid);

        // Both checks are needed: children appear as soon as the adapter is set, but their
        // drawables arrive later from the image loads.
        assertTrue(FeedServer.idleUntil(() -> grid.getChildCount() == 3 && loaded(grid)));
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    /**
     * Only laid-out children are checked; a null drawable means that tile's image has not loaded
     * yet.
     */
    private static boolean loaded(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
