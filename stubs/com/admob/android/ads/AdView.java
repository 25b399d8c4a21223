// Stand-in for the ad SDK's banner view: ad services are not rebuilt, so this view only shows its
// layout background and fetches no ads.
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void requestFreshAd() {
        Log.i("AdView", "fresh ad requested; this stand-in fetches none");
    }
}
