/*
 * Holds one shared factory that builds the SDK object. It loads a fixed class name by reflection,
 * casts it to InterfaceCreateSDK, asks it for an SdkVirtualClass and binds that object to the
 * activity before returning it.
 */
package com.ralvolix.sdkbase.sdk;

import android.app.Activity;

/**
 * 创建SdkFactory
 */
public class SdkFactory {
    private static final SdkFactory ourInstance = new SdkFactory();
    public static SdkFactory getInstance(){
        return ourInstance;
    }
    public SdkVirtualClass CreateSdk(Activity activity) {
        SdkVirtualClass sdk_obj = null;
        try {
            Class clazz_create = Class.forName("com.ralvolix.sdk.CreateSdk");
            InterfaceCreateSDK create_obj = (InterfaceCreateSDK) clazz_create.newInstance();
            sdk_obj = create_obj.CreateSDKClass();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        }
        // Running onCreate here sets mActivity before any caller can send, because
        // UnitySendMessage posts through it.
        sdk_obj.onCreate(activity);
        return sdk_obj;
    }
}
