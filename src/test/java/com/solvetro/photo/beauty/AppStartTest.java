/*
 * Launches whatever activity the package's launcher intent names under Robolectric and checks the
 * start screen in two setups. With storage mounted and nothing granted, it expects a request for
 * three permissions, a photoBeauty folder, an ad view, and buttons that appear only after four
 * seconds of main-looper time. With everything granted and no network, it expects no request and
 * an empty, hidden ad row.
 */
package com.solvetro.photo.beauty;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

/** The app's start: the launcher intent of the package opens MainActivity, as a launcher does. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Order matters: the first test compares this array element by element with the requested
     * permissions, and the second grants exactly these.
     */
    static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Resolving the class from the launcher intent, rather than naming MainActivity, also
        // checks that the manifest marks MainActivity as the launcher; setup() then runs the
        // activity through its start-up lifecycle.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void startsMainActivityAndShowsItsButtonsAfterFourSeconds() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = launch();

        assertTrue(activity instanceof MainActivity);
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "photoBeauty").isDirectory());
        LinearLayout adLayout = activity.findViewById(R.id.adlayout);
        assertTrue(adLayout.getChildAt(0) instanceof AdView);
        View camera = activity.findViewById(R.id.camera);
        assertEquals(View.INVISIBLE, camera.getVisibility());

        // Advances the paused main looper by four seconds so that delayed posts due by then run;
        // before this the camera button is still invisible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        for (int id : new int[] {R.id.camera, R.id.gallery, R.id.editedPicture, R.id.moreApps}) {
            assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void asksNothingWhenAllIsGrantedAndHidesTheAdsOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);

        Activity activity = launch();

        assertNull(shadowOf(activity).getLastRequestedPermission());
        LinearLayout adLayout = activity.findViewById(R.id.adlayout);
        assertEquals(View.INVISIBLE, adLayout.getVisibility());
        assertEquals(0, adLayout.getChildCount());
    }
}
