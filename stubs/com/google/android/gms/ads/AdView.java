// Stand-in for Google Mobile Ads' AdView: an empty view group for the ad layouts, which wraps to no
// height; there is no ad network here, so loadAd loads nothing and the banner stays blank.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
