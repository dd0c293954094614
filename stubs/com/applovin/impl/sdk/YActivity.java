// Stand-in for the game engine's player activity (not served by any registry): a plain Activity
// whose content is one empty full-screen FrameLayout, where the engine would draw.
package com.applovin.impl.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class YActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
