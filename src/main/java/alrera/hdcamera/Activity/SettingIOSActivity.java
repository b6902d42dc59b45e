/*
 * Settings screen with three on/off options and a photo size, all read from and written straight
 * to SaveShare. setStatusCb loads the check boxes before their listeners are attached, so the
 * loading does not write the values back; each later toggle saves at once. The photo size is
 * stored as an index into Var.strPhotoSize and is chosen from a list in a dialog at the bottom of
 * the screen. Back, through the arrow or the key, opens CameraActivity and finishes this activity,
 * with different slide animations.
 */
package alrera.hdcamera.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import alrera.hdcamera.Adpter.PhotoSizeAdapter;
import alrera.hdcamera.R;
import alrera.hdcamera.SaveShare;
import alrera.hdcamera.Var;

public class SettingIOSActivity extends Activity implements View.OnClickListener {

    private ImageView btnBack;
    private CheckBox cbTouchTakePhoto, cbSound, cbLocation;
    private LinearLayout llSavePath, llPhotoSize, llRate;
    private TextView tvSizeValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_ios);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        btnBack = findViewById(R.id.imgBack);
        btnBack.setOnClickListener(this);

        cbTouchTakePhoto = findViewById(R.id.cbTouchTakePhoto);
        cbSound = findViewById(R.id.cbSound);
        cbLocation = findViewById(R.id.cbLocation);

        llPhotoSize = findViewById(R.id.llPhotoSize);
        llSavePath = findViewById(R.id.llSavepath);
        tvSizeValue = findViewById(R.id.tvSizeValue);

        setStatusCb();

        // Saves each toggle straight away; the setChecked call repeats the state the box already
        // has, which does not fire the listener a second time.
        cbTouchTakePhoto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SaveShare.addTouchCamera(SettingIOSActivity.this, isChecked);
                cbTouchTakePhoto.setChecked(isChecked);
            }
        });

        cbSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SaveShare.addSound(SettingIOSActivity.this, isChecked);
                cbSound.setChecked(isChecked);
            }
        });
        cbLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SaveShare.addLocation(SettingIOSActivity.this, isChecked);
                cbLocation.setChecked(isChecked);
            }
        });


        llPhotoSize.setOnClickListener(this);
        llSavePath.setOnClickListener(this);
        // Shows the saved size label; the stored value indexes Var.strPhotoSize, so a stored 1
        // shows its second entry.
        tvSizeValue.setText(Var.strPhotoSize[SaveShare.getPhotoSIze(this)]);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow and the photo size row have cases; other clicks do nothing.
        switch (v.getId()) {
            case R.id.imgBack:
                startActivity(new Intent(SettingIOSActivity.this, CameraActivity.class));
                finish();
                overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
                break;
            case R.id.llPhotoSize:
                dialogPhotoSize();
                break;

        }
    }

    /**
     * Copies the three saved flags into the check boxes; onCreate calls it before it sets the
     * listeners.
     */
    private void setStatusCb() {
        if (SaveShare.getTouchCamera(this)) {
            cbTouchTakePhoto.setChecked(true);
        } else {
            cbTouchTakePhoto.setChecked(false);
        }

        if (SaveShare.getSound(this)) {
            cbSound.setChecked(true);
        } else {
            cbSound.setChecked(false);
        }

        if (SaveShare.getLocation(this)) {
            cbLocation.setChecked(true);
        } else {
            cbLocation.setChecked(false);
        }

    }

    /**
     * Opens a title-less, full-width dialog at the bottom of the screen that lists
     * Var.strPhotoSize. Picking row i saves i, updates the label and closes the dialog, while
     * btnHuy closes it without saving.
     */
    public void dialogPhotoSize() {
        final Dialog dialog = new Dialog(this);
        // requestFeature must come before setContentView, because the window rejects feature
        // requests once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ll_photo_size);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView lvPhotoSize = dialog.findViewById(R.id.lvPhotoSize);
        Button btnHuy = dialog.findViewById(R.id.btnHuy);

        lvPhotoSize.setAdapter(new PhotoSizeAdapter(this, Var.strPhotoSize));

        lvPhotoSize.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                SaveShare.addPhotoSIze(SettingIOSActivity.this, i);
                tvSizeValue.setText(Var.strPhotoSize[i]);
                dialog.dismiss();
            }
        });

        btnHuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // A transparent window background leaves only the layout's own shape visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key opens CameraActivity and finishes this activity; the event is still passed
        // on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(SettingIOSActivity.this, CameraActivity.class));
            finish();
            overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
        }
        return super.onKeyDown(keyCode, event);
    }
}
