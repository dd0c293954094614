package com.dralanix.uniwebview

/**
 * Receivers on the Unity side that messages are sent to.
 */
enum class UnityMethod {
    PageFinished
}
