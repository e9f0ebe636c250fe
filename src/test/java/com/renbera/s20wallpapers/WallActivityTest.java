/*
 * Robolectric tests of wall_Activity, the preview opened with an "image_url" extra. The buttons
 * appear only after the image loads, and each button sets its screens once an ad has played.
 * Without an interstitial the Unity ad takes over, and without either the wallpaper is set at
 * once. The stub ad SDKs post their callbacks to the main looper, so the tests drive it with
 * idleUntil or idleFor. The static noFill flags choose which ad path runs, and tearDown clears
 * both.
 */
package com.renbera.s20wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WallActivityTest {

    @Rule
    public final FeedServer feedServer = new FeedServer();

    @After
    public void tearDown() {
        AdRequest.noFill = false;
        UnityAds.noFill = false;
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so the image load has
     * begun before any view is read.
     */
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
        // A drawable must be in the viewer by the time the buttons show, so they appear only after
        // the image arrives.
        assertEquals(90, viewer.getDrawable().getIntrinsicWidth());
        for (int id : new int[] {R.id.set_wall, R.id.set_home, R.id.set_lock}) {
            Button button = activity.findViewById(id);
            assertEquals(View.VISIBLE, button.getVisibility());
            assertTrue(button.isEnabled());
        }
    }

    @Test
    public void imageThatFailsToLoadLeavesTheButtonsHidden() throws Exception {
        Button both = start("http://localhost:8765/missing.png").findViewById(R.id.set_wall);
        // assertFalse depends on idleUntil timing out after 10 s: the 404 from FeedServer must
        // keep the buttons hidden for that whole wait.
        assertFalse(FeedServer.idleUntil(() -> both.getVisibility() == View.VISIBLE));
    }

    /** Starts a preview, waits for its buttons, clicks one and waits for the success label. */
    private wall_Activity clickAndWaitForSuccess(int buttonId) throws Exception {
        wall_Activity activity = start("http://localhost:8765/red.png");
        Button button = activity.findViewById(buttonId);
        // The click is made only once the button is both visible and enabled, the state a finished
        // image load leads to.
        assertTrue(FeedServer.idleUntil(() -> button.getVisibility() == View.VISIBLE && button.isEnabled()));
        button.performClick();
        View label = activity.findViewById(R.id.succas);
        assertTrue(FeedServer.idleUntil(() -> label.getVisibility() == View.VISIBLE));
        // When the success label shows, the progress bar must be GONE, not just hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_Bar).getVisibility());
        return activity;
    }

    private static void assertWallpapers(wall_Activity activity, boolean home, boolean lock) {
        // The shadow keeps a bitmap per flag, so a non-null bitmap shows which screens were set.
        // FLAG_SYSTEM is the home screen.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);
        assertEquals(home, shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(lock, shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_LOCK) != null);
    }

    @Test
    public void eachButtonSetsItsScreensAfterTheInterstitial() throws Exception {
        wall_Activity both = clickAndWaitForSuccess(R.id.set_wall);
        assertWallpapers(both, true, true);
        // Five more seconds of main-looper time must hide the success label again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, both.findViewById(R.id.succas).getVisibility());

        // Reset between clicks so each assertion sees only that button's screens.
        ShadowWallpaperManager.reset();
        assertWallpapers(clickAndWaitForSuccess(R.id.set_home), true, false);
        ShadowWallpaperManager.reset();
        assertWallpapers(clickAndWaitForSuccess(R.id.set_lock), false, true);
    }

    @Test
    public void withNoInterstitialTheUnityAdSetsTheWallpaperAndWithNoAdItIsSetAtOnce() throws Exception {
        // The interstitial stub now fails to load, so the Unity stub's ad, which always finishes
        // COMPLETED, is what sets the lock screen.
        AdRequest.noFill = true;
        wall_Activity unity = clickAndWaitForSuccess(R.id.set_lock);
        assertWallpapers(unity, false, true);
        // A second click's ad sets its own screen only.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        ShadowWallpaperManager.reset();
        unity.findViewById(R.id.set_home).performClick();
        assertTrue(FeedServer.idleUntil(() -> unity.findViewById(R.id.succas).getVisibility() == View.VISIBLE));
        assertWallpapers(unity, true, false);

        // With UnityAds.noFill as well, isReady stays false and no ad plays. One idle is then
        // enough: the progress bar ends INVISIBLE rather than GONE, the home toast shows and only
        // the home screen is set.
        UnityAds.noFill = true;
        wall_Activity activity = start("http://localhost:8765/red.png");
        ShadowWallpaperManager.reset();
        Button home = activity.findViewById(R.id.set_home);
        assertTrue(FeedServer.idleUntil(() -> home.getVisibility() == View.VISIBLE && home.isEnabled()));
        home.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress_Bar).getVisibility());
        assertEquals("Set as Home background", ShadowToast.getTextOfLatestToast());
        assertWallpapers(activity, true, false);
    }

    @Test
    public void statusMethodsToastTheirText() {
        wall_Activity activity = start("http://localhost:8765/red.png");
        // These are called directly; each one toasts one text for true and another for false.
        activity.wallpaperSet(true);
        assertEquals("Background is set", ShadowToast.getTextOfLatestToast());
        activity.wallpaperSet(false);
        assertEquals("Something went wrong! Please try again", ShadowToast.getTextOfLatestToast());
        activity.homeOrLockSet(true);
        assertEquals("Set as Lockscreen background", ShadowToast.getTextOfLatestToast());
        activity.homeOrLockSet(false);
        assertEquals("Set as Home background", ShadowToast.getTextOfLatestToast());
        activity.downloadComplete(true);
        assertEquals("Download Complete", ShadowToast.getTextOfLatestToast());
        activity.downloadComplete(false);
        assertEquals("Download Failed! Please try again", ShadowToast.getTextOfLatestToast());
    }
}
