package android.app.wallpaper;

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this API-36 class, which android-all 35 lacks;
 * an empty class lets WallpaperManager.getInstance run at sdk 35.
 */
public final class WallpaperDescription {
}
