/*
 * Every setting is a static add and get pair over one private preferences file, so callers need
 * only a Context. Writes use apply, which updates the in-memory values at once and saves to disk
 * in the background, so a get made right after an add already returns the new value.
 */
package alrera.hdcamera;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved settings, all in one SharedPreferences file. The checkboxes are false and the
 * photo size is index 0 until set; the gallery path is "" until set.
 */
public class SaveShare {
    private static final String FILE_NAME = "hdcamera_settings";

    /**
     * Called on every access; Android caches the instance per file name, so every method reads and
     * writes the same shared state.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void addTouchCamera(Context context, boolean touchCamera) {
        preferences(context).edit().putBoolean("touchCamera", touchCamera).apply();
    }

    public static boolean getTouchCamera(Context context) {
        return preferences(context).getBoolean("touchCamera", false);
    }

    public static void addSound(Context context, boolean sound) {
        preferences(context).edit().putBoolean("sound", sound).apply();
    }

    public static boolean getSound(Context context) {
        return preferences(context).getBoolean("sound", false);
    }

    public static void addLocation(Context context, boolean location) {
        preferences(context).edit().putBoolean("location", location).apply();
    }

    public static boolean getLocation(Context context) {
        return preferences(context).getBoolean("location", false);
    }

    /** Stores an index into Var.strPhotoSize. */
    public static void addPhotoSIze(Context context, int photoSize) {
        preferences(context).edit().putInt("photoSize", photoSize).apply();
    }

    public static int getPhotoSIze(Context context) {
        // Default 0 picks the first label of Var.strPhotoSize; the stored index is returned
        // without any range check.
        return preferences(context).getInt("photoSize", 0);
    }

    public static void addPath(Context context, String path) {
        preferences(context).edit().putString("path", path).apply();
    }

    public static String getPath(Context context) {
        return preferences(context).getString("path", "");
    }

    /**
     * The gallery's edit button writes the pager position here; nothing in this class reads the
     * key back.
     */
    public static void savePositionImageSelected(Context context, int position) {
        preferences(context).edit().putInt("positionImageSelected", position).apply();
    }
}
