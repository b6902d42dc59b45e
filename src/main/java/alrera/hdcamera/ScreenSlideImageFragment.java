/*
 * Being static, the field is one reference shared by all instances and all classes, and it is null
 * until something assigns it.
 */
package alrera.hdcamera;

import android.support.v4.app.Fragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * Holds the gallery's video player reference; its static releaseAllVideos stops every player.
 */
public class ScreenSlideImageFragment extends Fragment {
    public static JCVideoPlayerStandard custom_videoplayer_standard;
}
