/*
 * Default SDK object that logs each ISdkInterface call and activity hook, with subclasses
 * overriding what they need. Outgoing messages go through UnitySendMessage, which wraps a function
 * name, data and extra string in JSON. It posts that JSON on the activity's UI thread to the named
 * Unity object's Java2UnityMessageHandle method. onCreate must run first, because posting uses
 * mActivity. Until InitUnityObjectName runs, or after SetNotSendUnity, messages are still built
 * and logged but not delivered. The protected callback helpers fix the function name from
 * JavaCallBackFunc, and GetPayExtra turns a pay JSON payload into a string map.
 */
package com.ralvolix.sdkbase.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;

import com.ralvolix.sdkbase.JavaCallBackFunc;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SdkVirtualClass implements ISdkInterface {

    protected String TAG = "SdkVirtualClass";
    protected Activity mActivity = null;
    /**
     * Name of the Unity object that receives messages; while it is null, UnitySendMessage delivers
     * nothing.
     */
    private String mGameObject = null;
    /**
     * Starts true, and SetNotSendUnity is the only method here that changes it, always to false.
     */
    boolean mSendUnity = true;
    protected boolean isDebug = false;

    public void UnityLogin(String extra) { Log.d(TAG, "IdolGameX:UnityLogin"+extra);}
    public void UnityConsumeAsync(String extra) { Log.d(TAG, "IdolGameX:UnityConsumeAsync"+extra);}
    public void UnityUserCenter(String extra) { Log.d(TAG, "IdolGameX:UnityUserCenter"+extra);}
    public void UnityShare(String extra) { Log.d(TAG, "IdolGameX:UnityShare"+extra);}
    public void UnityLogout(String extra) { Log.d(TAG, "IdolGameX:UnityLogout"+extra);}
    public void UnityPay(String extra) { Log.d(TAG, "IdolGameX:UnityPay"+extra);}
    public void UnityLike(String extra) { Log.d(TAG, "IdolGameX:UnityLike"+extra);}
    public void UnityInvite(String extra) { Log.d(TAG, "IdolGameX:UnityInvite"+extra);}

    public void UnityCallFunc(String function, String extra) { Log.d(TAG, "IdolGameX:"+function+", json:"+extra);}
    /**
     * Returns an empty string, not null, when a subclass does not override it.
     */
    public String UnityCallFuncRet(String function, String extra) { Log.d(TAG, "IdolGameX:"+function+", json:"+extra); return "";}
    public boolean KeyBackHandle(){
        Log.d(TAG, "IdolGameX:KeyBackHandle");
        // Returning false means the base class never claims the back press.
        return false;
    }

    /* 以下为Activity绑定的接口，如有需要请覆写 */
    public void onDestroy() { Log.d(TAG, "IdolGameX:onDestroy");}
    public void onPause() { Log.d(TAG, "IdolGameX:onPause");}
    public void onResume() { Log.d(TAG, "IdolGameX:onResume");}
    public void onStop() { Log.d(TAG, "IdolGameX:onStop");}
    public void onStart() { Log.d(TAG, "IdolGameX:onStart");}
    public void onRestart(){ Log.d(TAG, "IdolGameX:onRestart"); }
    public void onActivityResult(int requestCode, int resultCode, Intent data) { Log.d(TAG, "IdolGameX:onActivityResult");};
    public void onConfigurationChanged(Configuration newConfig){ Log.d(TAG, "IdolGameX:onConfigurationChanged"); }
    public void onWindowFocusChanged(boolean hasFocus){ Log.d(TAG, "IdolGameX:onWindowFocusChanged"); }
    public void onKeyDown(int keyCode, KeyEvent event){ Log.d(TAG, "IdolGameX:onKeyDown"); }
    public void onKeyUp(int keyCode, KeyEvent event){ Log.d(TAG, "IdolGameX:onKeyUp"); }
    public void onNewIntent(Intent intent){ Log.d(TAG, "IdolGameX:onNewIntent"); }
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){ Log.d(TAG, "IdolGameX:onRequestPermissionsResult");};
    /**
     * Subclasses that override this must still set mActivity, since UnitySendMessage calls
     * runOnUiThread on it.
     */
    public void onCreate(Activity activity) {
        mActivity = activity;
    }

    public void InitUnityObjectName(String object_name) {
        mGameObject = object_name;
        Log.d(TAG, "IdolGameX:unityObjName："+mGameObject);
    }

    public void SetDebug(boolean debug) {
        this.isDebug = debug;
    }
    /**
     * 设置不向Unity发消息
     */
    public void SetNotSendUnity() {
        mSendUnity = false;
    }
    public void UnitySendMessage(String function_name, String data_str) {
        // The two-argument form sends an empty extData.
        UnitySendMessage(function_name, data_str, "");
    }
    public void UnitySendMessage(final String function_name, final String data_str, final String extra) {
        // The JSON is built and sent on the UI thread. runOnUiThread runs the body at once when
        // already on that thread, and otherwise queues it.
        mActivity.runOnUiThread(() -> {
            try {
                JSONObject json = new JSONObject();
                json.put("function", function_name);
                json.put("data", data_str);
                // Example: function "Foo", data "bar" and extra "" give
                // {"function":"Foo","data":"bar","extData":""}.
                json.put("extData", extra);
                // Logging happens before the delivery check, so the log also shows messages that
                // never reach Unity.
                Log.d(TAG, "IdolGameX:SendUnity:" + mSendUnity + ":" + json.toString());
                if (mSendUnity && null != mGameObject) {
                    UnityPlayer.UnitySendMessage(mGameObject, "Java2UnityMessageHandle", json.toString());
                }
            } catch (Exception e) {
                // Failures are printed and dropped, so callers never learn that a message was not
                // sent.
                e.printStackTrace();
            }
        });
    }



    /**************************回调函数相关****************************/
    protected void RegisterCallback(String orderNo, String sid) {
        // The order number travels in the data slot and sid in the extData slot.
        UnitySendMessage(JavaCallBackFunc.RegisterCallback, orderNo, sid);
    }

    /**
     * Each one-argument callback forwards an empty extData to its two-argument form.
     */
    protected void LoginSucessCallback(String userUid) { LoginSucessCallback(userUid, ""); }
    protected void LoginSucessCallback(String userUid, String extData) {
        UnitySendMessage(JavaCallBackFunc.LoginSuccess, userUid, extData);
    }

    protected void LoginCallback(String stoken) { LoginCallback(stoken, ""); }
    protected void LoginCallback(String stoken, String extData) {
        UnitySendMessage(JavaCallBackFunc.LoginCallBack, stoken, extData);
    }

    protected void PayCallBack(String orderInfo) { PayCallBack(orderInfo, ""); }
    protected void PayCallBack(String orderInfo, String extData) {
        UnitySendMessage(JavaCallBackFunc.PayCallBack, orderInfo, extData);
    }

    protected void PayFailCallBack(String orderInfo) { PayFailCallBack(orderInfo, ""); }
    protected void PayFailCallBack(String orderInfo, String extData) {
        UnitySendMessage(JavaCallBackFunc.PayFailCallBack, orderInfo, extData);
    }

    protected void LogoutSuccessCallBack(String userUid) { LogoutSuccessCallBack(userUid, ""); }
    protected void LogoutSuccessCallBack(String userUid, String extData) {
        UnitySendMessage(JavaCallBackFunc.LogoutSuccessCallBack, userUid, extData);
    }

    /*************************************************/

    /**
     * 解析Unity层pay的json数据
     */
    protected Map<String, String> GetPayExtra(String extra) {
        return GetPayExtra(extra, new HashMap<>());
    }
    protected Map<String, String> GetPayExtra(String extra, Map<String, String> ext_map) {
        // Copying keeps the caller's map unchanged, and values from the JSON replace any entries
        // with the same keys.
        Map<String, String> payparam = new HashMap<>(ext_map);
        try {
            // getString throws on the first missing key, and the catch keeps whatever was put
            // before it. For example, JSON with orderNo and serverName but no serverId yields the
            // ext_map entries plus those two keys.
            JSONObject json = new JSONObject(extra);
            payparam.put("orderNo", json.getString("orderNo"));
            payparam.put("serverName", json.getString("serverName"));
            payparam.put("serverId", json.getString("serverId"));
            payparam.put("userId", json.getString("userId"));
            payparam.put("userName", json.getString("userName"));
        }catch (Exception e) {
            // Unparsable extra is only logged here, and the returned map then holds just the
            // copied ext_map entries.
            Log.e(TAG, e.toString());
        }
        return payparam;
    }
}
