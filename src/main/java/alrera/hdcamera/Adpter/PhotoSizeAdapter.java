/*
 * Renders each label in Android's built-in single-text row; the settings screen's size picker
 * shows Var.strPhotoSize in such rows.
 */
package alrera.hdcamera.Adpter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * One row a photo-size label, in the order given, so that a row's position is its index.
 */
public class PhotoSizeAdapter extends ArrayAdapter<String> {

    public PhotoSizeAdapter(Context context, String[] photoSizes) {
        super(context, android.R.layout.simple_list_item_1, photoSizes);
    }
}
