/*
 * Drives the gallery screen end to end. Each test writes tiny PNG files into DCIM/camera on
 * external storage, opens a fresh ScreenSlideImageActivity, and checks the counter text, the page
 * in view, started intents, dialogs, toasts, the wallpaper and log lines. Robolectric resets
 * files, preferences, dialogs and the main looper between tests, so every test starts with an
 * empty folder. Helpers read what a user would see: shownPage finds the page the pager has
 * scrolled to, shownColor waits for Glide and samples a pixel, and answer taps an alert button.
 */
package alrera.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import alrera.hdcamera.Activity.CameraActivity;
import alrera.hdcamera.Activity.ScreenSlideImageActivity;
import alrera.hdcamera.Activity.ShowPhotoActivity;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenSlideImageActivityTest {
    /**
     * The file timestamps start here; each new file adds 10,000 ms, so a later-written file is
     * newer and sorts ahead in the gallery.
     */
    private long time = 1_000_000;

    /** Writes a one-colour photo (or, with color 0, a video) into DCIM/camera, each newer than the last. */
    private File file(String name, int color) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/camera");
        // In a fresh test the folder does not exist yet, so it has to be created before the first
        // file is written.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            // With color 0 the file is still a PNG; only a name ending .mp4 or .3gp makes the
            // gallery treat it as a video.
            bitmap.eraseColor(color);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Explicit timestamps make the newest-first order independent of how fast files are
        // written: the first file gets 1,010,000 and the second 1,020,000.
        file.setLastModified(time += 10_000);
        return file;
    }

    private static ScreenSlideImageActivity open() {
        // setup takes the activity through create, start, resume and the first layout, so the
        // pager already has its pages attached.
        return Robolectric.buildActivity(ScreenSlideImageActivity.class).setup().get();
    }

    private static String counter(ScreenSlideImageActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_number_image)).getText().toString();
    }

    /** The page that the pager has scrolled to. */
    private static View shownPage(ScreenSlideImageActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // A page is the one in view when its left edge equals the pager's scroll offset; the
            // neighbouring pages sit a full page width away.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    /** Waits for Glide to fill the view, then reads the colour at its centre. */
    private static int shownColor(ImageView image) throws Exception {
        // Glide decodes on background threads and posts the result to the main looper, so this
        // polls up to 250 times at 20 ms each (about 5 s) and runs the posted work every round
        // until a drawable arrives.
        for (int i = 0; i < 250 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A further second of main-looper time lets any queued animation or layout finish before
        // the pixel is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Bitmap bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(bitmap));
        // Reads the centre pixel, which the one-colour 4-by-4 image covers when it is scaled into
        // the view around the centre.
        return bitmap.getPixel(image.getWidth() / 2, image.getHeight() / 2);
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // The dialog delivers a button click through the main looper, so idling runs the delete or
        // wallpaper work before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent shared(ScreenSlideImageActivity activity) {
        activity.findViewById(R.id.lnl_share).performClick();
        // getNextStartedActivity removes the intent it returns, so each call of shared reads only
        // the share it has just made.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and that inner intent carries
        // the type and the stream.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static String nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void opensOnTheNewestEntryOrSaysNoPicture() throws Exception {
        ScreenSlideImageActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_noPicture).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pager).getVisibility());
        assertEquals("0/0", counter(activity));
        // Every action button is clicked while nothing is shown; none of them may throw or open a
        // dialog.
        for (int id : new int[]{R.id.lnl_share, R.id.lnl_edit, R.id.lnl_delete, R.id.lnl_screen}) {
            activity.findViewById(id).performClick();
        }
        assertNull(ShadowDialog.getLatestDialog());

        // Written oldest to newest, so new.PNG leads the list, and notes.txt is skipped because it
        // is neither a photo nor a video.
        file("old.jpg", Color.BLUE);
        file("new.PNG", Color.RED);
        file("notes.txt", Color.GREEN);
        // A new instance is opened so that its list is built from the files just written.
        activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_noPicture).getVisibility());
        // The counter pads the position to two digits but not the total, so the first of two
        // entries reads 01/2.
        assertEquals("01/2", counter(activity));
        assertEquals(Color.RED, shownColor((ImageView) shownPage(activity).findViewById(R.id.item_imgSlide)));
    }

    @Test
    public void movingToAnotherPageShowsItAndItsNumber() throws Exception {
        file("photo.jpg", Color.GREEN);
        // Written last, the video is the newest file and takes the first page.
        File video = file("clip.mp4", 0);
        ScreenSlideImageActivity activity = open();
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) shownPage(activity).findViewById(R.id.custom_videoplayer_standard);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(video.getAbsolutePath(), player.url);

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1, false);
        assertEquals("02/2", counter(activity));
        assertEquals(Color.GREEN, shownColor((ImageView) shownPage(activity).findViewById(R.id.item_imgSlide)));
    }

    @Test
    public void shareOpensTheChooserOnTheShownFile() throws Exception {
        File photo = file("photo.jpg", Color.GREEN);
        File video = file("clip.3gp", 0);
        ScreenSlideImageActivity activity = open();
        Intent send = shared(activity);
        assertEquals("video/*", send.getType());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        send = shared(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void editOpensTheShownPhotoAndSavesThePosition() throws Exception {
        File photo = file("photo.jpg", Color.GREEN);
        // other.jpg is newer, so photo.jpg sits at index 1.
        file("other.jpg", Color.BLUE);
        ScreenSlideImageActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        activity.findViewById(R.id.lnl_edit).performClick();

        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowPhotoActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), edit.getStringExtra("pathImageEdit"));
        // Mode 0 is MODE_PRIVATE and opens the same file SaveShare writes; the default of -1 shows
        // that the key was really written.
        assertEquals(1, activity.getSharedPreferences("hdcamera_settings", 0).getInt("positionImageSelected", -1));
        assertTrue(activity.isFinishing());
        // Starting ShowPhotoActivity with the captured intent shows that the extra it carries is
        // enough for the photo to load.
        ShowPhotoActivity show = Robolectric.buildActivity(ShowPhotoActivity.class, edit).setup().get();
        assertEquals(Color.GREEN, shownColor((ImageView) show.findViewById(R.id.imgShowPhoto)));
    }

    @Test
    public void deleteRemovesTheShownFileAndActsOnTheNextOne() throws Exception {
        // The files are written c, b, a, so the gallery order is a, b, c.
        File c = file("c.jpg", Color.BLUE);
        File b = file("b.jpg", Color.GREEN);
        File a = file("a.jpg", Color.RED);
        // Saving a's path first lets the test see the saved path move on to the next file after a
        // delete.
        SaveShare.addPath(RuntimeEnvironment.getApplication(), a.getAbsolutePath());
        ScreenSlideImageActivity activity = open();

        activity.findViewById(R.id.lnl_delete).performClick();
        // The negative button cancels, so both the file and the counter stay as they were.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.exists());
        assertEquals("01/3", counter(activity));

        activity.findViewById(R.id.lnl_delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(a.exists());
        // After a is deleted, b is first of two, so the counter reads 01/2, and b becomes both the
        // saved path and the share target.
        assertEquals("01/2", counter(activity));
        assertEquals(b.getAbsolutePath(), SaveShare.getPath(activity));
        assertEquals(Uri.fromFile(b), shared(activity).getParcelableExtra(Intent.EXTRA_STREAM));

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        activity.findViewById(R.id.lnl_delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(c.exists());
        // Deleting the last page leaves b alone at 01/1, and the entry in view falls back to b.
        assertEquals("01/1", counter(activity));
        assertEquals(Uri.fromFile(b), shared(activity).getParcelableExtra(Intent.EXTRA_STREAM));

        // Deleting the only remaining file returns to the camera screen and clears the saved path.
        activity.findViewById(R.id.lnl_delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(b.exists());
        assertEquals(CameraActivity.class.getName(), nextStarted());
        assertEquals("", SaveShare.getPath(activity));
        // With the list empty, the share button starts nothing.
        activity.findViewById(R.id.lnl_share).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void setWallpaperSetsTheShownPhotoAndFailsOnAVideo() throws Exception {
        file("photo.jpg", Color.RED);
        ScreenSlideImageActivity activity = open();
        // The wallpaper button asks first, and the positive button confirms.
        activity.findViewById(R.id.lnl_screen).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Robolectric's WallpaperManager shadow keeps the bitmap it was given, so the red pixel
        // shows that the photo in view was decoded and applied.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(Color.RED, wallpaper.getPixel(0, 0));
        assertEquals("Wallpaper Set Successfully!!", ShadowToast.getTextOfLatestToast());

        // Overwrites the clip's PNG content, so this newest entry is a video file with no image in
        // it, and the wallpaper attempt on it then fails.
        Files.write(file("clip.mp4", 0).toPath(), new byte[]{0, 0, 0, 24});
        activity = open();
        activity.findViewById(R.id.lnl_screen).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Setting WallPaper Failed!!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOpensTheCamera() {
        ScreenSlideImageActivity activity = open();
        // Back does more than close the screen: it starts the camera screen and finishes the
        // gallery.
        activity.onBackPressed();
        assertEquals(CameraActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
    }

    /**
     * Counts the log lines under a tag; the ad classes used by these tests log one line each time
     * an ad is shown.
     */
    private static int shown(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    @Test
    public void adsShowThroughTheStandIns() throws Exception {
        file("photo.jpg", Color.RED);
        // The controller is kept so the test can pause and resume this same instance.
        ActivityController<ScreenSlideImageActivity> controller = Robolectric.buildActivity(ScreenSlideImageActivity.class).setup();
        // The Facebook ad appears about 3 s after opening: none at 2.9 s, and one by 3.0 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, shown("FacebookInterstitialAd"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, shown("FacebookInterstitialAd"));
        // Pausing and resuming schedule no further Facebook ad within the next 3 s.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, shown("FacebookInterstitialAd"));

        // Closing the AdMob ad loads the next one, so a second edit shows one again.
        controller.get().findViewById(R.id.lnl_edit).performClick();
        assertEquals(1, shown("AdMobInterstitialAd"));
        controller.get().findViewById(R.id.lnl_edit).performClick();
        assertEquals(2, shown("AdMobInterstitialAd"));
    }

    @Test
    public void isOnlineFollowsTheActiveNetwork() {
        ScreenSlideImageActivity activity = open();
        // Robolectric starts with an active connected network, so isOnline is true by default.
        assertTrue(activity.isOnline());
        // Removing the active network info turns isOnline false, so the result depends on that
        // info being non-null.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(activity.isOnline());
    }
}
