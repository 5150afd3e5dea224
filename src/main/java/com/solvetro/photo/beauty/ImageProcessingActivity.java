/*
 * Runs the photo-editing screen: it loads a picture path passed by the launching intent, shows it
 * scaled to the display width, and lets the user adjust whiten, smooth and skin-tone levels
 * through seek bars or plus/minus buttons. Each change starts an ImageProcessing pass that
 * rebuilds currentBitmap from originalBitmap, applying the three effects in a fixed order while a
 * progress dialog counts to 100. A compare button swaps between the original and edited views
 * while held. The result can be saved as a JPEG under the external photoBeauty folder or shared
 * through a chooser, and leaving or saving shows an interstitial ad when one has loaded.
 */
package com.solvetro.photo.beauty;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.solvetro.photo.beauty.SweetAlert.SweetAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The activity is its own seek-bar, click and touch listener, so each handler switches on the view
 * id to tell its widgets apart.
 */
@SuppressWarnings("deprecation")
@SuppressLint("SdCardPath")
public class ImageProcessingActivity extends AppCompatActivity implements
		SeekBar.OnSeekBarChangeListener, View.OnClickListener, View.OnTouchListener {

	ImageView originalPicture, editedPicture,skinTonePlusBtn,skinToneMinusBtn,smoothPlusBtn,smoothMinusBtn,whitenPlusBtn,whitenMinusBtn;
	/**
	 * Attached to the edited picture in onCreate; its behaviour lives in PictureTouchListener.
	 */
	PictureTouchListener pictureTouchListener;
	/**
	 * originalBitmap is the decoded source and is never modified here; currentBitmap is replaced
	 * by each processing pass, and both fields are read and written from the background thread as
	 * well as the UI thread.
	 */
	Bitmap originalBitmap, currentBitmap;
	String path;
	SeekBar whitenSeekBar, smoothSeekBar, skinToneSeekbar;
	/**
	 * Slider levels, where 0 turns an effect off and 1 to 11 index the lookup tables below as
	 * value minus one. The start-up pass uses whiten 6 and skin tone 6, while smoothing starts
	 * off.
	 */
	int whitenValue = 6,smoothValue=0,skinToneValue=6;
	ImageView back, save, sharePicture,skinTone,whiten,smooth,compareBtn;
	RelativeLayout whitenLayout, smoothLayout, skinToneLayout;
	String pictureName,externalStorage = Environment.getExternalStorageDirectory().toString(),folderName ="/photoBeauty";// make sure that name does have prevailing slash.
	ProgressDialog progressDialog;
	int mProgressStatus;
	public static final int DIALOG_FILTER_PROGRESS = 0;
	InterstitialAd mInterstitialAd;
	/**
	 * Whiten level n passes entry n-1 of each gamma table, so the default level 6 gives 1.8 for
	 * red, green and blue.
	 */
	float[] redGamma = new float[] { 1.3f, 1.4f, 1.5f, 1.6f, 1.7f, 1.8f, 1.9f,
			2.0f, 2.1f, 2.2f, 2.3f };
	float[] greenGamma = new float[] { 1.3f, 1.4f, 1.5f, 1.6f, 1.7f, 1.8f,
			1.9f, 2.0f, 2.1f, 2.2f, 2.3f };
	float[] blueGamma = new float[] { 1.3f, 1.4f, 1.5f, 1.6f, 1.7f, 1.8f, 1.9f,
			2.0f, 2.1f, 2.2f, 2.3f };
	/**
	 * Entries fall to zero at index 5 and rise again, so skin-tone level 6 gives 0.0, level 1
	 * gives 0.18 and level 11 gives 0.18 again. Levels up to 6 use boost mode 1 and higher levels
	 * use mode 2.
	 */
	float[] skinTonePercentage = new float[] { 0.18f, 0.14f, 0.11f, 0.07f, 0.03f,
			0.000f, 0.04f, 0.08f, 0.13f, 0.15f, 0.18f };

	@Override
	public void onBackPressed() {
		showAlertDialog();
	}
	void showAlertDialog() {

		// Confirming frees both bitmaps before finishing, so nothing may draw them afterwards;
		// cancelling only closes the dialog.
		new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
		.setTitleText("Are you sure?")
		.setContentText("Reset All Changes")
		.setCancelText("No,cancel it!")
		.setConfirmText("Yes,Reset it!")
		.showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				sDialog.cancel();
			}
		})
		.setConfirmClickListener(
				new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(
							SweetAlertDialog sDialog) {// Reset
						// Code
						if (originalBitmap != null)
							originalBitmap.recycle();
						if (currentBitmap != null)
							currentBitmap.recycle();
						// Display interstitial ads
						if (mInterstitialAd.isLoaded()) {
							mInterstitialAd.show();
						} else {
							requestNewInterstitial();
						}

						finish();
					}
				}).show();
	}
	/**
	 * Returns true whenever any active network info exists; it does not check whether that network
	 * is actually connected.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			// There are no active networks.
			return false;
		} else
			return true;
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	/**
	 * initializers must run before receivePicture because receivePicture writes into the image
	 * views that initializers looks up. The final pass then applies the default levels to the
	 * freshly loaded picture.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_processing);
		// ads
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.adlayout);
		// Without a network, the banner container is hidden instead of holding an ad view that
		// cannot load.
		if (isNetworkConnected()) {
			AdView adView = new AdView(this);
			adView.setBackgroundColor(Color.TRANSPARENT);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(getString(R.string.adMob_baner));
			adLayout.addView(adView);
			AdRequest ar = new AdRequest.Builder().build();
			adView.loadAd(ar);
		} else {
			adLayout.setVisibility(View.INVISIBLE);
		}
		// interstitial ads
		// Create the interstitial.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.adMob_interstitial));
		requestNewInterstitial();
		initializers();
		receivePicture();
		pictureTouchListener = new PictureTouchListener(this);
		editedPicture.setOnTouchListener(pictureTouchListener);
		//now by default applying whiten
		whitenLayout.setVisibility(View.VISIBLE);
		new ImageProcessing(whitenValue,smoothValue,skinToneValue).execute("", "", "");
		}
	public void initializers() {
		editedPicture = (ImageView) findViewById(R.id.editingPicture);
		originalPicture = (ImageView) findViewById(R.id.orignalPicture);
		// layout
		skinToneLayout = (RelativeLayout) findViewById(R.id.skinToneLayout);
		whitenLayout = (RelativeLayout) findViewById(R.id.whitenLayout);
		smoothLayout = (RelativeLayout) findViewById(R.id.smoothLayout);
		// seekbars
		whitenSeekBar = (SeekBar) findViewById(R.id.whitenSeekBar);
		smoothSeekBar = (SeekBar) findViewById(R.id.smoothSeekBar);
		skinToneSeekbar = (SeekBar) findViewById(R.id.skinToneSeekBar);
		whitenSeekBar.setOnSeekBarChangeListener(this);
		smoothSeekBar.setOnSeekBarChangeListener(this);
		skinToneSeekbar.setOnSeekBarChangeListener(this);
		// buttons
		save = (ImageView) findViewById(R.id.save);
		back = (ImageView) findViewById(R.id.back);
		sharePicture = (ImageView) findViewById(R.id.sharePicture);
		save.setOnClickListener(this);
		back.setOnClickListener(this);
		sharePicture.setOnClickListener(this);
		//tabs
		whiten = (ImageView) findViewById(R.id.whiten);
		smooth = (ImageView) findViewById(R.id.smooth);
		skinTone = (ImageView) findViewById(R.id.skinTone);
		compareBtn = (ImageView) findViewById(R.id.compareBtn);
		compareBtn.setOnTouchListener(this);
		whiten.setOnClickListener(this);
		smooth.setOnClickListener(this);
		skinTone.setOnClickListener(this);
		//change values by buttons
		whitenPlusBtn=(ImageView)findViewById(R.id.whitenPlusBtn);
		smoothPlusBtn=(ImageView)findViewById(R.id.smoothPlusBtn);
		skinTonePlusBtn=(ImageView)findViewById(R.id.skinTonePlusBtn);
		whitenMinusBtn=(ImageView)findViewById(R.id.whitenMinusBtn);
		smoothMinusBtn=(ImageView)findViewById(R.id.smoothMinusBtn);
		skinToneMinusBtn=(ImageView)findViewById(R.id.skinToneMinusBtn);
		whitenPlusBtn.setOnClickListener(this);
		smoothPlusBtn.setOnClickListener(this);
		skinTonePlusBtn.setOnClickListener(this);
		whitenMinusBtn.setOnClickListener(this);
		smoothMinusBtn.setOnClickListener(this);
		skinToneMinusBtn.setOnClickListener(this);
	}
	/**
	 * Does nothing unless the intent carries extra "1"; in that case both bitmaps stay null, and
	 * the later processing pass has no picture to work on.
	 */
	public void receivePicture() {
		if (getIntent().hasExtra("1")) {
			path = getIntent().getExtras().getString("1");
			Log.e("path of picture", path);
			Display display = getWindowManager().getDefaultDisplay();
			int width = display.getWidth();

			// First decode with inJustDecodeBounds=true to check dimensions
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, the decoder fills only outWidth and outHeight and
			// returns no bitmap, so this assignment leaves originalBitmap null.
			originalBitmap = BitmapFactory.decodeFile(path, options);

			// Calculate inSampleSize
			int reqWidth = width;
			// Images no wider than the screen are decoded at full size. Otherwise the width ratio
			// is rounded: a 3000-pixel-wide photo on a 1080-pixel display gives 3000/1080 = 2.78,
			// rounded to a sample size of 3.
			if (options.outWidth > reqWidth) {
				final int widthRatio = Math.round((float) options.outWidth
						/ (float) reqWidth);
				options.inSampleSize = widthRatio;
			}
			options.inJustDecodeBounds = false;
			originalBitmap = BitmapFactory.decodeFile(path, options);
			editedPicture.setImageBitmap(originalBitmap);
			originalPicture.setImageBitmap(originalBitmap);
			// Both bitmaps start as the same object, so the first pass begins from the unedited
			// decode.
			currentBitmap = originalBitmap;
		}
	}
	/**
	 * 1 selects whiten, 2 smooth and 3 skin tone. Every panel is hidden and every tab icon reset
	 * first, so any other value leaves no panel visible.
	 */
	void showLayout(int val) {
		whitenLayout.setVisibility(View.INVISIBLE);
		smoothLayout.setVisibility(View.INVISIBLE);
		skinToneLayout.setVisibility(View.INVISIBLE);
		whiten.setImageResource(R.drawable.whiten);
		skinTone.setImageResource(R.drawable.skin_tone);
		smooth.setImageResource(R.drawable.smooth);
		if (val == 1) {
			whitenLayout.setVisibility(View.VISIBLE);
			whiten.setImageResource(R.drawable.whiten_selected);
		} else if (val == 2) {
			smoothLayout.setVisibility(View.VISIBLE);
			smooth.setImageResource(R.drawable.smooth_selected);
		} else if (val == 3) {
			skinToneLayout.setVisibility(View.VISIBLE);
			skinTone.setImageResource(R.drawable.skin_tone_selected);
		}
	}

	@Override
	@Deprecated
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_FILTER_PROGRESS:
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("Applying Filter...");
			progressDialog.setIndeterminate(false);
			progressDialog.setCancelable(false);
			progressDialog.setProgress(0);
			progressDialog.setMax(100);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			return progressDialog;
		default:
			return null;
		}

	}
	/**
	 * Captures the three levels when it is built, so slider moves made during a pass do not change
	 * that pass.
	 */
	class ImageProcessing extends AsyncTask<String, String, String> {
		 int whitenProgress=0 ,skinProgress=0, smoothProgress=0;
		 public ImageProcessing(int whitenProgress, int smoothProgress, int skinProgress)
		 { 
		  this.whitenProgress = whitenProgress;
		  this.skinProgress = skinProgress;
		  this.smoothProgress = smoothProgress;
		 }
		 @Override
		 protected void onPreExecute() {
		  super.onPreExecute();
		  showDialog(DIALOG_FILTER_PROGRESS);
		 }
		 @Override
		 protected String doInBackground(String... params) {
			 boolean isWhitenAgain=true, isSkintoneAgain=true,isSmoothAgain = true;
			 int sleepTime = 30;
			 // The count starts here, not in onPreExecute, so a pass queued behind a running one
			 // neither restarts that one nor finds the count already at 100.
			 mProgressStatus = 0 ;
			  // always start from the original picture
			  currentBitmap=originalBitmap;
			 // Each of the 100 steps sleeps 30 ms, so a pass takes at least about three seconds.
			 // The effects are applied at steps 20, 45 and 85, in the order whiten, smooth, skin
			 // tone, each on the output of the one before.
			 while (mProgressStatus < 100) {
				  try {
					  mProgressStatus++;
					  String pStatus="" + mProgressStatus;
					  publishProgress(pStatus);
					 //condition for white
					 if (whitenProgress>0 && mProgressStatus ==20 && isWhitenAgain){
						 
						 isWhitenAgain =false;
						 currentBitmap=GammaClass.doGamma(currentBitmap, redGamma[whitenProgress-1],
									greenGamma[whitenProgress-1], blueGamma[whitenProgress-1]);
					 }
					 //smooth
					 if (smoothProgress>0 && mProgressStatus ==45 && isSmoothAgain){
						 currentBitmap = Smooth.smooth(currentBitmap, smoothProgress);
					   isSmoothAgain =false;
					 }
					  //skin Tone
					  if (skinProgress>0 && mProgressStatus ==85 && isSkintoneAgain){
						   // Level 6 and below select boost mode 1, and 7 to 11 select mode 2. For
						   // example, level 8 calls boost with mode 2 and skinTonePercentage[7] =
						   // 0.08.
						   if (skinProgress <= 6) {
								currentBitmap = SkinTone
										.boost(currentBitmap,
												1,
												skinTonePercentage[skinProgress - 1]);
							} else {
								currentBitmap = SkinTone
										.boost(currentBitmap,
												2,
												skinTonePercentage[skinProgress - 1]);
							}
						  isSkintoneAgain = false;
					  }
					  Thread.sleep(sleepTime);
				  } catch (Exception e) {
				   Log.d("Exception", e.toString());
				  }
				 }
		  return null;
		 }
		 @Override
		 protected void onProgressUpdate(String... values) {
			 // The published string is only parsed for the log; the bar is set from the shared
			 // mProgressStatus field, which may already be ahead of the published value.
			 Log.e("progress update...", ""+Integer.parseInt(values[0]));
		       progressDialog.setProgress(mProgressStatus);
		 }
		 @Override
		 protected void onPostExecute(String result)
		 {
		  // Runs on the UI thread after the loop ends, so the view shows the bitmap only once all
		  // three effects have run.
		  dismissDialog(DIALOG_FILTER_PROGRESS);
		  editedPicture.setImageBitmap(currentBitmap);
		  super.onPostExecute(result);
		 }
		}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			showAlertDialog();
			break;
		case R.id.save:
			askPicNameDialog();
			break;
		case R.id.sharePicture:
			shareMyPicture();
			break;
		// Minus buttons act only from 1 upward, so the lowest reachable level is 0, which turns
		// the effect off. Plus buttons act only up to 10, so the highest is 11, which maps to the
		// last of the eleven table entries. Each press starts a pass directly because setProgress
		// does not trigger onStopTrackingTouch.
		case R.id.skinToneMinusBtn:
			if(skinToneValue>=1){
				skinToneValue--;
				// Moving the bar here also fires onProgressChanged, which writes the same value
				// back into skinToneValue.
				skinToneSeekbar.setProgress(skinToneValue);
				 new ImageProcessing(whitenValue,smoothValue,skinToneValue).execute("", "", "");
			}
			break;
		case R.id.skinTonePlusBtn:
			if(skinToneValue<=10){
				skinToneValue++;
				skinToneSeekbar.setProgress(skinToneValue);
				new ImageProcessing(whitenValue,smoothValue,skinToneValue).execute("", "", "");
			}
			break;
		case R.id.smoothMinusBtn:
			if(smoothValue>=1){
				smoothValue--;
				smoothSeekBar.setProgress(smoothValue);
				 new ImageProcessing(whitenValue,smoothValue,skinToneValue).execute("", "", "");
			}
			break;
		case R.id.smoothPlusBtn:
			if(smoothValue<=10){
				smoothValue++;
				smoothSeekBar.setProgress(smoothValue);
				new ImageProcessing(whitenValue,smoothValue,skinToneValue).execute("", "", "");
			}
			break;
		case R.id.whitenMinusBtn:
			if(whitenValue>=1){
				whitenValue--;
				whitenSeekBar.setProgress(whitenValue);
				 new ImageProcessing(whitenValue,smoothValue,skinToneValue).execute("", "", "");
			}
			break;
		case R.id.whitenPlusBtn:
			if(whitenValue<=10){
				whitenValue++;
				whitenSeekBar.setProgress(whitenValue);
				new ImageProcessing(whitenValue,smoothValue,skinToneValue).execute("", "", "");
			}
			break;
		case R.id.whiten:
			showLayout(1);
			break;
		case R.id.smooth:
			showLayout(2);
			break;
		case R.id.skinTone:
			showLayout(3);
			break;
		default:
			break;
		}
	}

	/**
	 * The name is read only when OK is pressed; an empty name skips saving.
	 */
	void askPicNameDialog() {
		LayoutInflater li = LayoutInflater.from(this);
		View promptsView = li.inflate(R.layout.pic_name_dialog, null);

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set the name prompt layout to the alertdialog builder
		alertDialogBuilder.setView(promptsView);

		final EditText userInput = (EditText) promptsView
				.findViewById(R.id.editTextDialogUserInput);

		// set dialog message
		alertDialogBuilder
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								if (userInput.getText().toString().length() > 0) {
									dialog.dismiss();
									makePictureAndSave(userInput.getText().toString());
								}
							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.dismiss();
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	/**
	 * The edited bitmap is compressed to JPEG at quality 100 in memory, then written to
	 * temporary_file.jpg at the external storage root, overwriting any earlier copy. If the write
	 * fails, the method returns before the chooser opens.
	 */
	void shareMyPicture() {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("image/jpeg");
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
		File f = new File(Environment.getExternalStorageDirectory()

				+ File.separator + "temporary_file.jpg");
		try {

			f.createNewFile();
			FileOutputStream fo = new FileOutputStream(f);
			fo.write(bytes.toByteArray());
			fo.close();

		} catch (IOException e) {

			e.printStackTrace();
			return;

		}
		// The stream extra is a file URI built from a fixed /sdcard path, not from the File object
		// used for the write above.
		share.putExtra(Intent.EXTRA_STREAM,
				Uri.parse("file:///sdcard/temporary_file.jpg"));
		share.putExtra(Intent.EXTRA_TEXT,
				"Share picture With Friends And Family");
		startActivity(Intent.createChooser(share, "Share Image"));
	}
	/**
	 * The file goes to externalStorage + folderName + separator + name + ".jpg", so "beach"
	 * becomes <external storage>/photoBeauty/beach.jpg, and an existing file of that name is
	 * overwritten. The folder is not created here, so opening the stream fails unless it already
	 * exists.
	 */
	void makePictureAndSave(String picName) {
		pictureName = picName;
		File file = new File(externalStorage + folderName
				+ File.separator + pictureName + ".jpg");
	try {
	FileOutputStream fileOutputStream = new FileOutputStream(
	file);
	currentBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
	fileOutputStream);
		fileOutputStream.flush();
		fileOutputStream.close();
		// The success dialog appears only after the stream is flushed and closed. Confirming shows
		// the ad if one is ready, or requests one, and then finishes the activity.
		new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
		.setTitleText("Saved")
		.setContentText("Saved Sucessfully into"+folderName)
		.setConfirmText("Got it!")
		.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sDialog) {
				sDialog.cancel();
				// Display interstitial ads
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					requestNewInterstitial();
				}

				finish();
			}
		})
		.show();
	}
	catch (FileNotFoundException e) {
	Log.e("GREC", e.getMessage(),
	e);
	} catch (IOException e) {
	Log.e("GREC", e.getMessage(), e);
	}
	}
	/**
	 * Only records the slider level; the picture is reprocessed when the drag ends, not on each
	 * tick.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		switch (seekBar.getId()) {
		case R.id.whitenSeekBar:
			whitenValue = progress;
			Log.e("Whiten Progress is:", whitenValue + "");
			break;
		case R.id.smoothSeekBar:
			smoothValue = progress;
			Log.e("Smooth Progress is:", smoothValue + "");
			break;
		case R.id.skinToneSeekBar:
			skinToneValue = progress;
			Log.e("Whiten Progress is:", skinToneValue + "");
			break;
		default:
			break;
		}
	}
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// apply the current values to the image
		new ImageProcessing(whitenValue,smoothValue,skinToneValue).execute("", "", "");
	}
	/**
	 * Pressing shows the original picture and releasing shows the edited one again. Returning true
	 * keeps the gesture with this view, so the ACTION_UP arrives and the edited view comes back.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			compareBtn.setImageResource(R.drawable.compare_selected);
			originalPicture.setVisibility(View.VISIBLE);
			editedPicture.setVisibility(View.INVISIBLE);
			break;
		case MotionEvent.ACTION_UP:
			compareBtn.setImageResource(R.drawable.compare);
			originalPicture.setVisibility(View.INVISIBLE);
			editedPicture.setVisibility(View.VISIBLE);
			break;
		}
		return true ;
	}

}
