/*
 * Animates a view's layout size from a start width and height toward target values by rewriting
 * its layout params on each frame and requesting layout.
 */
package com.dralanix.uniwebview

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class ViewResizeAnimation(
    private val view: View,
    private val startWidth: Int,
    toWidth: Int,
    private val startHeight: Int,
    toHeight: Int
) : Animation() {

    /**
     * Stored as deltas, so a zero delta leaves that dimension untouched; e.g. start 100 and to 300
     * give 200, and at time 0.5 the size is 200.
     */
    private val targetHeight: Int = toHeight - startHeight
    private val targetWidth: Int = toWidth - startWidth
    /**
     * Captured at construction, so these are the view's sizes at that moment, not the to values.
     */
    private val finalWidth: Int = view.width
    private val finalHeight: Int = view.height

    override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
        // On the last frame without fill, restore the size the view had when the animation was created.
        if (interpolatedTime == 1F && !isFillEnabled) {
            view.layoutParams.width = finalWidth
            view.layoutParams.height = finalHeight
        } else {
            if (targetHeight != 0) {
                val newHeight: Float = startHeight + targetHeight * interpolatedTime
                // toInt truncates, so fractional sizes round toward zero.
                view.layoutParams.height = newHeight.toInt()
            }
            if (targetWidth != 0) {
                val newWidth: Float = startWidth + targetWidth * interpolatedTime
                view.layoutParams.width = newWidth.toInt()
            }
        }
        view.requestLayout()
    }
}
