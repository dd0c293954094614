/*
 * A WebView that calls an optional listener after each of its own draw passes; the listener lives
 * in one field, is replaced or cleared with setOnDrawListener, and null means no call.
 */
package com.ixrenix;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private OnDrawListener drawListener;

    @Override
    protected void onDraw(Canvas canvas) {
        // The normal drawing runs first, so the listener fires only after the content is drawn.
        super.onDraw(canvas);
        if (drawListener != null){
            drawListener.onDraw();
        }
    }

    public void setOnDrawListener(OnDrawListener listener){
        drawListener = listener;
    }

    public interface OnDrawListener{
        void onDraw();
    }
}
