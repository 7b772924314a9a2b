/*
 * Drives the SDK under Robolectric as the game would. It creates the SDK through SdkFactory for a
 * started activity and names the Unity object. It then issues login, pay, a query, the back key
 * and lifecycle calls, and runs StaticUtils' carrier, country and APK-install helpers. Nothing is
 * asserted: results appear only as printed lines and in the Android log.
 */
package com.ralvolix.sdkbase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralvolix.sdkbase.comm.StaticUtils;
import com.ralvolix.sdkbase.sdk.SdkFactory;
import com.ralvolix.sdkbase.sdk.SdkVirtualClass;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the Unity game's part and prints Android's log, the Unity stand-in's lines
 * among it. Run with: mvn test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {
    @Test
    public void playTheGamesPart() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before any SDK call, so every Log line, the UnityPlayer stub's included, is echoed
        // to standard output.
        ShadowLog.stream = System.out;
        SdkVirtualClass sdk = SdkFactory.getInstance().CreateSdk(activity);
        // Until an object name is set, UnitySendMessage sends nothing, as SdkVirtualClassTest
        // shows, so this must come before the other calls.
        sdk.InitUnityObjectName("SdkObject");
        // Carries all five keys GetPayExtra reads, so none is missing and cuts its reading short.
        String extra = "{\"orderNo\":\"A1\",\"serverName\":\"S1\",\"serverId\":\"1\","
                + "\"userId\":\"u1\",\"userName\":\"Player\"}";
        sdk.UnityLogin(extra);
        sdk.UnityPay(extra);
        System.out.println("UnityCallFuncRet: \"" + sdk.UnityCallFuncRet("GetChannel", extra) + "\"");
        System.out.println("KeyBackHandle: " + sdk.KeyBackHandle());
        sdk.onPause();
        sdk.onResume();
        sdk.UnitySendMessage("Hello", "from Java");

        StaticUtils utils = new StaticUtils();
        System.out.println("GetCarrierName: " + utils.GetCarrierName(activity));
        System.out.println("getCountryCode: " + utils.getCountryCode(activity));
        File apk = new File(activity.getCacheDir(), "update.apk");
        // The file must exist, because InstallApk starts nothing for a missing one.
        apk.createNewFile();
        StaticUtils.InstallApk(activity, apk.getPath());
        // Robolectric records started activities instead of launching them; this takes the install
        // intent InstallApk issued.
        Intent install = shadowOf(activity).getNextStartedActivity();
        System.out.println("InstallApk started: " + install + " for " + install.getData());
    }
}
