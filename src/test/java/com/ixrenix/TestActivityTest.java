/*
 * Robolectric tests that start TestActivity through its full lifecycle and drive it by view ids.
 * The first clicks both buttons and checks where the web view lands among its parent's children,
 * then calls the web view's clients straight through ShadowWebView to check loading, the script
 * run after a page finishes, links kept in the view and console capture. The second checks that
 * MyWebView calls its draw listener once per draw.
 */
package com.ixrenix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;

import com.ixrenix.txtx.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** The web view test screen and its MyWebView. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

    private static TestActivity start() {
        return Robolectric.buildActivity(TestActivity.class).setup().get();
    }

    @Test
    public void buttonsReorderTheWebViewWhichKeepsPagesAndConsoleToItself() {
        TestActivity activity = start();
        MyWebView web = activity.findViewById(R.id.webView);
        ViewGroup parent = activity.findViewById(R.id.parent);
        // After reverse the web view is expected last among the parent's children, after change
        // first.
        activity.findViewById(R.id.reverse).performClick();
        assertSame(web, parent.getChildAt(parent.getChildCount() - 1));
        activity.findViewById(R.id.change).performClick();
        assertSame(web, parent.getChildAt(0));

        ShadowWebView shadow = shadowOf(web);
        assertTrue(web.getSettings().getJavaScriptEnabled());
        // The page loads first; the script tag goes into it once it has finished.
        String page = "https://www.youtube.com/results?search_query=roblox";
        assertEquals(page, shadow.getLastLoadedUrl());
        shadow.getWebViewClient().onPageFinished(web, page);
        assertEquals("javascript:alert(document.getElementById('UTEST_injectScript'))", shadow.getLastLoadedUrl());
        // True means the client handles the link itself, loading it into this view, as the last
        // loaded URL then shows.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "https://example.com/a"));
        assertEquals("https://example.com/a", shadow.getLastLoadedUrl());
        // True means the client consumes the console message.
        assertTrue(shadow.getWebChromeClient().onConsoleMessage(
                new ConsoleMessage("hi", "page.js", 1, ConsoleMessage.MessageLevel.LOG)));
    }

    @Test
    public void myWebViewCallsItsDrawListenerAfterEachDraw() {
        MyWebView web = start().findViewById(R.id.webView);
        // An array, so the lambda can change the count.
        int[] draws = {0};
        web.setOnDrawListener(() -> draws[0]++);
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        web.draw(canvas);
        web.draw(canvas);
        // Two direct draws must give two calls.
        assertEquals(2, draws[0]);
    }
}
