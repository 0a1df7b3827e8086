package io.dcloud.feature.uniapp;

import android.content.Context;

/**
 * Stand-in for the uni-app runtime's page instance, which is not served: it carries the context
 * the host gives to every module and component.
 */
public class UniSDKInstance {
    private final Context mContext;

    public UniSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
