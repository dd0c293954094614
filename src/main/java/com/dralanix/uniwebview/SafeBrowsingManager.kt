/*
 * Keeps one process-wide registry of UniWebViewSafeBrowsing objects keyed by name, reached through
 * getInstance.
 */
package com.dralanix.uniwebview

class SafeBrowsingManager private constructor() {
    companion object {
        private val instance = SafeBrowsingManager()
        @JvmStatic
        fun getInstance(): SafeBrowsingManager {
            return instance
        }
    }

    private val browsings: HashMap<String, UniWebViewSafeBrowsing> = HashMap()

    /**
     * Removing a name that is not present changes nothing beyond the log line.
     */
    fun removeSafeBrowsing(name: String) {
        Logger.getInstance().debug("Removing safe browsing from manager: $name")
        browsings.remove(name)
    }

    /**
     * Returns null for a name never added or already removed.
     */
    fun getSafeBrowsing(name: String): UniWebViewSafeBrowsing? {
        return browsings[name]
    }

    /**
     * Adding under a name already present replaces the earlier object.
     */
    fun addSafeBrowsing(browsing: UniWebViewSafeBrowsing, name: String) {
        Logger.getInstance().debug("Adding safe browsing to manager: $name")
        browsings[name] = browsing
    }
}
