/*
 * Runs the app once under Robolectric with native graphics, as a game script would: it opens a web
 * view container named video, registers a reward callback that prints each question and answer,
 * starts the reward overlay with OnWebReady and steps the main looper until the reward arrives. It
 * then captures the container to a PNG and prints the path and its size. Nothing is asserted; the
 * printed trace is the result.
 */
package com.ixrenix.txtx;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dralanix.uniwebview.WebViewContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;

/**
 * Starts the app under Robolectric and does the game scripts' part once:
 * mvn -B -q test -Dtest=AppExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppExample {

    @Test
    public void run() {
        // Animation frames follow the clock below.
        ShadowChoreographer.setPaused(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new WebViewContainer(activity, "video", "https://example.com/video");
        boolean[] rewarded = {false};
        WebHelper.sInstance.SetWebListener(new IWebCallback() {
            @Override
            public int GetRewardType() {
                System.out.println("GetRewardType() -> " + WebHelper.RewardSmallCoin);
                return WebHelper.RewardSmallCoin;
            }

            @Override
            public String GetRewardNum(int type) {
                System.out.println("GetRewardNum(" + type + ") -> 50");
                return "50";
            }

            @Override
            public void OnRewardGet(int type, boolean isPortrait) {
                System.out.println("OnRewardGet(type=" + type + ", portrait=" + isPortrait + ")");
                rewarded[0] = true;
            }
        });
        // 5 is the ring length in seconds, and (40, 40) and (200, 40) are flight targets, as
        // GameScreenTest reads these arguments.
        WebHelper.sInstance.OnWebReady("video", 5, 40, 40, 200, 40);
        // At most 100 steps of 100 ms, 10 s of clock, so a reward that never comes ends the loop.
        for (int i = 0; i < 100 && !rewarded[0]; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Lets the seven coins fly.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        String path = WebHelper.sInstance.CaptureScreen("video");
        // File.length gives 0 when nothing was written at the path.
        System.out.println("CaptureScreen(\"video\") -> " + path + " (" + new File(path).length() + " bytes)");
    }
}
