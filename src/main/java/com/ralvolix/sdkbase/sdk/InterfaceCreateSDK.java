package com.ralvolix.sdkbase.sdk;

/**
 * Implemented by com.ralvolix.sdk.CreateSdk, which SdkFactory loads by name and instantiates.
 */
public interface InterfaceCreateSDK {
    public SdkVirtualClass CreateSDKClass();
}
