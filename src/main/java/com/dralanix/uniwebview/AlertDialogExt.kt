/*
 * Provides a dp-to-pixel conversion and a builder extension that places the given edit texts in
 * one vertical layout, wrapped in a FrameLayout with margins and set as the builder's view.
 */
package com.dralanix.uniwebview

import android.app.AlertDialog
import android.content.res.Resources
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout

internal fun dpToPx(dp: Float): Int {
    val displayMetrics = Resources.getSystem().displayMetrics
    // Uses the system display density, not the builder's context, and truncates toward zero; e.g.
    // 8 dp at density 1.33 gives 10.64, stored as 10 px.
    return (dp * displayMetrics.density).toInt()
}

// Stacks the edit texts vertically and uses them as the dialog's content view.
internal fun AlertDialog.Builder.addEditTexts(vararg editTexts: EditText): AlertDialog.Builder {
    val layout = LinearLayout(context)
    layout.orientation = LinearLayout.VERTICAL
    for (editText in editTexts) {
        layout.addView(editText)
    }

    val padding = 16f
    // The params are FrameLayout ones because the layout sits inside a FrameLayout; with padding
    // 16 this gives 8 dp on top and 16 dp left and right, and no bottom margin.
    val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                                FrameLayout.LayoutParams.WRAP_CONTENT)
    layoutParams.topMargin = dpToPx(padding / 2)
    layoutParams.leftMargin = dpToPx(padding)
    layoutParams.rightMargin = layoutParams.leftMargin
    layout.layoutParams = layoutParams
    FrameLayout(context).apply {
        addView(layout)
    }.also {
        this.setView(it)
    }
    return this
}
