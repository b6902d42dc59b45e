/*
 * Clicks each launcher button in turn and checks that Robolectric recorded a start of the matching
 * screen; getNextStartedActivity removes the intent it returns, so the second check sees only the
 * settings click.
 */
package alrera.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import alrera.hdcamera.Activity.CameraActivity;
import alrera.hdcamera.Activity.ScreenSlideImageActivity;
import alrera.hdcamera.Activity.SettingIOSActivity;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void buttonsOpenGalleryAndSettings() {
        // setup runs create, start, resume and the first layout, so the buttons are attached and
        // clickable.
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();

        activity.findViewById(R.id.btnGallery).performClick();
        assertEquals(ScreenSlideImageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.btnSetting).performClick();
        assertEquals(SettingIOSActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
