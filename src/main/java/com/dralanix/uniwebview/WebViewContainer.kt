package com.dralanix.uniwebview

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

/**
 * A web view on the activity's content, inside a frame, registered in ContainerManager under its
 * name. A page's full-screen video moves into the full-screen layer, and back when it leaves.
 */
@SuppressLint("SetJavaScriptEnabled")
class WebViewContainer(activity: Activity, name: String, url: String) {
    private val frame = FrameLayout(activity)
    private val webView = WebView(activity)
    private val fullScreenLayer: FullScreenLayer
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    init {
        webView.settings.javaScriptEnabled = true
        // Links open in this web view rather than in another app.
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                customView = view
                customViewCallback = callback
                fullScreenLayer.addView(view, 0, FrameLayout.LayoutParams(MATCH, MATCH))
                frame.visibility = View.GONE
                fullScreenLayer.visibility = View.VISIBLE
            }

            override fun onHideCustomView() {
                fullScreenLayer.removeView(customView)
                fullScreenLayer.visibility = View.GONE
                frame.visibility = View.VISIBLE
                customView = null
                customViewCallback?.onCustomViewHidden()
                customViewCallback = null
            }
        }
        frame.addView(webView, FrameLayout.LayoutParams(MATCH, MATCH))
        activity.addContentView(frame, ViewGroup.LayoutParams(MATCH, MATCH))
        fullScreenLayer = FullScreenLayer.of(activity)
        fullScreenLayer.bringToFront()
        ContainerManager.getInstance().addContainer(this, name)
        webView.loadUrl(url)
    }

    /** The frame that holds the web view. */
    fun getFrame(): FrameLayout {
        return frame
    }

    private companion object {
        const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
    }
}
