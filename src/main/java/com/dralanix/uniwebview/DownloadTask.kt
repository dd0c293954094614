/*
 * Describes one download; only the file name can change after creation.
 */
package com.dralanix.uniwebview

data class DownloadTask(val url: String, var fileName: String, val shouldSendEvent: Boolean)
