/*
 * Shows one saved photo, loads a banner ad only when a network is active, and offers mail, share
 * and delete actions. onCreate takes a file name from the "ImgUrl" intent extra and joins it to
 * the photoBeauty folder, under external storage when it is mounted and under the app's private
 * files directory otherwise. That full path in imgUrl is then used by the mail action and by the
 * delete confirmation. Clicks on the three button layouts all go through onClick. Pressing back,
 * or confirming a delete, starts MyGallery and finishes this activity.
 */
package com.solvetro.photo.beauty;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.solvetro.photo.beauty.SweetAlert.SweetAlertDialog;

import java.io.File;

public class ImageDetail extends AppCompatActivity implements View.OnClickListener {

	private ImageView mainImageView ;
	RelativeLayout imageViewLayout ;
	TextView shareText;
	TextView deleteText;
	TextView mailText;
	TextView title;
	private LinearLayout delButton;
	private LinearLayout mailButton;
	private LinearLayout shareButton;
	/**
	 * Starts as the bare file name from the intent; onCreate then replaces it with the full path.
	 */
	private String imgUrl=null;
	private String newFolder = "/photoBeauty/";
	public static boolean deleted = false;
	/**
	 * Read once, when the activity object is created.
	 */
	private String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

	@Override
	public void onBackPressed()
	{
		// Starts a new gallery and finishes this screen, so this screen does not stay on the back
		// stack.
		startActivity(new Intent(ImageDetail.this, MyGallery.class));
		finish();
	}

	private boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network. Only that null is
		// checked, not whether the network is connected.
		if (ni == null) {
			// There are no active networks.
			return false;
		} else
			return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail);

		LinearLayout adLayout=(LinearLayout)findViewById(R.id.adlayout);

		if (isNetworkConnected()) {
			// Create the adView
			AdView adView = new AdView(this);
			adView.setBackgroundColor(Color.TRANSPARENT);
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(getString(R.string.adMob_baner));
			// Add the AdView to the view hierarchy.
			adLayout.addView(adView);
			// Initiate a generic request to load it with an ad
			adView.loadAd(new AdRequest.Builder().build());
		} else {
			// INVISIBLE hides the ad slot but keeps its space in the layout.
			adLayout.setVisibility(View.INVISIBLE);
		}

		// This runs outside the try below, so a missing font.ttf asset makes onCreate throw.
		Typeface typeface= Typeface.createFromAsset(getAssets(), "font.ttf");

		mailText=(TextView)findViewById(R.id.mailTxt);
		shareText=(TextView)findViewById(R.id.shareTxt);
		deleteText=(TextView)findViewById(R.id.deleteTxt);
		title=(TextView)findViewById(R.id.title);
		title.setTypeface(typeface);
		mailText.setTypeface(typeface);
		shareText.setTypeface(typeface);
		deleteText.setTypeface(typeface);

		try
		{
			imageViewLayout=(RelativeLayout)findViewById(R.id.imageViewLayout);
			mainImageView = (ImageView )findViewById(R.id.mainImageView);
			delButton=(LinearLayout)findViewById(R.id.delButton);
			mailButton=(LinearLayout)findViewById(R.id.mailButton);
			shareButton=(LinearLayout)findViewById(R.id.shareButton);

			// The extra is only the file name. For example, "a.jpg" becomes the external storage
			// root followed by "/photoBeauty/a.jpg".
			Bundle exBundle = getIntent().getExtras();
			if (exBundle != null)
			{
				imgUrl=exBundle.getString("ImgUrl");
			}

			if (isSdPresent())
			{
				imgUrl = extStorageDirectory + newFolder+imgUrl;
			}
			else
			{
				imgUrl = getFilesDir() + newFolder+imgUrl;
			}

			if(imgUrl != null)
			{
				// decodeFile returns null when the file is missing or cannot be decoded, and
				// setImageBitmap(null) leaves the view empty.
				Bitmap bi = BitmapFactory.decodeFile(imgUrl);
				mainImageView.setImageBitmap(bi);
			}

			delButton.setOnClickListener(this);
			mailButton.setOnClickListener(this);
			shareButton.setOnClickListener(this);
		}
		catch (Exception e)
		{
			// Any failure while finding views, building the path or decoding is shown as a long
			// toast, and the screen stays open.
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	public static boolean isSdPresent()
	{
		// Only MEDIA_MOUNTED counts; media mounted read-only is treated as absent.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	@Override
	public void onClick(View v) 
	{
		// Dispatches on view id. Only the three button layouts register this listener, so the text
		// views never reach here.
		switch (v.getId()) 
		{
			case R.id.mailButton:
				sendemail();
				break;

			case R.id.shareButton:
				btnShareOnClick();
				break;

			case R.id.delButton:
				deleted();
				break;

			default:
				break;
		}
	}

	private void sendemail() 
	{
		try 
		{
			File photo= new File(imgUrl);
			Uri imageuri = Uri.fromFile(photo);
			String url = Constant.AppUrl; 
			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append("Coffee-Cups-Photos Free App Available here..Play Link");
			// start and end bracket only the appended link, so the URLSpan covers the link and not
			// the lead-in text.
			int start = builder.length();
			builder.append(url);
			int end = builder.length();
			builder.setSpan(new URLSpan(url), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			String[] recipients = new String[] {
					"recipient@mail.example", "" };
			emailIntent.putExtra(Intent.EXTRA_EMAIL,
					recipients);
			emailIntent.putExtra(Intent.EXTRA_SUBJECT,
					"Sample mail");
			emailIntent.putExtra(Intent.EXTRA_STREAM, imageuri);
			emailIntent.putExtra(Intent.EXTRA_TEXT,builder);
			emailIntent.setType("text/html");
			emailIntent.setType("image/JPEG");
			// A chooser lets the user pick the mail app. A failure here is caught below and shown
			// as a toast.
			startActivity(Intent.createChooser(emailIntent, "Send mail client :"));
		}
		catch (Exception e) 
		{
			Toast.makeText(getApplicationContext(), e.toString(),
					Toast.LENGTH_LONG).show();
		}
	}


	private void deleted()
	{
		// The file is removed only in the confirm listener. Cancelling just dismisses the dialog.
		new SweetAlertDialog(ImageDetail.this, SweetAlertDialog.WARNING_TYPE)
				.setTitleText("Are you sure?")
				.setContentText("Do You Want To Delete It?")
				.setCancelText("No,cancel it!")
				.setConfirmText("Yes,delete it!")
				.showCancelButton(true)
				.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						sDialog.cancel();
					}
				})
				.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sDialog) {
						// Deletes the file at the full path built in onCreate, then returns to a
						// new gallery, as pressing back does.
						File fileDel=new File(imgUrl);
						fileDel.delete();
						sDialog.cancel();
						startActivity(new Intent(ImageDetail.this, MyGallery.class));
						finish();
					}
				})
				.show();
	}


	private void btnShareOnClick()
	{
		String url = Constant.AppUrl;
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// When the task is reset from the launcher, the chosen share activity is cleared and the
		// user lands back on this screen.
		share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.main_share_message));
		// Sends only text, the play_link string followed by the app link; the photo itself is not
		// attached.
		share.putExtra(Intent.EXTRA_TEXT,getResources().getString(R.string.play_link) + url);
		startActivity(Intent.createChooser(share, getResources().getString(R.string.share_title)));
	}
}
