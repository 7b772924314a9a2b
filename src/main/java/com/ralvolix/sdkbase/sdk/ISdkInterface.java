/*
 * Calls the game side makes into a platform SDK. Each Unity method takes a string payload,
 * UnityCallFunc and UnityCallFuncRet route a call by function name, and KeyBackHandle returns a
 * boolean for the back key.
 */
package com.ralvolix.sdkbase.sdk;

public interface ISdkInterface {
    // 需要unity回调处理
    public void UnityLogin(String extra);
    public void UnityConsumeAsync(String extra);
    public void UnityUserCenter(String extra);
    public void UnityShare(String extra);
    public void UnityLogout(String extra);
    public void UnityPay(String extra);
    public void UnityLike(String extra);
    public void UnityInvite(String extra);

    public void UnityCallFunc(String function, String extra);
    public String UnityCallFuncRet(String function, String extra);
    public boolean KeyBackHandle();
}
