/*
 * Checks that the settings screen reads and writes the same SaveShare keys: the three checkboxes,
 * the photo-size index with its label from Var.strPhotoSize, and the size picker at the bottom of
 * the screen. Each test opens fresh instances, so a value seen after reopening proves it was saved
 * and not just held by the views.
 */
package alrera.hdcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import alrera.hdcamera.Activity.CameraActivity;
import alrera.hdcamera.Activity.SettingIOSActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingIOSActivityTest {

    private static SettingIOSActivity open() {
        return Robolectric.buildActivity(SettingIOSActivity.class).setup().get();
    }

    private static String checked(SettingIOSActivity activity) {
        // The order is cbTouchTakePhoto, cbSound, cbLocation, so [true, false, true] means the
        // first and the last boxes are ticked.
        return Arrays.toString(new boolean[]{((CheckBox) activity.findViewById(R.id.cbTouchTakePhoto)).isChecked(),
                ((CheckBox) activity.findViewById(R.id.cbSound)).isChecked(),
                ((CheckBox) activity.findViewById(R.id.cbLocation)).isChecked()});
    }

    private static String sizeLabel(SettingIOSActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvSizeValue)).getText().toString();
    }

    @Test
    public void opensWithTheSavedState() {
        SettingIOSActivity activity = open();
        // Before anything is saved, all boxes are clear and the label shows the first size, which
        // are SaveShare's defaults.
        assertEquals("[false, false, false]", checked(activity));
        assertEquals(Var.strPhotoSize[0], sizeLabel(activity));

        // Writes through SaveShare with the application context; any context of the app reads the
        // same file.
        SaveShare.addTouchCamera(RuntimeEnvironment.getApplication(), true);
        SaveShare.addLocation(RuntimeEnvironment.getApplication(), true);
        SaveShare.addPhotoSIze(RuntimeEnvironment.getApplication(), 2);
        activity = open();
        assertEquals("[true, false, true]", checked(activity));
        assertEquals(Var.strPhotoSize[2], sizeLabel(activity));
    }

    @Test
    public void tickingOrClearingACheckboxSavesIt() {
        SettingIOSActivity activity = open();
        // performClick toggles a CheckBox, and each toggle has to save, since the next instance
        // reads only saved state.
        activity.findViewById(R.id.cbTouchTakePhoto).performClick();
        activity.findViewById(R.id.cbSound).performClick();
        activity.findViewById(R.id.cbLocation).performClick();
        activity = open();
        assertEquals("[true, true, true]", checked(activity));

        // A second click clears sound again, and the fresh instance shows it cleared.
        activity.findViewById(R.id.cbSound).performClick();
        assertEquals("[true, false, true]", checked(open()));
    }

    @Test
    public void photoSizePickerSavesTheChoiceAndCancelChangesNothing() {
        SettingIOSActivity activity = open();
        activity.findViewById(R.id.llPhotoSize).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertEquals(Gravity.BOTTOM, picker.getWindow().getAttributes().gravity);
        ListView list = (ListView) picker.findViewById(R.id.lvPhotoSize);
        // There is one row per label, in array order, so a row's position equals the index that
        // gets saved.
        assertEquals(Var.strPhotoSize.length, list.getAdapter().getCount());
        for (int i = 0; i < Var.strPhotoSize.length; i++) {
            assertEquals(Var.strPhotoSize[i], ((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }

        // Clicking row 3 saves 3, shows Var.strPhotoSize[3], which is 1920 x 1080, and closes the
        // picker; the row view may be null because only the position is used.
        list.performItemClick(null, 3, 3);
        assertEquals(3, SaveShare.getPhotoSIze(activity));
        assertEquals(Var.strPhotoSize[3], sizeLabel(activity));
        assertFalse(picker.isShowing());

        activity.findViewById(R.id.llPhotoSize).performClick();
        picker = ShadowDialog.getLatestDialog();
        // btnHuy dismisses the picker without saving, so index 3 stays.
        picker.findViewById(R.id.btnHuy).performClick();
        assertFalse(picker.isShowing());
        assertEquals(3, SaveShare.getPhotoSIze(activity));
        assertEquals(Var.strPhotoSize[3], sizeLabel(activity));
    }

    @Test
    public void backIconAndBackKeyOpenTheCamera() {
        SettingIOSActivity activity = open();
        activity.findViewById(R.id.imgBack).performClick();
        assertEquals(CameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        activity = open();
        // Only a key-down event is sent; default Activity back handling waits for the key-up, so
        // passing shows this screen acts on the press itself.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(CameraActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
