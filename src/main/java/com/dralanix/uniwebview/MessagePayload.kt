/*
 * Packs three strings into one JSON object text, which toString also returns.
 */
package com.dralanix.uniwebview

import org.json.JSONObject

/**
 * Wrap JSON message resent back from native platform to Unity.
 * */
internal class MessagePayload(identifier: String, resultCode: String, data: String) {

    private var identifier: String = ""
    private var resultCode: String = ""
    private var data: String = ""

    init {
        this.identifier = identifier
        this.resultCode = resultCode
        this.data = data
    }

    /**
     * Every value is written as a JSON string, so data that is itself JSON arrives quoted and
     * escaped; key order is not fixed because a HashMap is used.
     */
    fun toJson(): String {
        val map = HashMap<String, String>()
        map["identifier"] = identifier
        map["resultCode"] = resultCode
        map["data"] = data
        return JSONObject(map).toString()
    }

    override fun toString(): String = toJson()
}
