package io.dcloud.feature.uniapp.ui.component;

import android.content.Context;
import android.view.View;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;

/**
 * Stand-in for the uni-app runtime's component base class, which is not served. The host view is
 * made by initComponentHostView the first time it is asked for.
 */
public abstract class UniComponent<T extends View> {
    private final UniSDKInstance mInstance;
    private T mHost;

    public UniComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        mInstance = instance;
    }

    protected abstract T initComponentHostView(Context context);

    public T getHostView() {
        if (mHost == null) {
            mHost = initComponentHostView(mInstance.getContext());
        }
        return mHost;
    }
}
