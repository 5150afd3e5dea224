/*
 * Shows the photos saved in the photoBeauty folder as a three-column grid with a banner and an
 * interstitial ad. An AsyncTask reads every file name from the folder and decodes each into the
 * photo list on a background thread. It then attaches an adapter sized to one third of the screen
 * width. imageFileList and photo are filled in the same order, and the click, e-mail and delete
 * handlers all use one grid position to index both. A tap opens ImageDetail with the file name,
 * and a long press offers e-mail or delete. Delete removes the same position from both lists.
 */
package com.solvetro.photo.beauty;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MyGallery extends AppCompatActivity {

    private GridView gridView;
    private String[] imageFileList;
    /**
     * The trailing slash lets file names be appended directly when paths are rebuilt from
     * _location.
     */
    private String newFolder = "/photoBeauty/";
    private String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
    private ImageAdapter imageAdapter;
    /**
     * Set by readImage to the folder path ending in a slash; sendemail and deleted prefix it to a
     * file name.
     */
    private String _location;
    /**
     * Full-size decoded bitmaps, one for each listed name. The adapter reads this field, and
     * updateItemList can replace it.
     */
    private ArrayList<Bitmap> photo = new ArrayList<Bitmap>();
    InterstitialAd mInterstitialAd;

    /**
     * Shows the interstitial if one has loaded, otherwise starts loading a new one. In both cases
     * super.onBackPressed then finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            requestNewInterstitial();
        }
        super.onBackPressed();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.mygallery);

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);

        if (isNetworkConnected()) {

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

        // Created and loaded during onCreate so that an ad may be ready by the time Back is
        // pressed.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.adMob_interstitial));
        requestNewInterstitial();

        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                Intent intent = new Intent(MyGallery.this, ImageDetail.class);
                // Passes only the bare file name, not the full path. finish() removes the gallery
                // from the back stack.
                intent.putExtra("ImgUrl", imageFileList[position]);
                startActivity(intent);
                finish();

            }

        });
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                sharePopup(position);
                // Returning true consumes the long press, so the normal item click does not also
                // fire.
                return true;
            }
        });

        // Started after the listeners are set. The grid has no adapter until onPostExecute, so
        // there is nothing to click before loading ends.
        new MyGalleryAsy().execute();
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, while readImage runs on a background
     * thread. The adapter is created only after every bitmap is decoded.
     */
    public class MyGalleryAsy extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dialog;
        Bitmap mBitmap;

        @Override
        protected void onPreExecute() {
            dialog = ProgressDialog.show(MyGallery.this, "", "Loading ...", true);
            dialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            readImage();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();

            WindowManager w = getWindowManager();
            Display d = w.getDefaultDisplay();
            @SuppressWarnings("deprecation")
            int cellWidth = d.getWidth() / 3;

            // An empty or unreadable folder leaves the grid without an adapter, so it stays blank.
            if (photo.size() > 0) {
                imageAdapter = new ImageAdapter(MyGallery.this, cellWidth);
                gridView.setAdapter(imageAdapter);
            }
        }
    }

    /**
     * File.list returns bare names in no guaranteed order, or null on error, and that order fixes
     * grid positions. Each name is trimmed before decoding. Any exception, for one file or for the
     * whole scan, is swallowed.
     */
    private void readImage() {

        try {
            if (isSdPresent()) {
                _location = extStorageDirectory + newFolder;
            } else {
                _location = getFilesDir() + newFolder;
            }
            File file = new File(_location);
            if (file.isDirectory()) {
                imageFileList = file.list();

                if (imageFileList != null) {
                    for (int i = 0; i < imageFileList.length; i++) {
                        try {
                            photo.add(BitmapFactory.decodeFile(_location + imageFileList[i].trim()));
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public static boolean isSdPresent() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Gets its count from the outer photo list; getItem and getItemId return fixed values and are
     * not used for lookups.
     */
    @SuppressWarnings("unused")
    public class ImageAdapter extends BaseAdapter {
        private int mGalleryItemBackground;

        /**
         * This constructor leaves width at 0.
         */
        public ImageAdapter(Context c) {
            context = c;
        }

        private int width;

        public ImageAdapter(Context c, int width) {
            context = c;
            this.width = width;
        }

        private Context context;
        private LayoutInflater layoutInflater;

        public int getCount() {
            return photo.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Inflates a fresh view on every call and ignores convertView. FIT_XY stretches the bitmap
         * to the full cell width and to width pixels high.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            layoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = layoutInflater.inflate(R.layout.galleryadapter, null);
            RelativeLayout layout = (RelativeLayout) v.findViewById(R.id.galleryLayout);
            ImageView imageView = new ImageView(context);
            layout.addView(imageView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, width));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            layout.setLayoutParams(new GridView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, width));
            // position indexes photo directly. A null bitmap, which decodeFile returns for an
            // undecodable file, leaves the cell empty.
            imageView.setImageBitmap(photo.get(position));
            return v;
        }

        /**
         * Replaces the outer photo field and redraws the grid. deleted passes the same list it has
         * just shortened.
         */
        public void updateItemList(ArrayList<Bitmap> newItemList) {
            photo = newItemList;
            notifyDataSetChanged();
        }
    }

    @SuppressWarnings("deprecation")
    private void sharePopup(final int getPosition) {

        // custom dialog
        final Dialog dialog = new Dialog(MyGallery.this, R.style.CustomStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.work_popup);

        Button deleteButton = (Button) dialog.findViewById(R.id.deleteButton);
        Button facebookButton = (Button) dialog.findViewById(R.id.myFaceBookButton);

        Button myEmailButton = (Button) dialog.findViewById(R.id.myEmailButton);
        myEmailButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                sendemail(getPosition);
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
                deleted(getPosition);
            }
        });
        dialog.show();

    }

    /**
     * Encodes the bitmap at getPosition as PNG, where the quality value 100 has no effect because
     * PNG is lossless. It then gathers the bytes and a caption into a local Bundle.
     */
    public void postImage(int getPosition) {
        Bitmap bi = photo.get(getPosition);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bi.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] data = baos.toByteArray();
        String url = "www.google.com.pk";
        SpannableStringBuilder buffer = new SpannableStringBuilder();
        buffer.append("Mustache Changer App Available here..Play Link");

        // append the text and attach link
        int start = buffer.length();
        buffer.append(url);
        int end = buffer.length();
        buffer.setSpan(new URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        Bundle params = new Bundle();
        params.putString("name", buffer.toString()); // link with description
        params.putString("caption", "Mustache Changer App");
        params.putString("method", "photos.upload");

        params.putByteArray("picture", data);
    }

    /**
     * Builds a file Uri from _location plus the name at position and sends it through a chooser as
     * an attachment. The second setType replaces the first, so the type sent is image/png. Any
     * exception, such as a bad position, is shown as a toast.
     */
    private void sendemail(int position) {
        try {
            File photo = new File(_location + imageFileList[position]);
            Uri imageuri;

            imageuri = Uri.fromFile(photo);
            String url = "";
            SpannableStringBuilder b = new SpannableStringBuilder();
            b.append("Mustache Changer App Available here..Play Link");

            // append the text and attach link
            int start = b.length();
            b.append(url);
            int end = b.length();
            b.setSpan(new URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            String[] recipients = {"recipient@mail.example", ""};
            emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Sample mail");
            emailIntent.putExtra(Intent.EXTRA_STREAM, imageuri);
            emailIntent.putExtra(Intent.EXTRA_TEXT, b);
            emailIntent.setType("text/html");
            emailIntent.setType("image/png");
            MyGallery.this.startActivity(Intent.createChooser(emailIntent, "Send mail client :"));
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Nothing changes unless the file is actually deleted. The same position is then removed from
     * photo and imageFileList to keep them aligned. For example, with three files, deleting
     * position 1 leaves two entries, and the former position 2 becomes 1. Only a grid item reaches
     * this method, so imageAdapter is already set.
     */
    private void deleted(int position) {
        File fileDel = new File(_location + imageFileList[position]);
        if (fileDel.delete()) {
            photo.remove(position);
            ArrayList<String> names = new ArrayList<String>(Arrays.asList(imageFileList));
            names.remove(position);
            imageFileList = names.toArray(new String[0]);
            imageAdapter.updateItemList(photo);
            Toast.makeText(MyGallery.this, "Successfully Deleted", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Same test as in MainActivity: true exactly when getActiveNetworkInfo is non-null.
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

}
