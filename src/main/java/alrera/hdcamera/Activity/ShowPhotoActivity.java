/*
 * Shows a single photo: the gallery's edit button starts this screen with the file path in the
 * extra, and Glide reads that file off the main thread and fills the image view once it is
 * decoded.
 */
package alrera.hdcamera.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import alrera.hdcamera.R;

/**
 * Shows the photo whose path comes in the extra "pathImageEdit".
 */
public class ShowPhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
        ImageView imgShowPhoto = findViewById(R.id.imgShowPhoto);
        Glide.with(this).load(getIntent().getStringExtra("pathImageEdit")).into(imgShowPhoto);
    }
}
