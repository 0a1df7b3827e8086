/*
 * Connects the Java call-invitation API to a native call manager and relays its events to one
 * listener. attach, under the shared lock, stores the client, builds the event handler and obtains
 * the native manager; detach releases it. Each invitation operation first checks the argument's
 * concrete type. Under the lock it then checks that the native side is ready, calls it and maps
 * the returned int to an error enum, and reports through the callback once the lock is released.
 * Before a successful attach or after detach, createLocalInvitation returns null and the
 * operations report NOT_STARTED.
 */
package org.ar.rtm.internal;

import android.util.LruCache;

import java.util.concurrent.atomic.AtomicReference;

import org.ar.rtm.ErrorInfo;
import org.ar.rtm.LocalInvitation;
import org.ar.rtm.RemoteInvitation;
import org.ar.rtm.ResultCallback;
import org.ar.rtm.RtmCallEventListener;
import org.ar.rtm.RtmCallManager;
import org.ar.rtm.jni.INVITATION_API_CALL_ERR_CODE;
import org.ar.rtm.jni.IRtmCallEventHandler;
import org.ar.rtm.jni.IRtmCallManager;
import org.ar.rtm.jni.LOCAL_INVITATION_ERR_CODE;
import org.ar.rtm.jni.REMOTE_INVITATION_ERR_CODE;

/**
 * RTM呼叫管理器
 *
 */
public class RtmCallManagerImpl extends RtmCallManager {
    private IRtmCallManager callManagerNative;
    private CallEventHandlerNative callEventListenerNative;
    private long fNativeHandle;

    /**
     * Zero-length array used only as the monitor shared by attach, detach, createLocalInvitation
     * and the four operations, so no operation reaches the native manager while detach releases
     * it.
     */
    final byte[] lock = new byte[0];
    /**
     * Set true by attach even when the native manager comes back null, so it alone does not mean
     * the manager is usable.
     */
    boolean isNativeAttached = false;

    /**
     * Kept outside the lock so the listener can be swapped at any time; each event reads it once.
     */
    private AtomicReference<RtmCallEventListener> eventListenerAtomic = new AtomicReference<RtmCallEventListener>();

    /**
     * 客户端实例对象。
     */
    private RtmClientImpl rtmClient;

    /**
     * With a null callback the result is dropped, OK gives onSuccess(null), and any other code
     * gives onFailure with the code's value and its enum text.
     */
    private static void handleApiCallResult(INVITATION_API_CALL_ERR_CODE errCode, ResultCallback<Void> completionCallback) {
        if (completionCallback != null) {
            if (errCode == INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_OK) {
                completionCallback.onSuccess(null);
            } else {
                completionCallback.onFailure(new ErrorInfo(errCode.swigValue(), errCode.toString()));
            }
        }
    }

    private boolean nativeNotInitialized() {
        // detach nulls both callManagerNative and rtmClient, so after it this reports true.
        return callManagerNative == null || rtmClient == null || rtmClient.mRtmServiceNative == null;
    }

    /**
     * A value the enum does not list makes swigToEnum throw IllegalArgumentException; it is
     * reported as INVALID_ARGUMENT instead, so the callback still gets a failure rather than the
     * caller getting an exception.
     */
    private static INVITATION_API_CALL_ERR_CODE valueToApiCallErrEnumSafe(int value) {
        try {
            return INVITATION_API_CALL_ERR_CODE.swigToEnum(value);
        } catch (IllegalArgumentException e) {
            return INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_INVALID_ARGUMENT;
        }
    }

    public RtmCallManagerImpl() {
        // Each cache keeps at most 50 entries, evicting the least recently used one when full.
        localInvitationLruCache = new LruCache<Long, LocalInvitationWrapper>(50);
        remoteInvitationLruCache = new LruCache<Long, RemoteInvitationWrapper>(50);
    }

    private LruCache<Long, LocalInvitationWrapper> localInvitationLruCache;  ///<本地邀请cache
    private LruCache<Long, RemoteInvitationWrapper> remoteInvitationLruCache;  ///<远端邀请cache

    /**
     * RTM呼叫事件处理类
     */
    private class CallEventHandlerNative extends IRtmCallEventHandler {
        @Override
        public void onLocalInvitationAccepted(LocalInvitationWrapper invitation, String response) {
            // The listener is copied into a local first, so a concurrent setEventListener(null)
            // between the check and the call cannot cause a null dereference; every handler method
            // repeats this.
            RtmCallEventListener listener = eventListenerAtomic.get();
            // Events with a null invitation or no listener are dropped silently.
            if (invitation != null && listener != null) {
                listener.onLocalInvitationAccepted(invitation, response);
            }
        }

