/*
 * Lets WebHelper read the reward type and amount, and report granted rewards.
 */
package com.ixrenix.txtx;

public interface IWebCallback{
    int GetRewardType();
    String GetRewardNum(int type);
    void OnRewardGet(int type, boolean isPortrait);
}
