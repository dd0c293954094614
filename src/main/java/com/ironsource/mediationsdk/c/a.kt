package com.ironsource.mediationsdk.c

import com.ironsource.mediationsdk.logger.IronLog

object a {

    /**
     * Check if object is null and log error.
     *
     * @param object - Object to check.
     * @param errorMessage - Error in case object is null.
     * @return True if object is not null, false otherwise.
     */
    @JvmStatic
    fun a(`object`: Any?, errorMessage: String): Boolean {
        if (`object` == null) {
            // Only null is rejected and logged; any non-null value, even an empty string, returns
            // true.
            IronLog.API.error(errorMessage)
            return false
        }
        return true
    }
}
