// Stand-in for StartApp's StartAppAd: there is no ad network here, so it follows the activity's
// pause, resume and back without showing anything.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onBackPressed() {
    }
}
