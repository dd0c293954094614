package com.ixrenix.txtx.view;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dralanix.uniwebview.ContainerManager;
import com.dralanix.uniwebview.FullScreenLayer;
import com.dralanix.uniwebview.WebViewContainer;
import com.ixrenix.txtx.IWebCallback;
import com.ixrenix.txtx.MainActivity;
import com.ixrenix.txtx.R;
import com.ixrenix.txtx.WebHelper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/** The reward overlays: dragging them, and the countdown ring's saved progress. */
@RunWith(RobolectricTestRunner.class)
public class OverlayViewsTest {
    private MainActivity activity;
    private final List<Long> rewards = new ArrayList<>();

    /** Runs the clock in 10 ms steps, so that animation frames see the time pass. */
    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /** Starts the game screen and its overlays as the game's scripts do; returns the web frame. */
    private ViewGroup start(int seconds) {
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        new WebViewContainer(activity, "video", "https://example.com/v");
        WebHelper.sInstance.SetWebListener(new IWebCallback() {
            public int GetRewardType() { return WebHelper.RewardSmallCoin; }
            public String GetRewardNum(int type) { return "1"; }
            public void OnRewardGet(int type, boolean portrait) { rewards.add(SystemClock.uptimeMillis()); }
        });
        WebHelper.sInstance.OnWebReady("video", seconds, 0, 0, 0, 0);
        idle(200);
        return ContainerManager.getInstance().getContainer("video").getFrame();
    }

    private static void touch(View v, int action, int x, int y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static void at(View v, int x, int y) {
        assertEquals(x, v.getX(), 0);
        assertEquals(y, v.getY(), 0);
    }

    /** Drags v from its parent's top-left corner; limits are the parent's size minus v's. */
    private static void dragAndSnap(View v, int maxX, int maxY, int width) {
        int mid = width / 2 - v.getWidth() / 2;
        touch(v, ACTION_DOWN, 0, 0);
        touch(v, ACTION_MOVE, -9000, -9000);
        at(v, 0, 0);
        touch(v, ACTION_MOVE, -8990, -8980);
        at(v, 10, 20);
        touch(v, ACTION_MOVE, 9000, 9000);
        at(v, maxX, maxY);
        touch(v, ACTION_MOVE, 9001 + mid - maxX, 9030 - maxY);
        at(v, mid + 1, 30);
        touch(v, ACTION_UP, 0, 0);
        idle(150);
        at(v, maxX, 30); // right of the centre line: to the right side
        touch(v, ACTION_DOWN, 0, 0);
        touch(v, ACTION_MOVE, mid - maxX, 0);
        at(v, mid, 30);
        touch(v, ACTION_UP, 0, 0);
        idle(150);
        at(v, 0, 30); // on the centre line: to the left side
    }

    @Test
    public void overlaysFollowTheFingerWithinTheParentAndSnapToTheNearerSide() {
        ViewGroup frame = start(60);
        View move = frame.getChildAt(1);
        assertTrue(move instanceof MoveView);
        dragAndSnap(move, frame.getWidth() - move.getWidth(), frame.getHeight() - move.getHeight(), frame.getWidth());

        FullScreenLayer layer = FullScreenLayer.getInstance();
        layer.setVisibility(View.VISIBLE);
        idle(200);
        View full = layer.getChildAt(0);
        assertTrue(full instanceof MoveViewFull);
        dragAndSnap(full, layer.getWidth() - full.getWidth(), layer.getHeight() - full.getHeight(), layer.getWidth());
    }

    @Test
    public void moveViewInLandscapeSwapsTheParentSizes() {
        ViewGroup frame = start(60);
        View move = frame.getChildAt(1);
        int w = frame.getWidth(), h = frame.getHeight();
        WebHelper.sInstance.adjustPostion(false); // as MainActivity does on rotation
        idle(10);
        // The parent's height bounds x and its width y; the centre line comes from the height.
        touch(move, ACTION_DOWN, 0, 0);
        touch(move, ACTION_MOVE, 9000, 9000);
        at(move, h - move.getWidth(), w - move.getHeight());
        touch(move, ACTION_MOVE, 0, 0);
        touch(move, ACTION_MOVE, h / 2 - move.getWidth() / 2 + 1, 0);
        touch(move, ACTION_UP, 0, 0);
        idle(150);
        at(move, h - move.getWidth(), 0);
    }

    private float saved() {
        return activity.getSharedPreferences("video", 0).getFloat("progress", -1);
    }

    /** Runs the clock until a reward comes; returns the time since 'from'. */
    private long untilReward(long from) {
        for (int i = 0; i < 150 && rewards.isEmpty(); i++) idle(100);
        assertFalse("no reward", rewards.isEmpty());
        return rewards.get(0) - from;
    }

    @Test
    public void hiddenRingSavesItsProgressAndTheShownRingResumesFromIt() {
        ViewGroup frame = start(10);
        idle(2800);
        // The video goes full screen: the web frame hides, the full-screen layer shows.
        shadowOf((WebView) frame.getChildAt(0)).getWebChromeClient()
                .onShowCustomView(new View(activity), () -> {});
        assertEquals(0.3f, saved(), 0.02f);
        long shown = SystemClock.uptimeMillis();
        // The full-screen ring resumes, and 100 ms later goes on from the saved fraction.
        assertEquals(100 + (0.98f - saved()) * 10000, untilReward(shown), 50);
    }

    @Test
    public void lostFocusSavesProgressAndANewRingStartsFromIt() {
        ViewGroup frame = start(10);
        idle(3800);
        CountDownView ring = frame.getChildAt(1).findViewById(R.id.tv_red_skip);
        ring.onWindowFocusChanged(false);
        assertEquals(0.4f, saved(), 0.02f);

        CountDownView next = new CountDownView(activity);
        next.setCountdownTime(10);
        next.setAddCountDownListener(done -> rewards.add(SystemClock.uptimeMillis()));
        long started = SystemClock.uptimeMillis();
        next.startCountDown();
        assertEquals((0.98f - saved()) * 10000, untilReward(started), 50);
    }
}
