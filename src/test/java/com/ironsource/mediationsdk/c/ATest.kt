/*
 * Calls a.a with an empty string and with null, then expects exactly one error-level log under the
 * API tag, written by the null call.
 */
package com.ironsource.mediationsdk.c

import android.util.Log
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ATest {
    @Test
    fun nullCheckLogsOnlyNull() {
        assertTrue(a.a("", "never logged"))
        assertFalse(a.a(null, "object is null"))
        val logs = ShadowLog.getLogsForTag("LevelPlaySDK: API")
        assertEquals(1, logs.size)
        assertEquals(Log.ERROR, logs[0].type)
        // The expected text starts with a space, so the message follows a prefix in the log line.
        assertTrue(logs[0].msg, logs[0].msg.endsWith(" object is null"))
    }
}