        @Override
        public void onLocalInvitationCanceled(LocalInvitationWrapper invitation) {
            RtmCallEventListener listener = eventListenerAtomic.get();
            if (invitation != null && listener != null) {
                listener.onLocalInvitationCanceled(invitation);
            }
        }

        @Override
        public void onLocalInvitationFailure(LocalInvitationWrapper invitation, int errorCode) {
            RtmCallEventListener listener = eventListenerAtomic.get();
            if (invitation != null && listener != null) {
                // The raw native code goes through LOCAL_INVITATION_ERR_CODE and back, so the
                // listener receives that enum's value.
                listener.onLocalInvitationFailure(invitation, LOCAL_INVITATION_ERR_CODE.swigToEnum(errorCode).swigValue());
            }
        }

        @Override
        public void onLocalInvitationReceivedByPeer(LocalInvitationWrapper invitation) {
            RtmCallEventListener listener = eventListenerAtomic.get();
            if (invitation != null && listener != null) {
                listener.onLocalInvitationReceivedByPeer(invitation);
            }
        }

        @Override
        public void onLocalInvitationRefused(LocalInvitationWrapper invitation, String response) {
            RtmCallEventListener listener = eventListenerAtomic.get();
            if (invitation != null && listener != null) {
                listener.onLocalInvitationRefused(invitation, response);
            }
        }

        @Override
        public void onRemoteInvitationAccepted(RemoteInvitationWrapper invitation) {
            RtmCallEventListener listener = eventListenerAtomic.get();
            if (invitation != null && listener != null) {
                listener.onRemoteInvitationAccepted(invitation);
            }
        }

        @Override
        public void onRemoteInvitationCanceled(RemoteInvitationWrapper invitation) {
            RtmCallEventListener listener = eventListenerAtomic.get();
            if (invitation != null && listener != null) {
                listener.onRemoteInvitationCanceled(invitation);
            }
        }

        @Override
        public void onRemoteInvitationFailure(RemoteInvitationWrapper invitation, int errorCode) {
            RtmCallEventListener listener = eventListenerAtomic.get();
            if (invitation != null && listener != null) {
                // Same round trip as for local failures, through REMOTE_INVITATION_ERR_CODE.
                listener.onRemoteInvitationFailure(invitation, REMOTE_INVITATION_ERR_CODE.swigToEnum(errorCode).swigValue());
            }
        }

        @Override
        public void onRemoteInvitationReceived(RemoteInvitationWrapper invitation) {
            RtmCallEventListener listener = eventListenerAtomic.get();
            // Unlike the other handlers this checks only the listener, so a null invitation is
            // still forwarded.
            if (listener != null) {
                listener.onRemoteInvitationReceived(invitation);
            }
        }

        @Override
        public void onRemoteInvitationRefused(RemoteInvitationWrapper invitation) {
            RtmCallEventListener listener = eventListenerAtomic.get();
            if (invitation != null && listener != null) {
                listener.onRemoteInvitationRefused(invitation);
            }
        }
    }

    /**
     * 添加事件回调监听。
     *
     * @param listener 事件回调
     */
    @Override
    public void setEventListener(RtmCallEventListener listener) {
        // Passing null stops event delivery; the handler methods then skip the listener call.
        eventListenerAtomic.set(listener);
    }

    @Override
    public LocalInvitation createLocalInvitation(String calleeId) {
        synchronized (lock) {
            // Without an attached native manager no invitation is created and the caller gets
            // null, not an exception.
            if (nativeNotInitialized()) {
                return null;
            }

            return LocalInvitationWrapper.create(calleeId);
        }
    }

    /**
     * 发送通话邀请。
     *
     * @param localInvitation     创建的通话邀请。
     * @param completionCallback 回调发送结果。
     */
    @Override
    public void sendLocalInvitation(LocalInvitation localInvitation, ResultCallback<Void> completionCallback) {
        INVITATION_API_CALL_ERR_CODE errCode = null;

        // instanceof is false for null as well as for other LocalInvitation implementations, so
        // both end as INVALID_ARGUMENT without touching native code.
        if (!(localInvitation instanceof LocalInvitationWrapper)) {
            errCode = INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_INVALID_ARGUMENT;
        } else {
            LocalInvitationWrapper localInvitationWrapper = (LocalInvitationWrapper) localInvitation;
            synchronized (lock) {
                if (nativeNotInitialized()) {
                    errCode = INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_NOT_STARTED;
                } else {
                    // The int is the native call's immediate status; later progress of the
                    // invitation arrives through CallEventHandlerNative events.
                    int result = callManagerNative.sendLocalInvitation(localInvitationWrapper);
                    errCode = valueToApiCallErrEnumSafe(result);
                }
            }
        }
        // Runs after the lock is released, so callback code does not hold up attach or detach on
        // other threads.
        handleApiCallResult(errCode, completionCallback);
    }

