// Stand-in for the Unity SCAR adapter's error listener.
package com.unity3d.scar.adapter.common;

public interface pSUit8 {
    void handleError(Z29Ay4 error);
}
