/*
 * With native graphics mode the Canvas draw rasterises real pixels, so the PNG shows the screen as
 * it is laid out at Robolectric's default display size.
 */
package alrera.hdcamera;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import alrera.hdcamera.Activity.CameraActivity;

/**
 * The start command (mvn -q test -Dtest=Launch): starts the launcher screen as the launcher does,
 * draws its window into target/screen.png and prints that path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Passing the MAIN/LAUNCHER intent makes getIntent return what the home screen would send.
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        View window = activity.getWindow().getDecorView();
        // setup has already measured and laid out the decor view, so its size is non-zero;
        // createBitmap throws on a zero width or height.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative, so the file lands under the directory the tests run from.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(file.getAbsolutePath());
    }
}