    /**
     * 取消发送通话邀请。
     *
     * @param localInvitation     要撤销的通话邀请。
     * @param completionCallback 回调撤销结果。
     */
    @Override
    public void cancelLocalInvitation(LocalInvitation localInvitation, ResultCallback<Void> completionCallback) {

        INVITATION_API_CALL_ERR_CODE errCode = null;

        // Same flow as sendLocalInvitation: type check, readiness check and native call under the
        // lock, then the callback.
        if (!(localInvitation instanceof LocalInvitationWrapper)) {
            errCode = INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_INVALID_ARGUMENT;
        } else {
            LocalInvitationWrapper localInvitationWrapper = (LocalInvitationWrapper) localInvitation;
            synchronized (lock) {
                if (nativeNotInitialized()) {
                    errCode = INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_NOT_STARTED;
                } else {
                    int result = callManagerNative.cancelLocalInvitation(localInvitationWrapper);
                    errCode = valueToApiCallErrEnumSafe(result);
                }
            }
        }
        handleApiCallResult(errCode, completionCallback);
    }

    /**
     * 接受通话邀请。
     *
     * @param remoteInvitation    要接受的通话邀请对象。
     * @param completionCallback 接受结果。
     */
    @Override
    public void acceptRemoteInvitation(RemoteInvitation remoteInvitation, ResultCallback<Void> completionCallback) {

        INVITATION_API_CALL_ERR_CODE errCode = null;

        // Only RemoteInvitationWrapper instances, such as those delivered to the listener, can be
        // accepted; anything else, null included, fails with INVALID_ARGUMENT.
        if (!(remoteInvitation instanceof RemoteInvitationWrapper)) {
            errCode = INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_INVALID_ARGUMENT;
        } else {
            RemoteInvitationWrapper remoteInvitationWrapper = (RemoteInvitationWrapper) remoteInvitation;
            synchronized (lock) {
                if (nativeNotInitialized()) {
                    errCode = INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_NOT_STARTED;
                } else {
                    int result = callManagerNative.acceptRemoteInvitation(remoteInvitationWrapper);
                    errCode = valueToApiCallErrEnumSafe(result);
                }
            }
        }
        handleApiCallResult(errCode, completionCallback);
    }

    /**
     * 拒绝通话邀请。
     *
     * @param remoteInvitation    要拒绝的通话邀请对象。
     * @param completionCallback 拒绝结果。
     */
    @Override
    public void refuseRemoteInvitation(RemoteInvitation remoteInvitation, ResultCallback<Void> completionCallback) {

        INVITATION_API_CALL_ERR_CODE errCode = null;

        if (!(remoteInvitation instanceof RemoteInvitationWrapper)) {
            errCode = INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_INVALID_ARGUMENT;
        } else {
            RemoteInvitationWrapper remoteInvitationWrapper = (RemoteInvitationWrapper) remoteInvitation;
            synchronized (lock) {
                if (nativeNotInitialized()) {
                    errCode = INVITATION_API_CALL_ERR_CODE.INVITATION_API_CALL_ERR_NOT_STARTED;
                } else {
                    int result = callManagerNative.refuseRemoteInvitation(remoteInvitationWrapper);
                    errCode = valueToApiCallErrEnumSafe(result);
                }
            }
        }
        handleApiCallResult(errCode, completionCallback);
    }

    /**
     * rtmClient and its mRtmServiceNative must be non-null, since both are dereferenced. Returns
     * false when the native service yields no manager, in which case nativeNotInitialized stays
     * true and operations report NOT_STARTED.
     */
    boolean attach(RtmClientImpl rtmClient) {
        synchronized (lock) {
            this.rtmClient = rtmClient;
            callEventListenerNative = new CallEventHandlerNative();
            // The new handler is passed here and kept in a field while attached, linking native
            // events to this manager's listener.
            callManagerNative = rtmClient.mRtmServiceNative.getRtmCallManager(callEventListenerNative);
            isNativeAttached = true;
            return callManagerNative != null;
        }
    }

    void detach() {
        synchronized (lock) {
            if (callManagerNative != null) {
                // Release happens under the lock, so no operation is mid-call on the native
                // manager; nulling it afterwards makes a second detach skip this step.
                callManagerNative.release();
                callManagerNative = null;
            }

            if (callEventListenerNative != null) {
                callEventListenerNative = null;
            }

            // Clearing the client makes nativeNotInitialized true, so later calls report
            // NOT_STARTED until attach runs again.
            this.rtmClient = null;
            isNativeAttached = false;
        }
    }
}
