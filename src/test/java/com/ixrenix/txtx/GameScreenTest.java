/*
 * Drives MainActivity under Robolectric with the choreographer paused, so animation moves only as
 * the tests step the main looper clock. A helper makes container "v", installs an IWebCallback
 * that logs each call and answers reward types from a list, then calls OnWebReady. The tests check
 * that log, each reward's clock time and where each FlyView starts and ends in the activity
 * content. WebHelper's static sInstance is reset to non-full before each test.
 */
package com.ixrenix.txtx;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralanix.uniwebview.ContainerManager;
import com.dralanix.uniwebview.FullScreenLayer;
import com.dralanix.uniwebview.WebViewContainer;
import com.ixrenix.txtx.view.FlyView;
import com.ixrenix.txtx.view.MoveView;
import com.ixrenix.txtx.view.MoveViewFull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The game screen driven as the game's scripts drive it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels for CaptureScreen
public class GameScreenTest {
    ActivityController<MainActivity> ctl;
    MainActivity act;
    ViewGroup frame, content, layer;
    MoveView mv;
    MoveViewFull mvf;
    final List<String> log = new ArrayList<>();
    /**
     * Spots (x, y) of each FlyView when added to and removed from content: a flight's start and
     * end.
     */
    final List<float[]> starts = new ArrayList<>(), ends = new ArrayList<>();
    int[] types;
    int next;
    /**
     * Clock time of the latest OnRewardGet, the signal idleUntilReward waits on.
     */
    long rewardAt;

