/*
 * Robolectric tests of json_wall_Adapter_full. They cover tile size by display width, the ad row
 * at adapter position 22, clicks that start wall_Activity with the image URL, the static row cap
 * item_count_wallpapers and the copy that setfilter keeps. The view tests build a plain activity
 * whose only content is a three-column RecyclerView. FeedServer serves the images, and idleUntil
 * waits while they load on other threads.
 */
package com.renbera.s20wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonWallAdapterFullTest {

    /**
     * FeedServer maps this path to stubs/feed/red.png, so it loads only while the rule is running.
     */
    private static final String RED = "http://localhost:8765/red.png";

    @Rule
    public final FeedServer feedServer = new FeedServer();

    private AppCompatActivity activity;

    /**
     * Both values are static, so a value set in one test could carry into later tests.
     */
    @After
    public void tearDown() {
        AdRequest.noFill = false;
        json_wall_Adapter_full.item_count_wallpapers = 0;
    }

    private static List<Blog> blogs(int count) {
        // nCopies gives an immutable list sharing one Blog; the ArrayList copy lets tests append
        // items.
        return new ArrayList<>(Collections.nCopies(count, new Blog(RED)));
    }

    private RecyclerView grid(List<Blog> blogs) {
        activity = Robolectric.setupActivity(AppCompatActivity.class);
        RecyclerView grid = new RecyclerView(activity);
        grid.setLayoutManager(new GridLayoutManager(activity, 3));
        grid.setAdapter(new json_wall_Adapter_full(activity, blogs));
        activity.setContentView(grid);
        return grid;
    }

    private ImageView loadedTile(RecyclerView grid) throws Exception {
        // The wait ends once the first tile is bound and its image has arrived. The cast expects
        // the first child to be a plain ImageView tile.
        assertTrue(FeedServer.idleUntil(() -> grid.getChildCount() > 0
                && ((ImageView) grid.getChildAt(0)).getDrawable() != null));
        return (ImageView) grid.getChildAt(0);
    }

    /**
     * At w360dp and xxhdpi (3x) the display is 1080 px wide. The expected height and decoded width
     * are the adapter's tile values for that width.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void tileFollowsA1080pxDisplay() throws Exception {
        ImageView tile = loadedTile(grid(blogs(1)));
        assertEquals(518, tile.getLayoutParams().height);
        assertEquals(500, tile.getDrawable().getIntrinsicWidth());
    }

    /**
     * Without qualifiers, Robolectric's default display is narrower than 720 px, which gives the
     * smaller tile values.
     */
    @Test
    public void tileFollowsADisplayNarrowerThan720px() throws Exception {
        ImageView tile = loadedTile(grid(blogs(1)));
        assertEquals(150, tile.getLayoutParams().height);
        assertEquals(300, tile.getDrawable().getIntrinsicWidth());
    }

    private View adRow(RecyclerView grid) throws Exception {
        // findViewHolderForAdapterPosition returns null for positions not laid out, so position 22
        // is scrolled in first and then polled for.
        grid.scrollToPosition(22);
        assertTrue(FeedServer.idleUntil(() -> grid.findViewHolderForAdapterPosition(22) != null));
        return grid.findViewHolderForAdapterPosition(22).itemView;
    }

    @Test
    public void position22ShowsTheNativeAdOrElseTheBanner() throws Exception {
        // 23 blogs are enough for the adapter to reach position 22, the ad row.
        View row = adRow(grid(blogs(23)));
        View template = row.findViewById(R.id.small_template);
        View banner = row.findViewById(R.id.adView2);
        // With fill, the stub AdLoader delivers a native ad, so the template shows and the banner
        // stays GONE.
        assertTrue(FeedServer.idleUntil(() -> template.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, banner.getVisibility());

        AdRequest.noFill = true;
        // A fresh activity and adapter make a new ad load, which now sees noFill and fails, so the
        // row falls back to the banner.
        View failedRow = adRow(grid(blogs(23)));
        assertTrue(FeedServer.idleUntil(() -> failedRow.findViewById(R.id.adView2).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, failedRow.findViewById(R.id.small_template).getVisibility());
    }

    @Test
    public void theWallpaperAfterAnAdRowCanBeOpened() throws Exception {
        List<Blog> blogs = blogs(22);
        blogs.add(new Blog("http://localhost:8765/green.png"));
        RecyclerView grid = grid(blogs);
        // 22 wallpapers, the ad row and the green wallpaper give 24 items, so the green one sits
        // at position 23, just after the ad.
        assertEquals(24, grid.getAdapter().getItemCount());
        grid.scrollToPosition(23);
        assertTrue(FeedServer.idleUntil(() -> grid.findViewHolderForAdapterPosition(23) != null));

        // The row after the ad must still map to its own Blog: the click's intent carries
        // green.png, not the shared red URL.
        grid.findViewHolderForAdapterPosition(23).itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://localhost:8765/green.png", started.getStringExtra("image_url"));
    }

    @Test
    public void capLimitsTheRowsAndZeroShowsAll() {
        // A null context is enough because counting rows touches no views.
        json_wall_Adapter_full adapter = new json_wall_Adapter_full(null, blogs(5));
        json_wall_Adapter_full.item_count_wallpapers = 3;
        assertEquals(3, adapter.getItemCount());
        json_wall_Adapter_full.item_count_wallpapers = 0;
        assertEquals(5, adapter.getItemCount());
    }

    @Test
    public void filterShowsACopyOfTheGivenList() {
        json_wall_Adapter_full adapter = new json_wall_Adapter_full(null, blogs(5));
        List<Blog> filtered = blogs(2);
        adapter.setfilter(filtered);
        assertEquals(2, adapter.getItemCount());
        // The count stays at 2 after the caller's list grows, which shows that setfilter keeps its
        // own copy.
        filtered.add(new Blog(RED));
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void tappingATileOpensItsPreview() throws Exception {
        List<Blog> blogs = blogs(1);
        blogs.add(new Blog("http://localhost:8765/green.png"));
        RecyclerView grid = grid(blogs);
        // Both tiles fit in the first row of three columns, so both become children once laid out.
        assertTrue(FeedServer.idleUntil(() -> grid.getChildCount() == 2));

        grid.getChildAt(1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        // The click starts wall_Activity with the tile's URL in the "image_url" extra.
        assertEquals(wall_Activity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://localhost:8765/green.png", started.getStringExtra("image_url"));
    }
}
