/*
 * Robolectric tests drive the gallery and detail activities against pictures written before each
 * test. Setup marks external storage mounted and writes two pictures of different sizes into one
 * folder. openGallery waits for the loading dialog to close before anything reads the grid, and
 * tap turns a grid click into the picture name handed to the detail screen. Detail tests skip the
 * gallery and open the detail screen directly with an intent naming first.jpg.
 */
package com.solvetro.photo.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvetro.photo.beauty.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** The grid of saved pictures and the detail screen, on pictures that the test writes. */
@RunWith(RobolectricTestRunner.class)
public class SavedPicturesTest {
    /**
     * Set in setup under the external storage root; the detail tests expect the mailed attachment
     * and the deleted file to be this folder's first.jpg.
     */
    File folder;

    @Before
    public void savePictures() throws Exception {
        // The state is set before the path is built, so the gallery reads this external folder;
        // one test switches it to unmounted to send the gallery to its files folder instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        folder = new File(Environment.getExternalStorageDirectory(), "photoBeauty");
        // The sizes 8 by 6 and 6 by 8 let the detail test tell first.jpg apart by its width of 8.
        TestSupport.writePicture(new File(folder, "first.jpg"), 8, 6);
        TestSupport.writePicture(new File(folder, "second.jpg"), 6, 8);
    }

    static MyGallery openGallery() throws InterruptedException {
        MyGallery gallery = Robolectric.buildActivity(MyGallery.class).setup().get();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Right after setup the latest dialog must be the loading dialog; the cast and message
        // check fail if the gallery showed none or another one.
        assertEquals("Loading ...", ((ShadowProgressDialog) shadowOf(loading)).getMessage());
        // Loading runs in the background, so the helper polls up to 1000 times at 20 ms each,
        // about 20 seconds, idling the main looper between polls before it gives up.
        TestSupport.idleUntil(() -> !loading.isShowing());
        return gallery;
    }

    static int cells(MyGallery gallery) {
        GridView grid = gallery.findViewById(R.id.gridView);
        // A null adapter counts as zero cells, so an empty folder can be checked without an
        // exception.
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getCount();
    }

    static String tap(MyGallery gallery, int position) {
        GridView grid = gallery.findViewById(R.id.gridView);
        // A null view with id 0 is enough to reach the grid's click listener; the gallery must
        // then finish itself and start ImageDetail.
        grid.performItemClick(null, position, 0);
        assertTrue(gallery.isFinishing());
        Intent detail = shadowOf(gallery).getNextStartedActivity();
        assertEquals(ImageDetail.class.getName(), detail.getComponent().getClassName());
        // The extra holds a bare file name, since callers compare it with names such as
        // inside.jpg.
        return detail.getStringExtra("ImgUrl");
    }

    @Test
    public void galleryShowsTheFolderAndATapOpensThatPicture() throws Exception {
        MyGallery gallery = openGallery();
        assertEquals(2, cells(gallery));
        // The order of cells is not asserted, so position 1 may be either picture.
        assertTrue(Arrays.asList("first.jpg", "second.jpg").contains(tap(gallery, 1)));

        // A fresh gallery is needed because the tap already finished the first one.
        gallery = openGallery();
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void withoutStorageTheGalleryReadsTheFilesFolderAndAnEmptyOneShowsNothing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // This first gallery only supplies a context for getFilesDir; its folder is created
        // afterwards.
        MyGallery gallery = openGallery();
        new File(gallery.getFilesDir(), "photoBeauty").mkdirs();
        // With the folder present but empty, a new gallery shows zero cells.
        assertEquals(0, cells(openGallery()));

        TestSupport.writePicture(new File(gallery.getFilesDir(), "photoBeauty/inside.jpg"), 4, 4);
        assertEquals("inside.jpg", tap(openGallery(), 0));
    }

    @Test
    public void longPressMailsOrDeletesThatPicture() throws Exception {
        MyGallery gallery = openGallery();
        GridView grid = gallery.findViewById(R.id.gridView);
        // The long-click listener is called directly for position 0; its dialog carries the mail
        // and delete buttons.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        TestSupport.click(ShadowDialog.getLatestDialog(), R.id.myEmailButton);
        // chosen unwraps the chooser to the send intent inside it.
        Intent mail = TestSupport.chosen(shadowOf(gallery).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        Uri picture = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(picture.getPath()).exists());

        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
        TestSupport.click(ShadowDialog.getLatestDialog(), R.id.deleteButton);
        assertEquals("Successfully Deleted", ShadowToast.getTextOfLatestToast());
        // One file remains on disk and the same gallery already shows one cell, with no reopening.
        assertEquals(1, folder.list().length);
        assertEquals(1, cells(gallery));
        // The cell that is left opens the picture that is left.
        assertEquals(folder.list()[0], tap(gallery, 0));
    }

    static ImageDetail openDetail() {
        Intent intent = new Intent().putExtra("ImgUrl", "first.jpg");
        return Robolectric.buildActivity(ImageDetail.class, intent).setup().get();
    }

    @Test
    public void detailShowsThePictureAndMailsAndSharesIt() {
        ImageDetail detail = openDetail();
        ImageView picture = detail.findViewById(R.id.mainImageView);
        // A width of 8 identifies first.jpg, which was written 8 by 6.
        assertEquals(8, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        TextView title = detail.findViewById(R.id.title);
        assertTrue(shadowOf(title.getTypeface()).getFontDescription().getFamilyName().endsWith("font.ttf"));

        detail.findViewById(R.id.mailButton).performClick();
        Intent mail = TestSupport.chosen(shadowOf(detail).getNextStartedActivity());
        assertEquals("image/JPEG", mail.getType());
        assertEquals(Uri.fromFile(new File(folder, "first.jpg")), mail.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().endsWith(Constant.AppUrl));

        detail.findViewById(R.id.shareButton).performClick();
        Intent share = TestSupport.chosen(shadowOf(detail).getNextStartedActivity());
        assertEquals("text/plain", share.getType());
        assertEquals(detail.getString(R.string.main_share_message), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(detail.getString(R.string.play_link) + Constant.AppUrl, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void detailDeletesOnlyWhenConfirmedAndBackReopensTheGallery() {
        ImageDetail detail = openDetail();
        detail.findViewById(R.id.delButton).performClick();
        SweetAlertDialog ask = (SweetAlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // button2 is the negative button, so cancelling keeps the file and starts nothing.
        TestSupport.click(ask, android.R.id.button2);
        assertTrue(new File(folder, "first.jpg").exists());
        assertNull(shadowOf(detail).getNextStartedActivity());

        detail.findViewById(R.id.delButton).performClick();
        // button1 is the positive button; confirming deletes first.jpg, starts the gallery and
        // finishes the detail screen.
        TestSupport.click(ShadowAlertDialog.getLatestAlertDialog(), android.R.id.button1);
        assertFalse(new File(folder, "first.jpg").exists());
        assertEquals(MyGallery.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());

        // A second detail screen opens on the same name although the file is gone, and back still
        // returns to the gallery.
        ImageDetail other = openDetail();
        other.onBackPressed();
        assertEquals(MyGallery.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
    }
}
