/*
 * Robolectric tests of small helpers from the web view plug-in: name-keyed registries, sending a
 * payload to the Unity side, undoing string escapes, a dialog layout and a resize animation. Each
 * test builds its own inputs and asserts on results directly.
 */
package com.dralanix.uniwebview

import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.view.animation.Transformation
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.ixrenix.txtx.MainActivity
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class PluginHelpersTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test
    fun registriesAddFindReplaceRemove() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val cm = ContainerManager.getInstance()
        // The WebViewContainer constructor calls addContainer, so making one registers it under
        // its name.
        val first = WebViewContainer(activity, "regA", "about:blank")
        assertSame(first, cm.getContainer("regA"))
        val second = WebViewContainer(activity, "regB", "about:blank")
        // A second add under a taken name is expected to replace the first entry.
        cm.addContainer(second, "regA")
        // Removing an unknown name must pass quietly.
        cm.removeContainer("regUnknown")
        assertSame(second, cm.getContainer("regA"))
        cm.removeContainer("regA")
        assertNull(cm.getContainer("regA"))
        // second was registered under both names; removing "regA" drops only that entry.
        assertSame(second, cm.getContainer("regB"))

        val sb = SafeBrowsingManager.getInstance()
        val b1 = UniWebViewSafeBrowsing()
        val b2 = UniWebViewSafeBrowsing()
        sb.addSafeBrowsing(b1, "sbA")
        // As with containers, the later add under one name wins.
        sb.addSafeBrowsing(b2, "sbA")
        sb.removeSafeBrowsing("sbUnknown")
        assertSame(b2, sb.getSafeBrowsing("sbA"))
        sb.removeSafeBrowsing("sbA")
        assertNull(sb.getSafeBrowsing("sbA"))
    }

    @Test
    fun payloadJsonGoesToStringOverload() {
        val got = ArrayList<Any>()
        // Only the String form is implemented here, so the MessagePayload call below must reach
        // it.
        val sender = object : UnityMessageSender {
            override fun sendMessage(name: String, method: UnityMethod, parameters: String) {
                got.addAll(listOf(name, method, parameters))
            }
        }
        sender.sendMessage("web", UnityMethod.PageFinished, MessagePayload("id1", "0", "{\"a\":1}"))
        assertEquals(listOf("web", UnityMethod.PageFinished), got.take(2))
        // The payload arrives as JSON whose identifier, resultCode and data hold the three
        // constructor arguments in order; data stays a string, not a nested object.
        val json = JSONObject(got[2] as String)
        assertEquals("id1", json.get("identifier"))
        assertEquals("0", json.get("resultCode"))
        assertEquals("{\"a\":1}", json.get("data"))
    }

    @Test
    fun unescaping() {
        assertEquals("aA$\\", """a\u0041\u0024\u005c""".unescapeUnicode())
        assertEquals("A2\u0007B\n\t\"'\\\b\r\\", """\1012\7\u0042\n\t\"\'\\\b\r\""".unescapeJava())
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun editTextsStackedAsDialogView() {
        val e1 = EditText(ctx)
        val e2 = EditText(ctx)
        // addEditTexts is expected to put both fields, in order, into a vertical LinearLayout
        // inside a FrameLayout used as the dialog's view.
        val dialog = AlertDialog.Builder(ctx).addEditTexts(e1, e2).create()
        val frame = shadowOf(dialog).view as FrameLayout
        val layout = frame.getChildAt(0) as LinearLayout
        assertEquals(LinearLayout.VERTICAL, layout.orientation)
        assertSame(e1, layout.getChildAt(0))
        assertSame(e2, layout.getChildAt(1))
        val lp = layout.layoutParams as FrameLayout.LayoutParams
        // Under xhdpi the density is 2, so 16 and 32 px equal 8 and 16 dp.
        assertEquals(listOf(ViewGroup.LayoutParams.MATCH_PARENT, 16, 32, 32),
            listOf(lp.width, lp.topMargin, lp.leftMargin, lp.rightMargin))
        // 1.3 dp at density 2 is 2.6 px; expecting 2 shows the result is cut toward zero, not
        // rounded.
        assertEquals(2, dpToPx(1.3f))
    }

    @Test
    fun resizeAnimation() {
        val v = View(ctx)
        v.layoutParams = ViewGroup.LayoutParams(1, 2)
        v.layout(0, 0, 50, 60)
        // The last two arguments are both 7, and the height is expected to stay at its
        // layout-param value 2.
        val a = ViewResizeAnimation(v, 100, 300, 7, 7)
        a.duration = 100
        a.startTime = 0
        a.interpolator = Interpolator { it * it }
        // Halfway, 50 of 100 ms, the squaring interpolator gives 0.25, so the width is 100 + 0.25
        // × (300 − 100) = 150.
        a.getTransformation(50, Transformation())
        assertEquals(150, v.layoutParams.width)
        assertEquals(2, v.layoutParams.height)
        assertTrue(v.isLayoutRequested)
        // At the end, with fill off, the params are expected to take the laid-out size 50 by 60,
        // not the starting 1 by 2.
        a.getTransformation(100, Transformation())
        assertEquals(listOf(50, 60), listOf(v.layoutParams.width, v.layoutParams.height))
        a.isFillEnabled = true
        // With fill on, the same end time gives the final width 300.
        a.getTransformation(100, Transformation())
        assertEquals(300, v.layoutParams.width)
    }
}
