/*
 * Immutable: the constructor sets both values once, and Ultil.getAllShownImagesPath passes true
 * for .jpg, .jpeg and .png files and false for .mp4 and .3gp files.
 */
package alrera.hdcamera;

/**
 * One gallery entry: the path of its file, and whether it is a photo or a video.
 */
public class ImageShow {
    private String pathImage;
    private boolean isImage;

    public ImageShow(String pathImage, boolean isImage) {
        this.pathImage = pathImage;
        this.isImage = isImage;
    }

    public String getPathImage() {
        return pathImage;
    }

    public boolean isImage() {
        return isImage;
    }
}
