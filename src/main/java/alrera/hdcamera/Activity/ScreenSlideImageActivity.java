/*
 * Shows the images and videos returned by Ultil.getAllShownImagesPath in a full-screen ViewPager,
 * with an "NN/total" counter and share, edit, delete and wallpaper actions on the current entry.
 * imageShowing and positionImageSelected are the state that every action reads. The page-change
 * listener and the delete flow keep them in step with the pager, and imageShowing is null while
 * the list is empty. Deleting rebuilds the adapter and restores the page index; editing saves the
 * index and hands the path to ShowPhotoActivity. Two interstitials run alongside: one is created
 * and loaded in onCreate and shown after an edit, the other is reloaded in each onResume and shown
 * by a Runnable posted 3 seconds later, which onPause cancels.
 */
package alrera.hdcamera.Activity;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

import alrera.hdcamera.DepthPageTransformer;
import alrera.hdcamera.ImageShow;
import alrera.hdcamera.R;
import alrera.hdcamera.SaveShare;
import alrera.hdcamera.ScreenSlideImageFragment;
import alrera.hdcamera.Ultil;

/**
 * Handles taps on the four action bars itself through onClick; Bind registers it on each bar.
 */
public class ScreenSlideImageActivity extends FragmentActivity implements View.OnClickListener {
    private static final int NUM_PAGES = 5;
    private LinearLayout lnl_share, lnl_wallpaper, lnl_delete, lnl_edit;
    private TextView tv_share, tv_wallpager, tv_edit, tv_delete, tv_noPicture, tv_number_image;
    /**
     * The pager widget, which handles animation and allows swiping horizontally between images.
     */
    private ViewPager mPager;


    /**
     * Index of the page the pager shows, starting at 0. It is set by onPageSelected and after a
     * delete, and editImage saves it in SaveShare.
     */
    private int positionImageSelected = 0;
    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private PagerAdapter mPagerAdapter;
    /**
     * Entries the pager shows, in the order Ultil.getAllShownImagesPath returns them; getCount
     * reads its size, so removing an entry goes together with a new adapter (see deleteImage).
     */
    private List<ImageShow> listImage;
    /**
     * Pads the 1-based page number to two digits: index 4 gives "05", index 11 gives "12".
     */
    private DecimalFormat format;
    private InterstitialAd interstitialAdFB;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    /**
     * Entry on the current page and the target of every action; it stays null for an empty list
     * and becomes null after the last entry is deleted, which onClick checks first.
     */
    private ImageShow imageShowing;


    @Override
    public void onClick(View v) {
        // With no entry left there is nothing to share, edit, delete or set as wallpaper.
        if (imageShowing == null) {
            return;
        }
        // Each case maps an action bar from Bind to its method; any other view id does nothing.
        switch (v.getId()) {
            case R.id.lnl_share:
                Ultil.shareImageFunction(imageShowing.getPathImage(), ScreenSlideImageActivity.this);
                break;

            case R.id.lnl_edit:
                editImage();
                break;
            case R.id.lnl_delete:
                deleteImage();
                break;
            case R.id.lnl_screen:
                setAsWallpaper();
                break;
        }

    }

    /**
     * Returns true when the ConnectivityManager reports an active network that is connected or
     * connecting; no active network info gives false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_slide_image);

        // The interstitial must exist before loadAdmobAd, which calls loadAd on this field.
        mInterstitialAdMob = createAdmobInterstitial();

        loadAdmobAd();


        // Hides the status bar so the pages fill the screen.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //get Path Image


        listImage = Ultil.getAllShownImagesPath(this);

        // Instantiate a ViewPager and a PagerAdapter.
        mPager = findViewById(R.id.pager);
        // The adapter reads listImage directly on every call rather than holding its own copy.
        mPagerAdapter = new FragmentSlideImageAdapter();

        mPager.setAdapter(mPagerAdapter);

        tv_noPicture = findViewById(R.id.tv_noPicture);
        tv_number_image = findViewById(R.id.tv_number_image);
        format = new DecimalFormat("00");

        // An empty list shows the no-picture text, hides the pager, sets the counter to 0/0 and
        // leaves imageShowing null; otherwise the first entry is current, with a counter such as
        // 01/7 for seven entries.
        if (listImage == null || listImage.size() == 0) {
            tv_noPicture.setVisibility(View.VISIBLE);
            mPager.setVisibility(View.GONE);
            tv_number_image.setText("0/0");
        } else {
            tv_noPicture.setVisibility(View.GONE);
            mPager.setVisibility(View.VISIBLE);
            imageShowing = listImage.get(0);
            tv_number_image.setText("01/" + listImage.size());
        }

        // Keeps positionImageSelected, imageShowing and the counter in step with swipes; selecting
        // position 2 of 10 entries shows 03/10.
        mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                positionImageSelected = position;
                imageShowing = listImage.get(positionImageSelected);
                tv_number_image.setText(format.format(positionImageSelected + 1) + "/" + listImage.size());
            }
        });

        Bind();

        // true reverses the drawing order of the pages, and DepthPageTransformer animates each
        // slide.
        mPager.setPageTransformer(true, new DepthPageTransformer());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the video players through the fragment's static player, so a video does not
        // keep playing while the activity is paused.
        ScreenSlideImageFragment.custom_videoplayer_standard.releaseAllVideos();
        // onResume posts it again.
        handler.removeCallbacks(runnable);
    }

    /**
     * Looks up the action bars and their labels and routes taps on the four bars to onClick; the
     * labels are only looked up here.
     */
    private void Bind() {
        lnl_delete = findViewById(R.id.lnl_delete);
        lnl_edit = findViewById(R.id.lnl_edit);
        lnl_wallpaper = findViewById(R.id.lnl_screen);
        lnl_share = findViewById(R.id.lnl_share);


        tv_share = findViewById(R.id.tv_share);
        tv_edit = findViewById(R.id.tv_edit);
        tv_wallpager = findViewById(R.id.tv_wallpager);
        tv_delete = findViewById(R.id.tv_delete);

        lnl_delete.setOnClickListener(this);
        lnl_edit.setOnClickListener(this);
        lnl_share.setOnClickListener(this);
        lnl_wallpaper.setOnClickListener(this);
    }

