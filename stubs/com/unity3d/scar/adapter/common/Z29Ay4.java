// Stand-in for the Unity SCAR adapter's error.
package com.unity3d.scar.adapter.common;

import unnamed.AdUnitInfo;

public class Z29Ay4 {

    private final String message;

    public Z29Ay4(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /** The "query info not found" error for that ad unit. */
    public static Z29Ay4 K4Q7pp(AdUnitInfo adUnitInfo) {
        return new Z29Ay4("Query info not found for ad unit " + adUnitInfo.getAdUnitId());
    }
}
