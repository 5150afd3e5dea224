// Stand-in for Google Mobile Ads' AdView: an empty view for the ad layouts; there is no ad network
// here, so loadAd loads nothing and the banner stays blank.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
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
