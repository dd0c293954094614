// Stand-in for an ad-quality SDK's touch hook: it only logs each touch it is handed.
package com.safedk.android.analytics.brandsafety;

import android.util.Log;
import android.view.MotionEvent;

public final class DetectTouchUtils {

    private DetectTouchUtils() {
    }

    public static void activityOnTouch(String sdkPackage, MotionEvent event) {
        Log.d("DetectTouchUtils", sdkPackage + " touch " + MotionEvent.actionToString(event.getAction()));
    }
}
