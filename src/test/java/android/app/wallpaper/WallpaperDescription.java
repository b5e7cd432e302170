// Test-only placeholder for an Android 16 class: Robolectric 4.18.1's ShadowWallpaperManager names it
// in a method signature, SDK 35's android-all lacks it, and without it WallpaperManager cannot load.
package android.app.wallpaper;

/**
 * Has no members, since the type only needs to be loadable.
 */
public final class WallpaperDescription {
}
