/*
 * Shows one wallpaper image full screen and applies it through WallpaperManager to the home
 * screen, the lock screen or both. onCreate starts the Unity SDK and an AdMob interstitial load,
 * then has Glide fetch the URL from the intent. When the drawable arrives, the bitmap field gets
 * an immutable copy and the three buttons appear with click handlers that read it. Each click
 * chooses the interstitial, a ready Unity placement or neither, and the wallpaper write runs in
 * the matching callback or at once. The ad paths report success with the finish text, which hides
 * itself after five seconds, while the direct path and all errors report through wallpaperSet or
 * homeOrLockSet toasts.
 */
package com.renbera.s20wallpapers;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.IOException;

/**
 * Full-screen preview of one wallpaper, loaded from the "image_url" intent extra. btn_set_wall
 * sets it on both the home and lock screens, btn_set_home on home only, and btn_set_lock on lock
 * only. Each button first shows an ad and applies the wallpaper from inside that ad's callback,
 * or applies it at once when no ad is available.
 */
public class wall_Activity extends AppCompatActivity {

    /**
     * Receives the Glide drawable for display; the bitmap used for wallpaper writes is kept
     * separately in the bitmap field.
     */
    private ImageView img;
    /**
     * btn_set_wall sets both screens, btn_set_home sets home, btn_set_lock sets lock. All three
     * stay hidden until the image has loaded.
     */
    private Button btn_set_home, btn_set_wall, btn_set_lock;
    /**
     * ARGB_8888 immutable copy of the loaded drawable's bitmap; every setBitmap call in the click
     * handlers reads this field.
     */
    private Bitmap bitmap;
    private TextView tvtitle, tvdescription, tvcategory;
    /**
     * Shown at the start of each click, then hidden with GONE after a successful write on an ad
     * path, or with INVISIBLE by the toast helpers.
     */
    private ProgressBar progressBar;
    private ColorDrawable background;
    /**
     * Null until an AdMob load succeeds, and reset to null when a load fails; a non-null value
     * routes clicks through the interstitial.
     */
    private InterstitialAd mInterstitialAd;
    private String unityGameID = "YOUR_UNITY_GAME_ID";
    /**
     * Unity placement id that every click handler checks with isReady and passes to show.
     */
    private String surfacingId = "video";
    /**
     * Passed to UnityAds.initialize; false asks for live rather than test ads.
     */
    private Boolean testMode = false;
    /**
     * Kept in a final field so that onDestroy removes the same instance that onCreate added.
     */
    private final UnityAdsListener unityAdsListener = new UnityAdsListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.wall_preview);
        // The listener is added before initialize so that its ready callback, which enables the
        // buttons, can fire for the first ready placement. onDestroy removes it.
        UnityAds.addListener(unityAdsListener);
        UnityAds.initialize(this,unityGameID,testMode);
        progressBar = findViewById(R.id.progress_Bar);
        // A local captured by the ad callbacks below; they show it after a successful write and
        // hide it again 5000 ms later.
        TextView set_finish = findViewById(R.id.succas);



        // Hides the navigation and status bars so the preview fills the screen; the system brings
        // them back when the user touches the screen.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
        );



        img = findViewById(R.id.wall_viewer);
        btn_set_wall = findViewById(R.id.set_wall);
        btn_set_home = findViewById(R.id.set_home);
        btn_set_lock = findViewById(R.id.set_lock);



        // The load finishes asynchronously and fills mInterstitialAd, so a click that comes before
        // it completes finds null and falls through to Unity or to a direct write.
        AdRequest adRequest = new AdRequest.Builder().build();
        loadInterstitialAd(adRequest);

        // Requires the launching intent to carry extras with an image_url string; if the intent
        // has no extras, getExtras returns null and this line throws.
        String img_url = getIntent().getExtras().getString("image_url");
        // Obtained once here and captured by every click handler below.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);

        // centerCrop scales the image to fill the ImageView and crops whatever overflows.
        RequestOptions requestOptions = new RequestOptions().centerCrop();

        // Glide loads asynchronously and calls onResourceReady on the main thread, so the view and
        // button changes inside it need no thread switch.
        Glide.with(this)
                .load(img_url)
                .apply(requestOptions)
                .into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Recycles the copy from any earlier delivery before it is replaced, so a
                        // repeated onResourceReady does not keep two full-size copies alive.
                        if (bitmap != null) {
                            bitmap.recycle();
                        }
                        bitmap = null;
                        img.setImageDrawable(resource);
                        btn_set_wall.setVisibility(View.VISIBLE);
                        btn_set_home.setVisibility(View.VISIBLE);
                        btn_set_lock.setVisibility(View.VISIBLE);
                        // Assumes Glide delivers a BitmapDrawable; the cast throws for any other
                        // drawable type. The copy is a new bitmap, separate from the one Glide
                        // manages, so recycling it above never affects Glide's own bitmap.
                        bitmap = ((BitmapDrawable) resource).getBitmap().copy(Bitmap.Config.ARGB_8888, false);


                        // The listeners are attached only here, after bitmap has been assigned, so
                        // no click can reach setBitmap before an image has loaded.
                        btn_set_wall.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // Made visible before the branch; each success path hides it, and
                                // wallpaperSet(false) hides it after a failure.
                                progressBar.setVisibility(View.VISIBLE);

                                // The AdMob interstitial takes priority. Unity is used only when
                                // no interstitial is loaded and the placement reports ready. With
                                // neither available, the wallpaper is set at once.
                                if (mInterstitialAd != null){
                                    // The callback is attached after show returns. The write runs
                                    // in onAdShowedFullScreenContent, so the wallpaper is applied
                                    // while the ad is on screen, not after it is dismissed.
                                    mInterstitialAd.show(wall_Activity.this);
                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            super.onAdShowedFullScreenContent();

                                            try {
                                                // Two calls, FLAG_SYSTEM then FLAG_LOCK, set the
                                                // home and lock screens separately. A null crop hint
                                                // uses the whole bitmap, and true allows the
                                                // wallpaper to be backed up.
                                                wallpaperManager.setBitmap(bitmap,null,true, WallpaperManager.FLAG_SYSTEM);
                                                wallpaperManager.setBitmap(bitmap,null,true, WallpaperManager.FLAG_LOCK);

                                                progressBar.setVisibility(View.GONE);

                                                set_finish.setVisibility(View.VISIBLE);
                                                Handler handler;
                                                handler = new Handler();
                                                // The Handler is created on the main thread, so run
                                                // also executes there and hides the finish text
                                                // after 5000 ms.
                                                handler.postDelayed(new Runnable() {
                                                    public  void run(){
                                                        set_finish.setVisibility(View.GONE);
                                                    }
                                                },5000);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                // On an IOException, wallpaperSet(false) shows the
                                                // error toast and hides the progress bar that this
                                                // path would otherwise leave visible.
                                                wallpaperSet(false);
                                            }


                                        }
                                    });


                                }else if (UnityAds.isReady(surfacingId)){
                                    // A fresh listener is registered for this click. It also
                                    // inherits the base onUnityAdsReady through its super call, so
                                    // its ready events enable the buttons as well.
                                    UnityAds.show(wall_Activity.this,surfacingId);
                                    UnityAds.addListener(new UnityAdsListener(){
                                        @Override
                                        public void onUnityAdsReady(String placementId) {
                                            super.onUnityAdsReady(placementId);
                                        }

                                        @Override
                                        public void onUnityAdsStart(String placementId) {
                                            super.onUnityAdsStart(placementId);
                                        }

                                        @Override
                                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                            // Runs for any placement id and any finish state, so
                                            // the wallpaper is applied whether the ad was
                                            // completed, skipped or ended in error.
                                            super.onUnityAdsFinish(placementId, finishState);
                                            // Removed before the write so that a later finish
                                            // event cannot apply this wallpaper a second time.
                                            UnityAds.removeListener(this);
                                            try {
                                                wallpaperManager.setBitmap(bitmap,null,true, WallpaperManager.FLAG_SYSTEM);
                                                wallpaperManager.setBitmap(bitmap,null,true, WallpaperManager.FLAG_LOCK);

                                                progressBar.setVisibility(View.GONE);
                                                set_finish.setVisibility(View.VISIBLE);
                                                Handler handler;
                                                handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    public  void run(){
                                                        set_finish.setVisibility(View.GONE);
                                                    }
                                                },5000);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                wallpaperSet(false);
                                            }
                                        }

                                        @Override
                                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                                            super.onUnityAdsError(unityAdsError, message);
                                        }
                                    });
                                }else{
                                    try {
                                        // With no ad, the write runs synchronously on the main
                                        // thread, and wallpaperSet(true) reports it with a toast
                                        // instead of the finish text.
                                        wallpaperManager.setBitmap(bitmap,null,true, WallpaperManager.FLAG_SYSTEM);
                                        wallpaperManager.setBitmap(bitmap,null,true, WallpaperManager.FLAG_LOCK);
                                        wallpaperSet(true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        wallpaperSet(false);
                                    }
                                }

                            }
                        });

                        // Uses the same three-way choice as btn_set_wall but writes only
                        // FLAG_SYSTEM, so the lock screen keeps its current wallpaper.
                        btn_set_home.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                progressBar.setVisibility(View.VISIBLE);

                                if (mInterstitialAd != null){
                                    mInterstitialAd.show(wall_Activity.this);
                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            super.onAdShowedFullScreenContent();

                                            try {
                                                wallpaperManager.setBitmap(bitmap,null,true, WallpaperManager.FLAG_SYSTEM);
                                                progressBar.setVisibility(View.GONE);

                                                set_finish.setVisibility(View.VISIBLE);

                                                Handler handler;
                                                handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    public  void run(){
                                                        set_finish.setVisibility(View.GONE);
                                                    }
                                                },5000);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                wallpaperSet(false);
                                            }
                                        }
                                    });


                                }else if (UnityAds.isReady(surfacingId)){
                                    UnityAds.show(wall_Activity.this,surfacingId);
                                    UnityAds.addListener(new UnityAdsListener(){
                                        @Override
                                        public void onUnityAdsReady(String placementId) {
                                            super.onUnityAdsReady(placementId);
                                        }

                                        @Override
                                        public void onUnityAdsStart(String placementId) {
                                            super.onUnityAdsStart(placementId);
                                        }

                                        @Override
                                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                            super.onUnityAdsFinish(placementId, finishState);
                                            UnityAds.removeListener(this);
                                            try {
                                                wallpaperManager.setBitmap(bitmap,null,true, WallpaperManager.FLAG_SYSTEM);
                                                progressBar.setVisibility(View.GONE);
                                                set_finish.setVisibility(View.VISIBLE);

                                                Handler handler;
                                                handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    public  void run(){
                                                        set_finish.setVisibility(View.GONE);
                                                    }
                                                },5000);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                wallpaperSet(false);
                                            }
                                        }

                                        @Override
                                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                                            super.onUnityAdsError(unityAdsError, message);
                                        }
                                    });
                                }else{
                                    try {
                                        wallpaperManager.setBitmap(bitmap,null,true, WallpaperManager.FLAG_SYSTEM);
                                        // The argument is isLock, so false selects the home-screen
                                        // message.
                                        homeOrLockSet(false);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        wallpaperSet(false);
                                    }
                                }

                            }
                        });

                        // Mirrors the home handler but writes only FLAG_LOCK, so the home screen
                        // keeps its current wallpaper.
                        btn_set_lock.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                progressBar.setVisibility(View.VISIBLE);

                                if (mInterstitialAd != null){
                                    mInterstitialAd.show(wall_Activity.this);
                                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            super.onAdShowedFullScreenContent();

                                            try {
                                                wallpaperManager.setBitmap(bitmap,null,true, WallpaperManager.FLAG_LOCK);

                                                progressBar.setVisibility(View.GONE);

                                                set_finish.setVisibility(View.VISIBLE);

                                                Handler handler;
                                                handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    public  void run(){
                                                        set_finish.setVisibility(View.GONE);
                                                    }
                                                },5000);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                wallpaperSet(false);
                                            }


                                        }
                                    });


                                }else if (UnityAds.isReady(surfacingId)){
                                    UnityAds.show(wall_Activity.this,surfacingId);
                                    UnityAds.addListener(new UnityAdsListener(){
                                        @Override
                                        public void onUnityAdsReady(String placementId) {
                                            super.onUnityAdsReady(placementId);
                                        }

                                        @Override
                                        public void onUnityAdsStart(String placementId) {
                                            super.onUnityAdsStart(placementId);
                                        }

                                        @Override
                                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                            super.onUnityAdsFinish(placementId, finishState);
                                            UnityAds.removeListener(this);
                                            try {
                                                wallpaperManager.setBitmap(bitmap,null,true, WallpaperManager.FLAG_LOCK);

                                                progressBar.setVisibility(View.GONE);

                                                set_finish.setVisibility(View.VISIBLE);
                                                Handler handler;
                                                handler = new Handler();
                                                handler.postDelayed(new Runnable() {
                                                    public  void run(){
                                                        set_finish.setVisibility(View.GONE);
                                                    }
                                                },5000);
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                                wallpaperSet(false);
                                            }
                                        }

                                        @Override
                                        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
                                            super.onUnityAdsError(unityAdsError, message);
                                        }
                                    });
                                }else{
                                    try {
                                        wallpaperManager.setBitmap(bitmap,null,true, WallpaperManager.FLAG_LOCK);
                                        // true selects the lock-screen message.
                                        homeOrLockSet(true);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        wallpaperSet(false);
                                    }
                                }

                            }
                        });

                    }

                    // Left empty, so img keeps the drawable it last received.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // UnityAds listeners are registered through a static API, so without this call the SDK
        // would keep a reference to this activity after it is destroyed.
        UnityAds.removeListener(unityAdsListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs on the first resume right after onCreate, so two loads start at launch, and
        // whichever callback arrives last decides the value of mInterstitialAd.
        AdRequest adRequest = new AdRequest.Builder().build();
        loadInterstitialAd(adRequest);
    }

    private void loadInterstitialAd(AdRequest adRequest) {
        // The ad unit id comes from the interstitial_ad string resource. Both outcomes enable the
        // three buttons, so a failed load never leaves them disabled.
        InterstitialAd.load(this, getString(R.string.interstitial_ad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                btn_set_home.setEnabled(true);
                btn_set_lock.setEnabled(true);
                btn_set_wall.setEnabled(true);
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A null value sends later clicks to the Unity path or to a direct write.
                mInterstitialAd = null;
                btn_set_home.setEnabled(true);
                btn_set_lock.setEnabled(true);
                btn_set_wall.setEnabled(true);
            }
        });
    }

    /**
     * Posts to the UI thread, so it can be called from any thread. true shows the success toast
     * and false the error toast, and in both cases the progress bar becomes INVISIBLE.
     */
    public void wallpaperSet(boolean set){
        runOnUiThread(() -> {
            if(set){
                Toast.makeText(wall_Activity.this, "Background is set", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(wall_Activity.this, "Something went wrong! Please try again", Toast.LENGTH_SHORT).show();
            }
            progressBar.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * Uses the same threading as wallpaperSet; isLock chooses between the lock-screen and
     * home-screen message.
     */
    public void homeOrLockSet(boolean isLock){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isLock){
                    Toast.makeText(wall_Activity.this, "Set as Lockscreen background", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(wall_Activity.this, "Set as Home background", Toast.LENGTH_SHORT).show();
                }
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }
    
    /**
     * Unlike the two helpers above, this shows its toast on the calling thread and leaves the
     * progress bar alone, so it must be called on the main thread.
     */
    public void downloadComplete(boolean download){
        if(download){
            Toast.makeText(wall_Activity.this, "Download Complete", Toast.LENGTH_SHORT).show();
        }else{
            Toast.makeText(wall_Activity.this, "Download Failed! Please try again", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Base Unity listener. Its only job is to enable all three buttons whenever a placement
     * becomes ready. Every other callback is a no-op, and the subclasses built in the click
     * handlers add the wallpaper work on finish, then remove themselves.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {
            btn_set_home.setEnabled(true);
            btn_set_lock.setEnabled(true);
            btn_set_wall.setEnabled(true);
        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

        }
    }
}
