package com.dralanix.uniwebview

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * The full-screen layer over the activity's content. It stays gone until a page's video goes
 * full screen, and holds that video and the views that go with it.
 */
class U7JI58b2(activity: Activity) : FrameLayout(activity) {

    init {
        visibility = View.GONE
        activity.addContentView(this, ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    companion object V9Mwc49 {
        private var layer: U7JI58b2? = null

        /** Made once for each activity, by the first container made on it. */
        internal fun of(activity: Activity): U7JI58b2 {
            val current = layer
            if (current != null && current.context === activity) {
                return current
            }
            return U7JI58b2(activity).also { layer = it }
        }

        fun K4Q7pp(): U7JI58b2 {
            return layer!!
        }
    }
}
