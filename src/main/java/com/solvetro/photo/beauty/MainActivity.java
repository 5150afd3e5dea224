/*
 * Home screen of the app: on start it asks for camera and storage permissions that are still
 * missing, adds a banner ad only when an active network exists, wires four image buttons, reveals
 * them with animations after four seconds, and makes sure the photoBeauty folder exists. The
 * camera button saves a capture to a fixed file, and the gallery button resolves a picked image to
 * a file path. Both then open ImageProcessingActivity with that path under the extra key "1". The
 * fields file and uriSavedImage are shared between the directory helpers, the launch methods and
 * onActivityResult.
 */
package com.solvetro.photo.beauty;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    Animation moreAppsAnimation;
    Animation galleryAnimation;
    Animation libAnimation;
    Animation cameraAnimation;
    /**
     * The request codes CAMERA_REQUEST and GALLERY_REQUEST are matched in onActivityResult to tell
     * the two results apart, so they must stay different from each other.
     */
    final int CAMERA_REQUEST = 0;
    final int GALLERY_REQUEST = 1;
    ImageView moreApps;
    ImageView camera;
    ImageView gallery;
    ImageView library;
    ImageView imageView1;
    /**
     * Stays null until the camera is first launched. If it is still null when a camera result
     * arrives, onActivityResult catches the exception and keeps its placeholder path, so no editor
     * opens.
     */
    Uri uriSavedImage;
    String timeStamp;
    /**
     * Written by both createDirectory and makeDirectory, so it holds the folder of whichever of
     * them ran last.
     */
    File file;


    /**
     * Shares the value 1 with GALLERY_REQUEST without a clash, because permission results arrive
     * in onRequestPermissionsResult and not in onActivityResult.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 1;
    /**
     * Built during field initialisation; the lifecycle callbacks below forward onPause, onResume
     * and back presses to it.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    /**
     * Collects the camera, read-storage and write-storage permissions not yet granted and asks for
     * them in one system dialog. It returns true only when none were missing. Whenever a request
     * is shown it returns false at once, because the user's answer arrives later in
     * onRequestPermissionsResult. onCreate ignores the return value.
     */
    private boolean checkAndRequestPermissions() {
        int readStoragePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeStoragePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();

        boolean permissionGranted = false;
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        if (readStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (writeStoragePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // For example, if only the camera is granted, the list holds the read and write
        // permissions and both are requested together.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_CODE_PERMISSIONS);
        } else {
            permissionGranted = true;
        }
        return permissionGranted;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Only grantResults[0] is looked at, and it belongs to the first name in the requested
        // array, which is the camera whenever the camera was among those requested.
        switch (requestCode) {
            case REQUEST_CODE_PERMISSIONS: {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                }
            }
        }
    }

    /**
     * Resolved once, at field initialisation, to the external storage root as a string.
     */
    String externalStorage = Environment.getExternalStorageDirectory().toString();
    String folderName = "/photoBeauty";

    /**
     * Picks photoBeauty under external storage when the medium is mounted, else the app's cache
     * directory. mkdirs runs only if the folder is absent, and its result is not checked.
     * MyGallery reads its images from the same photoBeauty folder.
     */
    void createDirectory() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(externalStorage, folderName);
            Log.e("create new file", "");
        } else {
            file = getCacheDir();
            Log.e("do not create file", " else called");

        }
        if (!file.exists()) {
            Log.e("create directory of file", "");
            file.mkdirs();
        }
    }
    /**
     * Same steps as createDirectory, but for the Picture/PhotoBeauty folder that
     * takePictureFromCamera writes into.
     */
    void makeDirectory() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            file = new File(externalStorage, "/Picture/PhotoBeauty/");
            Log.e("create new file", "");
        } else {
            file = getCacheDir();
            Log.e("do not create file", " else called");

        }
        if (!file.exists()) {
            Log.e("create directory of file", "");
            file.mkdirs();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only starts the permission request and does not wait for it, so the rest of onCreate
        // runs before the user answers.
        checkAndRequestPermissions();

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);

        // INVISIBLE hides the ad area but keeps its space in the layout, unlike GONE.
        if (isNetworkConnected()) {

            StartAppSDK.init(this, getString(R.string.startApp_ID), false);
            AdView adView = new AdView(this);
            adView.setBackgroundColor(Color.TRANSPARENT);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getString(R.string.adMob_baner));
            adLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adLayout.setVisibility(View.INVISIBLE);
        }

        camera = (ImageView) findViewById(R.id.camera);
        gallery = (ImageView) findViewById(R.id.gallery);
        library = (ImageView) findViewById(R.id.editedPicture);
        moreApps = (ImageView) findViewById(R.id.moreApps);

        camera.setOnClickListener(this);
        gallery.setOnClickListener(this);
        library.setOnClickListener(this);
        moreApps.setOnClickListener(this);

        // The Handler posts to the main thread. After 4000 ms the four buttons become visible, and
        // each starts its own entrance animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                gallery.setVisibility(View.VISIBLE);
                moreApps.setVisibility(View.VISIBLE);
                camera.setVisibility(View.VISIBLE);
                library.setVisibility(View.VISIBLE);

                moreAppsAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.more_app_anim);
                moreApps.startAnimation(moreAppsAnimation);

                libAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.lib_anim);
                library.startAnimation(libAnimation);

                cameraAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.camera_anim);
                camera.startAnimation(cameraAnimation);

                galleryAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.gallery_anim);
                gallery.startAnimation(galleryAnimation);
            }
        }, 4000);

        // Runs on every onCreate, after the views are set up.
        createDirectory();
    }

    /**
     * Returns true exactly when getActiveNetworkInfo returns a non-null object. It does not check
     * whether that network is connected.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni == null) {
            return false;
        } else
            return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gallery:
                Intent gallerypickerIntent = new Intent(Intent.ACTION_PICK);
                gallerypickerIntent.setType("image/*");
                startActivityForResult(gallerypickerIntent, GALLERY_REQUEST);
                break;

            case R.id.camera:
                takePictureFromCamera();
                break;

            case R.id.editedPicture:
                startActivity(new Intent(MainActivity.this, MyGallery.class));
                break;

            // Opens the developer's store page in whatever app handles ACTION_VIEW for that
            // address.
            case R.id.moreApps:
                String url = "https://play.google.com/store/apps/developer?id=SampleStudio";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                break;

            default:
                break;
        }

    }

    /**
     * Ensures the folder exists, then asks the camera app to write the full image to a fixed
     * pic.png there, so each capture replaces the last one. The local file hides the field of the
     * same name. uriSavedImage must be set before the launch, because onActivityResult reads it.
     */
    void takePictureFromCamera() {
        makeDirectory();
        File file = new File(externalStorage + "/Picture/PhotoBeauty/", "pic.png");
        uriSavedImage = Uri.fromFile(file);
        Intent launchcameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        launchcameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriSavedImage);
        startActivityForResult(launchcameraIntent, CAMERA_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The string "path" is a sentinel: if getPath throws, it stays unchanged and the check
        // below skips opening the editor.
        if (requestCode == CAMERA_REQUEST && resultCode == RESULT_OK) {
            String path = "path";
            try {
                path = uriSavedImage.getPath();
            } catch (Exception e) {
                Log.e("Null pointere exception", "No path");
            }
            Log.e("Capture Image Path is", path);

            if (!path.equals("path")) {
                Intent intent = new Intent(MainActivity.this, ImageProcessingActivity.class);
                intent.putExtra("1", path);
                startActivity(intent);
            }
        }
        // On RESULT_OK the picker supplies the chosen item's Uri through data.getData(), which
        // getUri reads.
        if (requestCode == GALLERY_REQUEST && resultCode == RESULT_OK) {
            getUri(data);
        }
    }

    void getUri(Intent data) {
        Uri selectedImage = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        boolean hasRow = cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        // picturePath is whatever the DATA column holds in the first row, and it is passed on
        // unchanged. Without a row or a DATA column there is no path, and no editor opens.
        String picturePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
        // Closed before the early return, so the cursor is released both when a path was found and
        // when none was.
        cursor.close();
        if (!hasRow || columnIndex < 0) {
            return;
        }

        // Same hand-off as the camera branch: ImageProcessingActivity receives a file path under
        // the extra key "1".
        Intent intent = new Intent(MainActivity.this, ImageProcessingActivity.class);
        intent.putExtra("1", picturePath);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        startAppAd.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

    @Override
    public void onBackPressed() {
        // StartAppAd is told first; super.onBackPressed then finishes the activity.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }
}
