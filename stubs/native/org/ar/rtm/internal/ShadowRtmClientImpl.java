package org.ar.rtm.internal;

import android.content.Context;

import org.ar.rtm.jni.RtmServer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.internal.DoNotInstrument;

/**
 * Stands in for the native RTM client library under Robolectric: starts a client of the shared
 * in-memory RTM service (RtmServer) and keeps the event handler it is given.
 */
@Implements(RtmClientImpl.class)
@DoNotInstrument
public class ShadowRtmClientImpl {
    @Implementation
    protected long nativeInitialize(Context context, String appId, String packageName, Object settings) {
        return RtmServer.newClient(appId, settings);
    }
}
