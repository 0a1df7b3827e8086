package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

/**
 * Stand-in for the uni-app runtime's module base class, which is not served: the host sets
 * mUniSDKInstance after creating the module.
 */
public class UniModule {
    public UniSDKInstance mUniSDKInstance;
}
