package android.app.wallpaper;

/**
 * Empty stand-in for an SDK 36 class: Robolectric 4.18.1's ShadowWallpaperManager names it in a
 * method signature, so without it WallpaperManager fails to load on SDK 35.
 */
public final class WallpaperDescription {
}
