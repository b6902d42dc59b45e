/*
 * Settings save an index into this array, so reordering it changes the saved choices.
 */
package alrera.hdcamera;

public class Var {
    /** The labels of the photo sizes on offer; index 0 is the default. */
    public static String[] strPhotoSize = {"4160 x 3120", "3264 x 2448", "2592 x 1944", "1920 x 1080", "1280 x 720"};
}
