/*
 * Builds the gallery's media list from the camera folder and acts on single files from it: sharing
 * through the system chooser, and deleting from disk and from the media index. The list and the
 * share action both classify videos through isVideo, so the share type follows the same extension
 * rules that built the list.
 */
package alrera.hdcamera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class Ultil {

    /**
     * The app's photos and videos: the files in DCIM/camera of external storage, newest first.
     * Files of other kinds are left out; with none, the list is empty.
     */
    public static List<ImageShow> getAllShownImagesPath(Activity activity) {
        List<ImageShow> listImage = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory(), "DCIM/camera").listFiles();
        // listFiles gives null when the folder is missing or unreadable, so an empty list comes
        // back instead of a crash.
        if (files == null) {
            return listImage;
        }
        // Sorting before filtering keeps the result newest first: files modified at 1,010,000 and
        // 1,020,000 ms come out as 1,020,000, then 1,010,000.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        for (File file : files) {
            // Locale.US keeps the lower-casing independent of the device language, so new.PNG
            // still matches .png.
            String name = file.getName().toLowerCase(Locale.US);
            if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
                listImage.add(new ImageShow(file.getAbsolutePath(), true));
            } else if (isVideo(name)) {
                listImage.add(new ImageShow(file.getAbsolutePath(), false));
            }
        }
        return listImage;
    }

    private static boolean isVideo(String path) {
        String name = path.toLowerCase(Locale.US);
        return name.endsWith(".mp4") || name.endsWith(".3gp");
    }

    /** Opens the system share chooser on the file at path. */
    public static void shareImageFunction(String path, Activity activity) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType(isVideo(path) ? "video/*" : "image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share)));
    }

    /** Deletes the file and has the media scanner scan its path, so the system gallery drops it. */
    public static void deleteImage(Context context, String path) {
        new File(path).delete();
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
