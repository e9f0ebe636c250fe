/*
 * Checks that wall_Adapter, given a list of image URLs, lays out one row per URL in a vertical
 * list and that both rows' images load from FeedServer.
 */
package com.renbera.s20wallpapers;

import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallAdapterTest {

    @Rule
    public final FeedServer feedServer = new FeedServer();

    @Test
    public void showsOneCardPerUrlWithItsImage() throws Exception {
        // Picasso's default instance takes its context from PicassoProvider, so the provider is
        // set up before any row starts an image load.
        Robolectric.setupContentProvider(PicassoProvider.class);
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new wall_Adapter(activity, new ArrayList<>(List.of(
                "http://localhost:8765/red.png", "http://localhost:8765/blue.png"))));
        activity.setContentView(list);

        // Both rows must be laid out and both drawables present. The images load off the main
        // thread, so the check is polled.
        assertTrue(FeedServer.idleUntil(() -> list.getChildCount() == 2
                && image(list, 0).getDrawable() != null && image(list, 1).getDrawable() != null));
    }

    /**
     * Unlike the grid tiles, each row here is a layout whose image sits under R.id.imageView.
     */
    private static ImageView image(RecyclerView list, int index) {
        return list.getChildAt(index).findViewById(R.id.imageView);
    }
}
