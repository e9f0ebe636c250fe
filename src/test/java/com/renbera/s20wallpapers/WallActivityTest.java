package com.renbera.s20wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallActivityTest {

    @Rule
    public final FeedServer feedServer = new FeedServer();

    private wall_Activity start(String imageUrl) {
        Intent intent = new Intent().putExtra("image_url", imageUrl);
        return Robolectric.buildActivity(wall_Activity.class, intent).setup().get();
    }

    @Test
    public void previewShowsTheImageAndEnablesItsButtons() throws Exception {
        wall_Activity activity = start("http://localhost:8765/red.png");
        ImageView viewer = activity.findViewById(R.id.wall_viewer);
        Button both = activity.findViewById(R.id.set_wall);

        assertTrue(FeedServer.idleUntil(() -> both.getVisibility() == View.VISIBLE));
        assertEquals(90, viewer.getDrawable().getIntrinsicWidth());
        for (int id : new int[] {R.id.set_wall, R.id.set_home, R.id.set_lock}) {
            Button button = activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertTrue(button.isEnabled());
        }
    }
}
