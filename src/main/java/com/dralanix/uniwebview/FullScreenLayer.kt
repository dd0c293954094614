package com.dralanix.uniwebview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The full-screen layer over the activity's content. It stays gone until a page's video goes
 * full screen, and holds that video and the views that go with it.
 */
class FullScreenLayer(activity: Activity) : FrameLayout(activity) {

    init {
        visibility = View.GONE
        activity.addContentView(this, ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    companion object {
        private var layer: FullScreenLayer? = null

        /** Made once for each activity, by the first container made on it. */
        internal fun of(activity: Activity): FullScreenLayer {
            val current = layer
            if (current != null && current.context === activity) {
                return current
            }
            return FullScreenLayer(activity).also { layer = it }
        }

        @JvmStatic
        fun getInstance(): FullScreenLayer {
            return layer!!
        }
    }
}
