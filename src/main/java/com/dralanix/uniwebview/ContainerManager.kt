/*
 * Holds a single shared registry that maps names to WebViewContainer objects, reached through
 * getInstance.
 */
package com.dralanix.uniwebview

import java.util.HashMap

class ContainerManager {
    private val containers: HashMap<String, WebViewContainer> = HashMap()

    companion object {
        private val instance = ContainerManager()

        @JvmStatic
        fun getInstance() : ContainerManager {
            return instance
        }

    }

    fun removeContainer(name: String) {
        Logger.getInstance().debug("Removing web view container from manager: $name")
        // Removing a name that isn't registered does nothing.
        containers.remove(name)
    }

    fun getContainer(name: String) : WebViewContainer? {
         // Returns null when no container is registered under that name.
         return containers[name]
    }

    fun addContainer(container: WebViewContainer, name: String) {
        Logger.getInstance().debug("Adding web view container to manager: $name")
        // Adding under a name already in use replaces the earlier container.
        containers[name] = container
    }
}
