/*
 * Sets the launcher layout and registers the activity itself as the click listener of both
 * buttons, so onClick tells them apart by view id: the gallery button starts
 * ScreenSlideImageActivity and the settings button starts SettingIOSActivity.
 */
package alrera.hdcamera.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import alrera.hdcamera.R;

/**
 * The launcher screen, which the gallery and the settings go back to. It leads to both.
 */
public class CameraActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);
        findViewById(R.id.btnGallery).setOnClickListener(this);
        findViewById(R.id.btnSetting).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click from any other view matches no case and does nothing, and this activity is never
        // finished, so it stays under whichever screen it started.
        switch (v.getId()) {
            case R.id.btnGallery:
                startActivity(new Intent(this, ScreenSlideImageActivity.class));
                break;
            case R.id.btnSetting:
                startActivity(new Intent(this, SettingIOSActivity.class));
                break;
        }
    }
}
