// Stand-in for the ad SDK's settings: ad services are not rebuilt, so the test devices are only
// logged.
package com.admob.android.ads;

import android.util.Log;

import java.util.Arrays;

public class AdManager {
    public static void setTestDevices(String[] devices) {
        Log.i("AdManager", "test devices: " + Arrays.toString(devices));
    }
}
