// Stand-in for the Unity SCAR adapter's error.
package com.unity3d.scar.adapter.common;

import unnamed.AdUnitInfo;

public class GMAAdsError {

    private final String message;

    public GMAAdsError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** The "query info not found" error for that ad unit. */
    public static GMAAdsError QueryNotFoundError(AdUnitInfo adUnitInfo) {
        return new GMAAdsError("Query info not found for ad unit " + adUnitInfo.getAdUnitId());
    }
}
