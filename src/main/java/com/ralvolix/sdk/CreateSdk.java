/*
 * Supplies SdkFactory's default SDK: CreateSDKClass returns a new SdkVirtualClass on every call,
 * never a shared one.
 */
package com.ralvolix.sdk;

import com.ralvolix.sdkbase.sdk.InterfaceCreateSDK;
import com.ralvolix.sdkbase.sdk.SdkVirtualClass;

/**
 * Loaded by name by SdkFactory; creates the base SDK, whose calls only log.
 */
public class CreateSdk implements InterfaceCreateSDK {
    public SdkVirtualClass CreateSDKClass() {
        return new SdkVirtualClass();
    }
}
