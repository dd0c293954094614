package com.dralanix.uniwebview

import android.util.Log

/**
 * Single process-wide logger of the web view plug-in, reached through getInstance().
 */
class Logger private constructor() {
    companion object {
        private const val TAG = "WebViewPlugin"
        private val instance = Logger()

        @JvmStatic
        fun getInstance(): Logger {
            return instance
        }
    }

    fun debug(message: String) {
        Log.d(TAG, message)
    }
}
