/*
 * Drives the editor activity through its buttons, sliders, dialogs and touch handling, using a
 * generated picture in mounted external storage. Each test starts after the editor's first filter
 * pass, which counts as done when the progress dialog closes. Results are compared pixel by pixel
 * with the filter classes applied directly to originalBitmap, so a change to the editor's filter
 * order or parameters shows up here. Dialog buttons are pressed as button1 for positive and
 * button2 for negative.
 */
package com.solvetro.photo.beauty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.solvetro.photo.beauty.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/** The editor, started as MainActivity starts it, on a picture that the test writes. */
@RunWith(RobolectricTestRunner.class)
public class ImageProcessingActivityTest {
    File storage;
    ImageProcessingActivity editor;

    @Before
    public void openPicture() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        storage = Environment.getExternalStorageDirectory();
        new File(storage, "photoBeauty").mkdirs();
        // The picture sits where MainActivityTest expects the camera button to write it, and its
        // path goes under extra "1", as MainActivity is expected to send it.
        File picture = TestSupport.writePicture(new File(storage, "Picture/PhotoBeauty/pic.png"), 640, 6);
        Intent intent = new Intent().putExtra("1", picture.getPath());
        editor = Robolectric.buildActivity(ImageProcessingActivity.class, intent).setup().get();
        // The start pass runs behind the progress dialog, which closes when it is done.
        assertEquals("Applying Filter...", ((ShadowProgressDialog) shadowOf(editor.progressDialog)).getMessage());
        awaitPass();
    }

    void awaitPass() throws InterruptedException {
        // A pass counts as done once the progress dialog no longer shows.
        TestSupport.idleUntil(() -> !editor.progressDialog.isShowing());
    }

    /**
     * Compares widths, then all pixels inside expected's width and height in row order, so any
     * mismatch is reported as an array difference.
     */
    static void assertPixels(Bitmap expected, Bitmap actual) {
        int width = expected.getWidth(), height = expected.getHeight();
        assertEquals(width, actual.getWidth());
        int[] want = new int[width * height], got = new int[width * height];
        expected.getPixels(want, 0, width, 0, 0, width, height);
        actual.getPixels(got, 0, width, 0, 0, width, height);
        assertArrayEquals(want, got);
    }

    Bitmap shown(int viewId) {
        return ((BitmapDrawable) ((ImageView) editor.findViewById(viewId)).getDrawable()).getBitmap();
    }

    @Test
    public void opensThePictureSampledDownAndRunsTheStartPassBehindTheProgressDialog() {
        // 640 px on a 320 px screen: inSampleSize 2.
        assertEquals(320, editor.originalBitmap.getWidth());
        assertSame(editor.originalBitmap, shown(R.id.orignalPicture));
        assertSame(editor.currentBitmap, shown(R.id.editingPicture));
        // The start pass is expected to equal gamma 1.8 on all three channels followed by a red
        // boost of 0, which leaves pixels as they are; the differing pixel shows that the pass did
        // change the picture.
        Bitmap expected = SkinTone.boost(GammaClass.doGamma(editor.originalBitmap, 1.8, 1.8, 1.8), 1, 0f);
        assertPixels(expected, editor.currentBitmap);
        assertFalse(editor.currentBitmap.getPixel(5, 1) == editor.originalBitmap.getPixel(5, 1));
    }

    @Test
    public void buttonsAndSlidersChangeTheLevelsAndRerunThePassFromTheOriginal() throws Exception {
        editor.findViewById(R.id.smoothPlusBtn).performClick();
        assertTrue(editor.progressDialog.isShowing());
        // Each plus press moves its level by one and starts a pass at once, which the showing
        // progress dialog confirms.
        assertEquals(1, editor.smoothSeekBar.getProgress());
        awaitPass();
        Bitmap whitened = GammaClass.doGamma(editor.originalBitmap, 1.8, 1.8, 1.8);
        // Starting again from the original, the pass whitens and then smooths; skin tone at its
        // start level adds no change.
        assertPixels(Smooth.smooth(whitened, 1), editor.currentBitmap);

        // Letting go of a slider reruns the pass with the sliders' levels: whiten 0 leaves it out,
        // skin tone 7 boosts green by 4 %.
        editor.whitenSeekBar.setProgress(0);
        editor.skinToneSeekbar.setProgress(7);
        // Calls the slider callback directly, as lifting a finger off a slider would.
        editor.onStopTrackingTouch(editor.whitenSeekBar);
        awaitPass();
        assertPixels(SkinTone.boost(Smooth.smooth(editor.originalBitmap, 1), 2, 0.04f), editor.currentBitmap);

        // Levels stay within 0 to 11, and a button that can't move its level runs no pass.
        editor.findViewById(R.id.whitenMinusBtn).performClick();
        editor.skinToneSeekbar.setProgress(11);
        editor.findViewById(R.id.skinTonePlusBtn).performClick();
        assertEquals(0, editor.whitenValue);
        assertEquals(11, editor.skinToneValue);
        // No showing dialog means the two presses at the limits started no pass.
        assertFalse(editor.progressDialog.isShowing());

        // Two quick presses queue a second pass behind the first, and it still runs every filter.
        editor.findViewById(R.id.smoothPlusBtn).performClick();
        editor.findViewById(R.id.smoothPlusBtn).performClick();
        CountDownLatch passesDone = new CountDownLatch(1);
        // AsyncTask.SERIAL_EXECUTOR runs tasks one at a time in submission order, so this latch
        // task runs only after both queued passes have finished their background work; idling the
        // main looper then delivers their results to the view.
        AsyncTask.SERIAL_EXECUTOR.execute(passesDone::countDown);
        passesDone.await();
        shadowOf(Looper.getMainLooper()).idle();
        // After three plus presses in all, smooth is at level 3, and skin tone 11 boosts green by
        // 18 %; the check uses the shown view, which the later pass sets last.
        assertPixels(SkinTone.boost(Smooth.smooth(editor.originalBitmap, 3), 2, 0.18f), shown(R.id.editingPicture));
    }

    @Test
    public void tabsShowTheirPanelAndSelectedIcon() {
        editor.findViewById(R.id.skinTone).performClick();
        assertEquals(View.VISIBLE, editor.skinToneLayout.getVisibility());
        assertEquals(View.INVISIBLE, editor.whitenLayout.getVisibility());
        assertEquals(View.INVISIBLE, editor.smoothLayout.getVisibility());
        // getCreatedFromResId tells which drawable resource each icon was loaded from, so this
        // proves the icon swap and not only the panel switch.
        assertEquals(R.drawable.skin_tone_selected, shadowOf(editor.skinTone.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.whiten, shadowOf(editor.whiten.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void holdingCompareShowsTheOriginal() {
        editor.compareBtn.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
        assertEquals(View.VISIBLE, editor.originalPicture.getVisibility());
        assertEquals(View.INVISIBLE, editor.editedPicture.getVisibility());
        editor.compareBtn.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 5, 5));
        assertEquals(View.INVISIBLE, editor.originalPicture.getVisibility());
        assertEquals(View.VISIBLE, editor.editedPicture.getVisibility());
    }

    /**
     * Opens the save dialog from the save button and types the name into its field without
     * pressing any button.
     */
    AlertDialog nameDialog(String name) {
        editor.findViewById(R.id.save).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.editTextDialogUserInput)).setText(name);
        return dialog;
    }

    @Test
    public void saveWritesTheEditedPictureUnderItsNameAndTheSavedDialogClosesTheEditor() {
        File folder = new File(storage, "photoBeauty");
        // An empty name confirmed and a real name cancelled must both write nothing and keep the
        // editor open.
        TestSupport.click(nameDialog(""), android.R.id.button1);
        TestSupport.click(nameDialog("mine"), android.R.id.button2);
        assertEquals(0, folder.list().length);
        assertFalse(editor.isFinishing());

        TestSupport.click(nameDialog("mine"), android.R.id.button1);
        // Decoding the file back shows it is a readable image the size of the edited picture.
        Bitmap saved = BitmapFactory.decodeFile(new File(folder, "mine.jpg").getPath());
        assertEquals(editor.currentBitmap.getWidth(), saved.getWidth());
        assertEquals(editor.currentBitmap.getHeight(), saved.getHeight());
        SweetAlertDialog done = (SweetAlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved", shadowOf(done).getTitle());
        assertEquals("Got it!", done.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        TestSupport.click(done, android.R.id.button1);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void shareWritesATemporaryJpegAndOffersIt() {
        editor.findViewById(R.id.sharePicture).performClick();
        assertTrue(new File(storage, "temporary_file.jpg").length() > 0);
        // The started intent is expected to be a chooser; TestSupport.chosen gives the intent it
        // offers.
        Intent send = TestSupport.chosen(shadowOf(editor).getNextStartedActivity());
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
    }

    @Test
    public void backAsksBeforeResetting() {
        // The system back key and the on-screen back button are both expected to raise the same
        // reset question.
        editor.onBackPressed();
        SweetAlertDialog ask = (SweetAlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No,cancel it!", ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        TestSupport.click(ask, android.R.id.button2);
        assertFalse(ask.isShowing());
        assertFalse(editor.isFinishing());

        editor.findViewById(R.id.back).performClick();
        ask = (SweetAlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Yes,Reset it!", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        TestSupport.click(ask, android.R.id.button1);
        assertTrue(editor.isFinishing());
    }

    /**
     * Builds a MotionEvent with one pointer per x, y pair, with ids 0, 1 and so on. The action is
     * used as passed, so a pointer index must already be shifted in, and an odd trailing value is
     * ignored.
     */
    static MotionEvent touch(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // No meta state or buttons, precision 1 on both axes, and zero for device, edge flags,
        // source and flags.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void dragMovesAndPinchZoomsThePicture() {
        ImageView picture = editor.editedPicture;
        Matrix expected = new Matrix(picture.getImageMatrix());
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 30));
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 30));
        // Dragging from (10, 10) to (40, 30) moves the picture by 30 and 20 on top of the matrix
        // it had before.
        expected.postTranslate(30, 20);
        assertEquals(expected, picture.getImageMatrix());

        // Puts pointer index 1 into the action bits, so the masked action reads as a second
        // pointer going down.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        picture.dispatchTouchEvent(touch(pointerDown, 100, 100, 140, 100));
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 80, 100, 160, 100));
        // The fingers start 40 px apart with their midpoint at (120, 100) and spread to 80 px,
        // giving scale 2 about that midpoint; the new first-finger down takes the matrix as the
        // drag left it.
        expected.postScale(2, 2, 120, 100);
        assertEquals(expected, picture.getImageMatrix());
        picture.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 110, 100, 130, 100));
        // At 20 px apart the scale is 0.5 of the matrix saved at the second finger's down; both
        // scales share the pivot, so 2 followed by 0.25 equals that 0.5.
        expected.postScale(0.25f, 0.25f, 120, 100);
        assertEquals(expected, picture.getImageMatrix());
    }
}
