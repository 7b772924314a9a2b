/*
 * Holds the names sent to Unity as the function field of each callback message; every constant's
 * value is the same as its own name.
 */
package com.ralvolix.sdkbase;

/**
 * Function names that Unity's Java2UnityMessageHandle dispatches on.
 */
public class JavaCallBackFunc {
    public static final String RegisterCallback = "RegisterCallback";
    /**
     * Sent by LoginSucessCallback, which the tests show sending an empty extData.
     */
    public static final String LoginSuccess = "LoginSuccess";
    public static final String LoginCallBack = "LoginCallBack";
    public static final String PayCallBack = "PayCallBack";
    public static final String PayFailCallBack = "PayFailCallBack";
    public static final String LogoutSuccessCallBack = "LogoutSuccessCallBack";
}
