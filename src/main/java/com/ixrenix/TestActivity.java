/*
 * A test screen that loads a search results page in a MyWebView, keeps all navigation inside it,
 * and logs progress and console messages. After each finished page it injects a script tag that
 * points at a local file. Two buttons move the WebView to the bottom or the top of its parent's
 * child order.
 */
package com.ixrenix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrenix.txtx.R;

public class TestActivity extends Activity {

    private MyWebView webView;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test1);
        webView = findViewById(R.id.webView);
        ViewGroup parent = findViewById(R.id.parent);
        TextView textView = findViewById(R.id.test1);
        TextView changeView = findViewById(R.id.change);
        TextView reverseView = findViewById(R.id.reverse);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        changeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A view must be detached before it is added again; index 0 makes it the first
                // child, drawn beneath its siblings.
                parent.removeView(webView);
                parent.addView(webView, 0);
            }
        });

        reverseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parent.removeView(webView);
                // Adding without an index appends it as the last child, so it is drawn above its
                // siblings.
                parent.addView(webView);
            }
        });
        WebSettings set = webView.getSettings();
        set.setAppCacheEnabled(false);// 不缓存

        set.setJavaScriptEnabled(true);// 加载js

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d("zrs",  "onPageFinished:"+ url);
                super.onPageFinished(view, url);
                // This runs on every finished load; the id check inside the script keeps the tag
                // from being added twice to one document.
                injectScript();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.d("zrs",  "shouldOverrideUrlLoading:"+ url);
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView instead of passing it elsewhere.
                view.loadUrl(url);
                return true;
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.d("zrs", "onProgressChanged:"+newProgress);


            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage msg) {
                Log.i("jsprint:", "js console log: " + msg.message());
                // Returning true marks the message as handled once it is logged.
                return true;
            }
        });
        webView.setOnDrawListener(new MyWebView.OnDrawListener() {
            @Override
            public void onDraw() {
            }
        });

        webView.loadUrl("https://www.youtube.com/results?search_query=roblox");
    }



    private void injectScript() {
        try {
            // A javascript: URL runs in the current page; the tag is added only when a head exists
            // and no element has the id, and the inner try keeps script errors silent.
            webView.loadUrl("javascript: " +
                    "try {" +
                    "    if (document.head && !document.getElementById('UTEST_injectScript')) {" +
                    "        var" +
                    " injectScript = document.createElement('script');" +
                    "        injectScript.src = 'file:///res/raw/youtube.js';" +
                    "        injectScript.id = 'UTEST_injectScript';" +
                    "        document.head.appendChild(injectScript);" +
                    "    }" +
                    "} catch (e) {" +
                    "}");
            // A second run alerts the lookup result, which shows whether the tag is attached.
            webView.loadUrl("javascript:" +
                    "alert(document." +
                    "getElementById('UTEST_injectScript'))");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
