package com.unity3d.player;

import android.util.Log;

/**
 * A stand-in for Unity's engine, for compiling and testing only; it is not Unity's code.
 * It logs each message that would reach Unity.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unlike Unity, nothing reaches a GameObject.
        Log.d("UnityPlayer", gameObject + "." + method + ": " + message);
    }
}
