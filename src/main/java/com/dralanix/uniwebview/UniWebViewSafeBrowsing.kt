package com.dralanix.uniwebview

/**
 * A safe-browsing entry kept by SafeBrowsingManager under a name.
 */
class UniWebViewSafeBrowsing
