/*
 * Lets a MessagePayload be sent to Unity by turning it into JSON and forwarding it to the string
 * overload.
 */
package com.dralanix.uniwebview

internal interface UnityMessageSender {

    // Does nothing unless overridden.
    fun sendMessage(name: String, method: UnityMethod, parameters: String) {
    }

    fun sendMessage(name: String, method: UnityMethod, payload: MessagePayload) {
        sendMessage(name, method, payload.toJson())
    }
}
