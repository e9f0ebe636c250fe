// Stand-in for Unity Ads (no ad service here): only the members this app calls.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** The stand-in's game has one placement, "video". Every callback is posted to the main looper. */
public final class UnityAds {

    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { INTERNAL_ERROR }

    /** No fill: set by tests only. The SDK then never becomes ready. */
    public static boolean noFill = false;

    private static final List<IUnityAdsListener> listeners = new ArrayList<>();
    private static boolean initialized;

    private UnityAds() {
    }

    public static void addListener(IUnityAdsListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(IUnityAdsListener listener) {
        listeners.remove(listener);
    }

    public static void initialize(Context context, String gameId, boolean testMode) {
        initialized = true;
        if (!noFill) {
            post(() -> {
                for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                    listener.onUnityAdsReady("video");
                }
            });
        }
    }

    public static boolean isReady(String placementId) {
        return initialized && !noFill;
    }

    /** Plays the ad to its end for every listener added by the time the post runs. */
    public static void show(Activity activity, String placementId) {
        post(() -> {
            for (IUnityAdsListener listener : new ArrayList<>(listeners)) {
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
