/*
 * The host activity's orientation follows WebHelper's full-screen flag rather than the caller's
 * request, and changes at most once per second. On each configuration change it updates the
 * overlay's alpha and position.
 */
package com.ixrenix.txtx;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.applovin.impl.sdk.YActivity;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

public class MainActivity extends YActivity{

    private Handler mHandler = new Handler(Looper.getMainLooper());
    // Empty marker posted to throttle orientation requests to one per second
    private Runnable mRunnable = ()->{};

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In portrait the overlay children are fully opaque; in any other orientation they are at
        // half alpha.
        WebHelper.sInstance.setAlpha(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? 1.0f : 0.5f);
        WebHelper.sInstance.adjustPostion(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // While a marker from a call in the last second is pending, new calls are dropped; for
        // example, with calls at 0 s and 0.5 s only the first applies, and a call at 1.2 s applies
        // again.
        if (mHandler.hasCallbacks(mRunnable)){
            return;
        }
        mHandler.postDelayed(mRunnable, 1000);
        if(WebHelper.sInstance.isWebFull()){
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else {
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        DetectTouchUtils.activityOnTouch("com.applovin", ev);
        return super.dispatchTouchEvent(ev);
    }
}
