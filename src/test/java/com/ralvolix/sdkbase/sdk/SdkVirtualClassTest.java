/*
 * Tests SdkVirtualClass as SdkFactory creates it for a Robolectric activity, reading what it did
 * from ShadowLog. Messages bound for Unity appear under the UnityPlayer stub's tag, and the base
 * SDK's own calls appear under the SdkVirtualClass tag. The cases cover the factory failing when
 * its implementation class cannot be loaded and messages going out only after an object name is
 * set and until SetNotSendUnity. They also cover the JSON shape and function name of each
 * callback, how GetPayExtra fills a map, and every base call doing nothing but log.
 */
package com.ralvolix.sdkbase.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.KeyEvent;

import com.ralvolix.sdkbase.JavaCallBackFunc;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkVirtualClassTest {
    private Activity activity;
    private SdkVirtualClass sdk;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so the SDK receives a
        // running activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each test gets a new SDK, so an object name set in one test does not carry into another.
        sdk = SdkFactory.getInstance().CreateSdk(activity);
    }

    /**
     * Keeps only the message texts logged under the tag, in logging order, so whole lists can be
     * compared.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Builds the exact line the UnityPlayer stub logs for object Obj and method
     * Java2UnityMessageHandle, with function, data and extData as JSON strings; toUnity("X", "d",
     * "e") gives Obj.Java2UnityMessageHandle: {"function":"X","data":"d","extData":"e"}.
     */
    private static String toUnity(String function, String data, String extData) {
        return "Obj.Java2UnityMessageHandle: {\"function\":\"" + function + "\",\"data\":\"" + data
                + "\",\"extData\":\"" + extData + "\"}";
    }

    @Test
    public void aMissingImplementationFailsWithItsCause() throws Exception {
        // SdkFactory is loaded again in a loader that cannot see com.ralvolix.sdk.CreateSdk, so
        // the factory's lookup of its implementation must fail.
        String name = SdkFactory.class.getName();
        ClassLoader parent = getClass().getClassLoader();
        ClassLoader withoutImplementation = new ClassLoader(parent) {
            @Override
            protected Class<?> loadClass(String n, boolean resolve) throws ClassNotFoundException {
                if (n.equals("com.ralvolix.sdk.CreateSdk")) throw new ClassNotFoundException(n);
                // Every other class comes from the parent, so this copy of SdkFactory shares
                // Activity and the SDK types with the test.
                if (!n.equals(name)) return super.loadClass(n, resolve);
                // Returns the copy defined on an earlier request; defining the same name twice in
                // one loader throws LinkageError.
                Class<?> loaded = findLoadedClass(n);
                if (loaded != null) return loaded;
                // Reads SdkFactory's class file bytes from the parent and defines them here, so
                // this loader resolves the classes SdkFactory refers to, CreateSdk among them.
                try (InputStream in = parent.getResourceAsStream(n.replace('.', '/') + ".class")) {
                    byte[] b = in.readAllBytes();
                    return defineClass(n, b, 0, b.length);
                } catch (IOException e) {
                    throw new ClassNotFoundException(n, e);
                }
            }
        };
        // Reflection is needed because this SdkFactory is a different class from the one the test
        // imports.
        Class<?> factory = withoutImplementation.loadClass(name);
        Object instance = factory.getMethod("getInstance").invoke(null);
        Method create = factory.getMethod("CreateSdk", Activity.class);
        // invoke wraps whatever CreateSdk throws; the ClassNotFoundException is found one cause
        // further down, inside the exception the factory throws.
        InvocationTargetException e = assertThrows(InvocationTargetException.class,
                () -> create.invoke(instance, activity));
        assertTrue(e.getCause().getCause() instanceof ClassNotFoundException);
    }

    @Test
    public void sendsJsonToTheNamedObjectUntilSwitchedOff() {
        // The factory hands the activity it was given to the SDK's mActivity field.
        assertSame(activity, sdk.mActivity);
        // No object name is set yet, so this message must not reach the UnityPlayer log.
        sdk.UnitySendMessage("X", "d");
        assertEquals(List.of(), logs("UnityPlayer"));
        sdk.InitUnityObjectName("Obj");
        // The three-argument form fills extData; this is the only message expected in the log.
        sdk.UnitySendMessage("X", "d", "e");
        // After SetNotSendUnity, Y is dropped even though an object name is set.
        sdk.SetNotSendUnity();
        sdk.UnitySendMessage("Y", "d");
        assertEquals(List.of(toUnity("X", "d", "e")), logs("UnityPlayer"));
    }

    @Test
    public void callbacksReachUnityUnderTheirFunctionNames() {
        sdk.InitUnityObjectName("Obj");
        // Each expected line shows how a callback's arguments map to data and extData; the
        // one-argument callbacks send an empty extData.
        sdk.RegisterCallback("order", "sid");
        sdk.LoginSucessCallback("uid");
        sdk.LoginCallback("token", "x");
        sdk.PayCallBack("info", "x");
        sdk.PayFailCallBack("info");
        sdk.LogoutSuccessCallBack("uid", "x");
        assertEquals(List.of(
                toUnity(JavaCallBackFunc.RegisterCallback, "order", "sid"),
                toUnity(JavaCallBackFunc.LoginSuccess, "uid", ""),
                toUnity(JavaCallBackFunc.LoginCallBack, "token", "x"),
                toUnity(JavaCallBackFunc.PayCallBack, "info", "x"),
                toUnity(JavaCallBackFunc.PayFailCallBack, "info", ""),
                toUnity(JavaCallBackFunc.LogoutSuccessCallBack, "uid", "x")), logs("UnityPlayer"));
    }

    @Test
    public void payExtraKeepsWhatWasReadBeforeAFault() {
        // A mutable map, so the test can show that GetPayExtra leaves the map it is given
        // unchanged.
        Map<String, String> given = new HashMap<>(Map.of("orderNo", "old", "other", "kept"));
        // With a given map, the result starts from a copy of it: the five keys replace or add
        // entries, and other stays.
        assertEquals(Map.of("orderNo", "1", "serverName", "s", "serverId", "2", "userId", "u",
                        "userName", "n", "other", "kept"),
                sdk.GetPayExtra("{\"orderNo\":\"1\",\"serverName\":\"s\",\"serverId\":\"2\","
                        + "\"userId\":\"u\",\"userName\":\"n\"}", given));
        // The given map itself still holds orderNo old, so GetPayExtra wrote only to its copy.
        assertEquals(Map.of("orderNo", "old", "other", "kept"), given);
        // Keys are read in the order orderNo, serverName, serverId, userId, userName; the missing
        // serverId ends the reading, so userId is dropped although present, and the two keys read
        // before the fault are kept.
        assertEquals(Map.of("orderNo", "1", "serverName", "s"),
                sdk.GetPayExtra("{\"orderNo\":\"1\",\"serverName\":\"s\",\"userId\":\"u\"}"));
        // Text that is not JSON gives an empty map rather than an exception.
        assertEquals(Map.of(), sdk.GetPayExtra("not json"));
    }

    @Test
    public void baseCallsAndLifecycleOnlyLog() {
        assertEquals("", sdk.UnityCallFuncRet("ret", "{}"));
        assertFalse(sdk.KeyBackHandle());
        sdk.UnityLogin("{}");
        sdk.UnityConsumeAsync("{}");
        sdk.UnityUserCenter("{}");
        sdk.UnityShare("{}");
        sdk.UnityLogout("{}");
        sdk.UnityPay("{}");
        sdk.UnityLike("{}");
        sdk.UnityInvite("{}");
        sdk.UnityCallFunc("fn", "{}");
        sdk.onDestroy();
        sdk.onPause();
        sdk.onResume();
        sdk.onStop();
        sdk.onStart();
        sdk.onRestart();
        sdk.onActivityResult(1, 2, new Intent());
        sdk.onConfigurationChanged(new Configuration());
        sdk.onWindowFocusChanged(true);
        sdk.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        sdk.onKeyUp(KeyEvent.KEYCODE_BACK, null);
        sdk.onNewIntent(new Intent());
        sdk.onRequestPermissionsResult(1, new String[0], new int[0]);
        // Each call logs one line under the SdkVirtualClass tag, in call order and prefixed
        // IdolGameX:; the two calls that take a name log the name, json: and the value, and the
        // lifecycle calls log only their own name.
        assertEquals(List.of("IdolGameX:ret, json:{}", "IdolGameX:KeyBackHandle",
                "IdolGameX:UnityLogin{}", "IdolGameX:UnityConsumeAsync{}", "IdolGameX:UnityUserCenter{}",
                "IdolGameX:UnityShare{}", "IdolGameX:UnityLogout{}", "IdolGameX:UnityPay{}",
                "IdolGameX:UnityLike{}", "IdolGameX:UnityInvite{}", "IdolGameX:fn, json:{}",
                "IdolGameX:onDestroy", "IdolGameX:onPause", "IdolGameX:onResume", "IdolGameX:onStop",
                "IdolGameX:onStart", "IdolGameX:onRestart", "IdolGameX:onActivityResult",
                "IdolGameX:onConfigurationChanged", "IdolGameX:onWindowFocusChanged",
                "IdolGameX:onKeyDown", "IdolGameX:onKeyUp", "IdolGameX:onNewIntent",
                "IdolGameX:onRequestPermissionsResult"), logs("SdkVirtualClass"));
        // None of these base calls reaches the UnityPlayer log.
        assertEquals(List.of(), logs("UnityPlayer"));
    }
}
