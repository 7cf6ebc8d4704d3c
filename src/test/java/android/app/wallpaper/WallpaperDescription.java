package android.app.wallpaper;

/** Robolectric 4.18's wallpaper shadow names this SDK 36 class; SDK 35 lacks it. */
public final class WallpaperDescription {
}