    /** In 10 ms steps: one idleFor jumps the clock, running a chain of posted steps only once. */
    static void idle(long ms) {
        // Runs ceil(ms / 10) steps: idle(15) advances 20 ms, idle(0) nothing.
        for (; ms > 0; ms -= 10) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    @Before
    public void start() {
        ShadowChoreographer.setPaused(true);
        // sInstance is static, so a full mode left by an earlier test is cleared first.
        WebHelper.sInstance.setIsFull(false);
        ctl = Robolectric.buildActivity(MainActivity.class).setup();
        act = ctl.get();
        idle(20);
    }

    /** Container "v", a recording callback that answers the given reward types in turn, OnWebReady. */
    void ready(int... rewardTypes) {
        types = rewardTypes;
        // The constructor adds the frame to the activity's content and registers it as "v".
        frame = new WebViewContainer(act, "v", "about:blank").getFrame();
        assertSame(frame, ContainerManager.getInstance().getContainer("v").getFrame());
        content = (ViewGroup) frame.getParent();
        WebHelper.sInstance.SetWebListener(new IWebCallback() {
            public int GetRewardType() {
                log.add("T");
                // Answers in order, then repeats the last: with (0, 1) calls give 0, 1, 1, 1.
                return types[Math.min(next++, types.length - 1)];
            }
            public String GetRewardNum(int t) {
                log.add("N" + t);
                // Every amount is "7", which the full-screen test sees as "+7".
                return "7";
            }
            public void OnRewardGet(int t, boolean portrait) {
                log.add("G" + t + portrait);
                rewardAt = SystemClock.uptimeMillis();
            }
        });
        // A finished flight adds one entry to both lists.
        content.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View p, View c) {
                if (c instanceof FlyView) starts.add(new float[]{c.getX(), c.getY()});
            }
            public void onChildViewRemoved(View p, View c) {
                if (c instanceof FlyView) ends.add(new float[]{c.getX(), c.getY()});
            }
        });
        webReady();
    }

    void webReady() {
        // A 5 s ring and two points, (40, 60) and (200, 90), that flights are expected to aim at.
        WebHelper.sInstance.OnWebReady("v", 5, 40, 60, 200, 90);
        idle(100);
        // getInstance throws until a container has made the layer.
        layer = FullScreenLayer.getInstance();
        // If several match, the last in child order is kept.
        for (int i = 0; i < frame.getChildCount(); i++)
            if (frame.getChildAt(i) instanceof MoveView) mv = (MoveView) frame.getChildAt(i);
        for (int i = 0; i < layer.getChildCount(); i++)
            if (layer.getChildAt(i) instanceof MoveViewFull) mvf = (MoveViewFull) layer.getChildAt(i);
    }

    void idleUntilReward() {
        long before = rewardAt;
        // Stops once rewardAt changes or after 600 × 10 ms, 6 s of clock.
        for (int i = 0; i < 600 && rewardAt == before; i++) idle(10);
    }

    boolean shows(ImageView v, int res) {
        // Drawables from one resource share a ConstantState, so equal states mean the ImageView
        // shows that resource.
        return v.getDrawable().getConstantState() == act.getDrawable(res).getConstantState();
    }

    @Test
    public void touchGoesToDetectTouchUtilsThenViews() {
        View root = ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root.isShown());
        // The view hierarchy notes how many touches DetectTouchUtils had logged when it got one.
        List<Integer> seen = new ArrayList<>();
        root.setOnTouchListener((v, e) -> seen.add(ShadowLog.getLogsForTag("DetectTouchUtils").size()));
        int[] at = new int[2];
        root.getLocationInWindow(at);
        ShadowLog.clear();
        // A down event 5 px inside root, in window coordinates, sent through the activity.
        act.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        assertEquals("com.applovin touch ACTION_DOWN", ShadowLog.getLogsForTag("DetectTouchUtils").get(0).msg);
        // One call seeing one log line means the activity logs the touch before the view gets it.
        assertEquals(List.of(1), seen);
    }

    @Test
    public void rewardOverlayCountsDownRewardsAndFliesIcons() {
        long t = SystemClock.uptimeMillis();
        // 0 and 1 are the two small rewards, 3 brings none, 2 is the big reward and 0 answers the
        // ask after it.
        ready(0, 1, 3, 2, 0);
        assertSame(frame, mv.getParent());
        assertSame(layer, mvf.getParent());
        ImageView img = mv.findViewById(R.id.count_down_img);
        // Type 0 flies to the first OnWebReady point, type 1 to the second.
        int[][] targets = {{40, 60}, {200, 90}};
        int[] icons = {R.mipmap.icon_dimond, R.mipmap.icon_dimond_more};
        for (int k = 0; k < 2; k++) {
            idleUntilReward();
            // Small rewards come at 98 % of the 5 s ring.
            assertEquals(4900, (rewardAt - t) % 5000, 100);
            assertTrue(shows(img, icons[k]));
            // Flights end 40 % of the overlay's width up and left of the target: with a 100 px
            // overlay, target (40, 60) gives (0, 20), less content's offset.
            float shift = mv.getWidth() * 0.4f;
            int[] c = new int[2], m = new int[2];
            content.getLocationInWindow(c);
            mv.getLocationInWindow(m);
            // Two seconds let all seven flights land and be removed.
            idle(2000);
            assertEquals(7, starts.size());
            assertEquals(7, ends.size());
            for (int i = 0; i < 7; i++) {
                assertArrayEquals(new float[]{m[0] - c[0], m[1] - c[1]}, starts.get(i), 0.01f);
                assertArrayEquals(new float[]{targets[k][0] - c[0] - shift, targets[k][1] - c[1] - shift},
                        ends.get(i), 0.01f);
            }
            starts.clear();
            ends.clear();
        }
        // Robolectric repeats an infinite animator only once: a new overlay for the big reward.
        t = SystemClock.uptimeMillis();
        // A fresh overlay and ring; mv and mvf now point at the new ones.
        webReady();
        img = mv.findViewById(R.id.count_down_img);
        idleUntilReward();
        // The big reward comes 4 s into the ring, 80 % of 5 s.
        assertEquals(4000, rewardAt - t, 100);
        idle(600);
        // The T answered 3 is followed straight by another T: type 3 brings no amount and no
        // reward.
        assertEquals(Arrays.asList("T", "N0", "G0true", "T", "N1", "G1true", "T", "T", "N2", "G2true", "T"), log);
        assertTrue(shows(img, R.mipmap.icon_coin));
        assertTrue(starts.isEmpty());
    }

    @Test
    public void detachedRingStopsUntilAddedBack() {
        ready(0);
        // Detached, the ring must stop: 6 s, more than a whole ring, passes with no reward.
        frame.removeView(mv);
        idle(6000);
        assertFalse(log.contains("G0true"));
        frame.addView(mv);
        idleUntilReward();
        assertTrue(log.contains("G0true"));
    }

    @Test
    public void fullScreenVideoShowsFullOverlayAndHeader() {
        ready(1);
        idle(1100);
        // Child 0 is the web view, added to the frame before anything else.
        WebView web = (WebView) frame.getChildAt(0);
        boolean[] hidden = {false};
        // Calls the chrome client as a page going full screen would; the lambda is the
        // CustomViewCallback, noting when onHideCustomView calls onCustomViewHidden.
        shadowOf(web).getWebChromeClient().onShowCustomView(new View(act), () -> hidden[0] = true);
        assertTrue(mvf.isShown());
        assertTrue(WebHelper.sInstance.isWebFull());
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
        idleUntilReward();
        TextView text = layer.findViewById(R.id.dimond_text);
        assertEquals("+7", text.getText().toString());
        assertEquals(View.INVISIBLE, text.getVisibility());
        idle(1650);
        // The text sits in a header added to the full-screen layer.
        assertSame(layer, text.getParent().getParent());
        assertEquals(View.VISIBLE, text.getVisibility());
        View dimond = layer.findViewById(R.id.dimond_img);
        assertEquals(View.VISIBLE, dimond.getVisibility());
        int[] c = new int[2], d = new int[2];
        content.getLocationInWindow(c);
        dimond.getLocationInWindow(d);
        assertEquals(View.INVISIBLE, layer.findViewById(R.id.coin_img).getVisibility());
        idle(150);
        // 150 ms later the header has been removed.
        assertNull(text.getParent().getParent());
        assertEquals(7, ends.size());
        // All seven flights land on the diamond image, in content coordinates.
        for (float[] e : ends) assertArrayEquals(new float[]{d[0] - c[0], d[1] - c[1]}, e, 0.01f);
        // Leaving full screen clears the flag, requests portrait and tells the page through the
        // callback.
        shadowOf(web).getWebChromeClient().onHideCustomView();
        assertFalse(WebHelper.sInstance.isWebFull());
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, act.getRequestedOrientation());
        assertTrue(hidden[0]);
    }

    @Test
    public void orientationRequestsOnePerSecondByMode() {
        WebHelper.sInstance.setIsFull(true);
        act.setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
        WebHelper.sInstance.setIsFull(false);
        // Mode changes reach requests on a one-second beat: at 990 ms a portrait request still
        // becomes landscape, at 1000 ms even a landscape one becomes portrait.
        idle(990);
        act.setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
        idle(10);
        act.setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE);
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, act.getRequestedOrientation());
    }

    void rotate(int orientation) {
        Configuration c = new Configuration(act.getResources().getConfiguration());
        c.orientation = orientation;
        ctl.configurationChange(c);
        idle(20);
    }

    void drag(int dx, int dy) {
        mv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        mv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy, 0));

        mv.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10 + dx, 10 + dy, 0));
        idle(200);
    }

    void assertAt(ViewGroup v, float x, float y, float alpha) {
        assertArrayEquals(new float[]{x, y, alpha, alpha},
                new float[]{v.getX(), v.getY(), v.getChildAt(0).getAlpha(), v.getChildAt(1).getAlpha()}, 0.01f);
    }

    @Test
    public void rotationSetsAlphaAndRestoresSavedSpot() {
        ready(0);
        drag(100, 200);
        // After a 100, 200 portrait drag the overlay is expected at (0, 199), fully opaque.
        assertAt(mv, 0, 199, 1);
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        // The same activity means it handled the change without being recreated.
        assertSame(act, ctl.get());
        assertAt(mv, -1, -1, 0.5f);
        assertEquals(-1, mvf.getY(), 0.01f);
        drag(30, 50);
        rotate(Configuration.ORIENTATION_PORTRAIT);
        assertAt(mv, 0, 199, 1);
        rotate(Configuration.ORIENTATION_LANDSCAPE);
        // From the landscape start (-1, -1), the 30, 50 drag ends at (0, 49): y follows the drag
        // and x ends at 0, while portrait kept its own spot.
        assertAt(mv, 0, 49, 0.5f);
    }

    @Test
    public void captureScreenWritesFramePng() throws Exception {
        ready(0);
        String path = WebHelper.sInstance.CaptureScreen("v");
        assertEquals(new File(act.getFilesDir(), "v.png").getAbsolutePath(), path);
        byte[] png = Files.readAllBytes(Paths.get(path));
        // The eight-byte PNG signature.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, Arrays.copyOf(png, 8));
        Bitmap b = BitmapFactory.decodeByteArray(png, 0, png.length);
        // A laid-out frame, so equal sizes mean the image covers the whole frame.
        assertTrue(frame.getWidth() > 0);
        assertEquals(frame.getWidth(), b.getWidth());
        assertEquals(frame.getHeight(), b.getHeight());
    }
}
