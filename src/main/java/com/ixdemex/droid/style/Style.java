/*
 * A single style value, which AdHolder stores through setStyle.
 */
package com.ixdemex.droid.style;

public enum Style {
    pangu_rewards_video
}
