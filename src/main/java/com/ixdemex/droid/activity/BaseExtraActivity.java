package com.ixdemex.droid.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * An activity of its own for ads that need one when the caller has none.
 */
public class BaseExtraActivity extends Activity {

    public interface ActivityCallback {
        void onActivityReady(Activity activity);

        void onActivityFailed();
    }

    private static ActivityCallback pendingCallback;

    /**
     * Starts this activity as a new task; the callback gets it once it is created, or is told at
     * once that it can't be started.
     */
    public static void requestActivity(Context context, ActivityCallback callback) {
        pendingCallback = callback;
        try {
            Intent intent = new Intent(context, BaseExtraActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            pendingCallback = null;
            callback.onActivityFailed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCallback callback = pendingCallback;
        pendingCallback = null;
        if (callback != null) {
            callback.onActivityReady(this);
        }
    }
}