    /**
     * After confirmation, decodes the whole file behind imageShowing into a bitmap and sets it as
     * wallpaper. A file that does not decode, or an IOException, is only reported by a toast.
     */
    private void setAsWallpaper() {
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.app_name))
                .setMessage(getResources().getString(R.string.setWallpager))
                .setPositiveButton(getResources().getString(R.string.ok_delete), new DialogInterface.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    public void onClick(DialogInterface dialog, int whichButton) {
                        try {
                            // A video does not decode to a bitmap.
                            Bitmap bitmap = BitmapFactory.decodeFile(imageShowing.getPathImage());
                            if (bitmap == null) {
                                throw new IOException("Cannot decode " + imageShowing.getPathImage());
                            }
                            // setBitmap can throw IOException, which ends in the same failure
                            // toast as a file that does not decode.
                            WallpaperManager.getInstance(ScreenSlideImageActivity.this).setBitmap(bitmap);
                            Toast.makeText(ScreenSlideImageActivity.this, "Wallpaper Set Successfully!!", Toast.LENGTH_SHORT).show();
                        } catch (IOException err) {
                            Toast.makeText(ScreenSlideImageActivity.this, "Setting WallPaper Failed!!", Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .setNegativeButton(getResources().getString(R.string.no_delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * After confirmation, deletes the file of imageShowing through Ultil.deleteImage and drops the
     * entry from listImage. When nothing remains it opens CameraActivity; otherwise it rebuilds
     * the pager on the same index. A failed delete is only printed, and the entry is still removed
     * from the list.
     */
    private void deleteImage() {
        new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.app_name))
                .setMessage(getResources().getString(R.string.note_delete))
                .setPositiveButton(getResources().getString(R.string.ok_delete), new DialogInterface.OnClickListener() {
                    @SuppressLint("WrongConstant")
                    public void onClick(DialogInterface dialog, int whichButton) {


                        try {
                            Ultil.deleteImage(ScreenSlideImageActivity.this, imageShowing.getPathImage());
                            Toast.makeText(ScreenSlideImageActivity.this, "Delete completed", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        listImage.remove(imageShowing);


                        // With no entries left, this clears imageShowing, opens CameraActivity and
                        // stores an empty path in SaveShare.
                        if (listImage.size() == 0) {
                            imageShowing = null;
                            Toast.makeText(ScreenSlideImageActivity.this, "No picture", Toast.LENGTH_SHORT).show();
                            ScreenSlideImageActivity.this.startActivity(new Intent(ScreenSlideImageActivity.this, CameraActivity.class));
                            SaveShare.addPath(ScreenSlideImageActivity.this, "");
                        } else {
                            // When the deleted entry was the path stored in SaveShare, the first
                            // remaining entry takes its place; the comparison ignores case.
                            if (imageShowing.getPathImage().equalsIgnoreCase(SaveShare.getPath(ScreenSlideImageActivity.this))) {
                                SaveShare.addPath(ScreenSlideImageActivity.this, listImage.get(0).getPathImage());
                            }
                            // A new adapter is set so that the pager drops the pages it built for
                            // the old list.
                            mPagerAdapter = new FragmentSlideImageAdapter();
                            mPager.setAdapter(mPagerAdapter);
                            // Keeping the old index shows the entry that followed the deleted one.
                            // Deleting the last of 5 entries at index 4 leaves 4 entries, and the
                            // pager clamps to index 3, which the next line reads back.
                            mPager.setCurrentItem(positionImageSelected);

                            // onPageSelected does not fire when the new adapter is already on that
                            // page, so the shown entry and the counter follow the page here.
                            positionImageSelected = mPager.getCurrentItem();
                            imageShowing = listImage.get(positionImageSelected);
                            tv_number_image.setText(format.format(positionImageSelected + 1) + "/" + listImage.size());

                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.no_delete), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    /**
     * Builds a path from DCIM/camera on external storage and the file name taken from path, then
     * scans it. When the scan completes, it deletes the media-store row for the returned uri, if
     * there is one, and then deletes the given file. Errors raised while starting the scan are
     * only printed.
     */
    private void DeleteAndScanFile(final Context context, final String path, final File file) {
        // Keeps the text after the last slash: "/a/b/IMG_1.jpg" gives "IMG_1.jpg".
        String fpath = path.substring(path.lastIndexOf("/") + 1);

        try {
            MediaScannerConnection.scanFile(
                    context,
                    new String[]{Environment.getExternalStorageDirectory() + "/DCIM/camera/" + fpath},
                    null,
                    new MediaScannerConnection.OnScanCompletedListener() {


                        public void onScanCompleted(String path, Uri uri) {

                            if (uri != null) {

                                context.getContentResolver().delete(uri, null, null);//delete
                            }
                            file.delete();
                            System.out.println("file Deleted :" + file.getPath());
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);

                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the current path to ShowPhotoActivity with fromCameraOS9 set to true and saves the
     * page index in SaveShare. It then finishes this activity and shows the interstitial only if
     * one has already loaded.
     */
    private void editImage() {
        Intent intent = new Intent(this, ShowPhotoActivity.class);
        intent.putExtra("fromCameraOS9", true);
        intent.putExtra("pathImageEdit", imageShowing.getPathImage());
        SaveShare.savePositionImageSelected(ScreenSlideImageActivity.this, positionImageSelected);
        startActivity(intent);
        finish();
        showAdmobInterstitial();
    }


    @Override
    public void onBackPressed() {
        // Back returns to CameraActivity and finishes this activity, rather than going back to the
        // previous screen.
        startActivity(new Intent(ScreenSlideImageActivity.this, CameraActivity.class));
        finish();
    }


    /**
     * Pager adapter that shows each entry of listImage as an image or a video player.
     */
    class FragmentSlideImageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return listImage.size();
        }

        @Override
        @SuppressLint("WrongConstant")
        public Object instantiateItem(ViewGroup container, final int position) {
            // The page is inflated without attaching it, added to container below and returned as
            // its own key; isViewFromObject compares by identity, and destroyItem removes the same
            // view.
            View root = LayoutInflater.from(ScreenSlideImageActivity.this).inflate(R.layout.item_viewpager_slideimage, container, false);
            ImageView item_imgSlide = root.findViewById(R.id.item_imgSlide);
            JCVideoPlayerStandard custom_videoplayer_standard = root.findViewById(R.id.custom_videoplayer_standard);

            // An image loads through Glide into the ImageView; any other entry gets the video
            // player, which starts at once through a click on its start button. Each page shows
            // only one of the two views.
            if (listImage.get(position).isImage()) {
                custom_videoplayer_standard.setVisibility(View.GONE);
                item_imgSlide.setVisibility(View.VISIBLE);
                Glide.with(ScreenSlideImageActivity.this).load(listImage.get(position).getPathImage()).into(item_imgSlide);
            } else {
                custom_videoplayer_standard.setVisibility(View.VISIBLE);
                item_imgSlide.setVisibility(View.GONE);
                custom_videoplayer_standard.setUp(listImage.get(position).getPathImage(), JCVideoPlayerStandard.SCREEN_LAYOUT_NORMAL, "");
                custom_videoplayer_standard.startButton.performClick();
            }


            container.addView(root, 0);
            return root;
        }

        @Override

        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Builds and configures the interstitial; loadAdmobAd and showAdmobInterstitial load
     * and show it. Closing an ad requests the next one, so a later edit can show it.
     */
    private com.google.android.gms.ads.InterstitialAd createAdmobInterstitial() {
        com.google.android.gms.ads.InterstitialAd interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdClosed() {
                loadAdmobAd(); //load ads khac
            }

            @Override
            public void onAdOpened() {
            }
        });
        return interstitialAd;
    }

    private void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial() {
        // Shows nothing while the ad is missing or still loading, and does not retry later.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }


    /**
     * Creates a new interstitial on each call, which happens once per onResume, using the
     * placement id from resources, and starts loading it. Dismissing it sets fbshow to false,
     * loads a fresh ad and removes the pending runnable, so later posts of runnable show nothing.
     */
    private void loadFBInterstitialAd() {
        // Instantiate an InterstitialAd object.
        interstitialAdFB = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial));

        // Set listeners for the Interstitial Ad
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                fbshow = false;
                interstitialAdFB.loadAd();
                handler.removeCallbacks(runnable);
            }
        });
        interstitialAdFB.loadAd();
    }

    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }
    }

    /**
     * Created while the activity is constructed, so runnable runs on the main thread.
     */
    Handler handler = new Handler();
    /**
     * True until a Facebook interstitial is dismissed; runnable shows an ad only while it is true.
     */
    boolean fbshow = true;
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (fbshow) {
                showFBInterstitial();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        loadFBInterstitialAd();
        // Shows the interstitial 3000 ms after resuming if it has loaded by then; onPause removes
        // the post when the activity leaves sooner.
        handler.postDelayed(runnable, 3000);

    }
}
