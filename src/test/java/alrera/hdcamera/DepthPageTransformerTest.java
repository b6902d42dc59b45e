/*
 * Runs the transformer on a fresh view at one position per case and compares alpha, translation
 * and both scales as a single string.
 */
package alrera.hdcamera;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DepthPageTransformerTest {

    private static String transformed(float position) {
        View page = new View(RuntimeEnvironment.getApplication());
        // Layout gives the view the width of 100 that the translation reads; without layout,
        // getWidth would be 0.
        page.layout(0, 0, 100, 100);
        new DepthPageTransformer().transformPage(page, position);
        return page.getAlpha() + " " + page.getTranslationX() + " " + page.getScaleX() + " " + page.getScaleY();
    }

    @Test
    public void leavingPagesSlideOutAndComingPagesFadeInAndGrowInPlace() {
        assertEquals("0.0 0.0 1.0 1.0", transformed(-1.5f));
        assertEquals("1.0 0.0 1.0 1.0", transformed(-0.5f));
        // At 0.5: alpha is 1 - 0.5 = 0.5, the shift is 100 * -0.5 = -50, and the scale is 0.875.
        assertEquals("0.5 -50.0 0.875 0.875", transformed(0.5f));
        assertEquals("0.0 0.0 1.0 1.0", transformed(1.5f));
    }
}
