// Stand-in for the Unity SCAR adapter's error listener.
package com.unity3d.scar.adapter.common;

public interface IAdsErrorHandler {
    void handleError(GMAAdsError error);
}
