/*
 * Stand-in for a class of Android 16 that the SDK 35 jar lacks: Robolectric's WallpaperManager
 * shadow names it, and without it WallpaperManager cannot load. Nothing uses it.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
