/*
 * Checks MainActivity's four buttons through the intents they start and the results fed back to
 * it, read and sent through Robolectric's activity shadow. A fake media-store provider supplies
 * file paths for picked images. Storage is mounted and all permissions are granted before each
 * test, so no permission request gets in the way. Camera and gallery results must open the editor
 * with a file path under extra "1".
 */
package com.solvetro.photo.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The main screen's four buttons and the answers of the apps that they start. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity main;
    ShadowActivity shadow;

    /**
     * Answers for the media store: each picked Uri has its path in the DATA column, and a scan (the
     * framework's for a camera's file Uri) answers with that file's Uri. Item 0 has no row and no
     * DATA column.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so that a test can reach the cursor the provider handed out for item 0 and check
         * that the caller closed it; it keeps the last such cursor across tests.
         */
        static MatrixCursor noData;

        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            // Answers any method name with the given path as a file Uri under EXTRA_STREAM.
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Item 0 gets a cursor with only an _ID column and no rows, so a lookup of the DATA
            // column finds nothing.
            if (uri.getLastPathSegment().equals("0")) {
                return noData = new MatrixCursor(new String[] {MediaStore.Images.Media._ID});
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"/sdcard/DCIM" + uri.getPath() + ".jpg"});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Before
    public void start() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        // Granting all three permissions up front keeps MainActivity from asking for them, as
        // AppStartTest expects when everything is granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppStartTest.PERMISSIONS);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadow = shadowOf(main);
    }

    void assertOpensEditorWith(String path) {
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(ImageProcessingActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(path, editor.getStringExtra("1"));
    }

    @Test
    public void cameraShootsIntoPicPngAndOpensItInTheEditor() {
        main.findViewById(R.id.camera).performClick();
        File pic = new File(Environment.getExternalStorageDirectory(), "Picture/PhotoBeauty/pic.png");
        // The click is expected to create the folder before the camera starts, because the camera
        // writes straight to pic.png.
        assertTrue(pic.getParentFile().isDirectory());
        Intent capture = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        assertEquals(Uri.fromFile(pic), capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));

        // A cancelled capture must not open the editor; only RESULT_OK does, and it passes the
        // file path rather than a content Uri.
        shadow.receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        shadow.receiveResult(capture, Activity.RESULT_OK, null);
        assertOpensEditorWith(pic.getPath());
    }

    @Test
    public void galleryPickOpensTheMediaStorePathInTheEditor() {
        main.findViewById(R.id.gallery).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // The path comes from the provider's DATA column, not from the Uri itself.
        assertOpensEditorWith("/sdcard/DCIM/external/images/media/7.jpg");

        // A pick that the media store has no path for opens nothing and closes its cursor.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/0")));
        assertNull(shadow.getNextStartedActivity());
        // The no-data cursor must be closed even though it gave no path.
        assertTrue(MediaStoreProvider.noData.isClosed());
    }

    @Test
    public void savedPicturesOpensTheGallery() {
        main.findViewById(R.id.editedPicture).performClick();
        assertEquals(MyGallery.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void moreAppsViewsTheStorePage() {
        main.findViewById(R.id.moreApps).performClick();
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Only the start of the store's developer-page address is checked.
        assertTrue(view.getDataString().startsWith("https://play.google.com/store/apps/developer"));
    }
}
