/*
 * Adapts the public RtmClient API to a native RTM service reached through JNI and SWIG-style
 * wrapper types. An asynchronous request converts its Java arguments to native types and takes a
 * fresh request id. It calls the native service while holding mRtmLock and then mRtmCallbackLock,
 * and on an OK return code parks the caller's callback in a per-operation LruCache keyed by that
 * id. The inner RtmServiceEventHandlerNative receives native result events, removes the callback
 * matching the echoed id under mRtmCallbackLock, and completes it after leaving the lock. A non-OK
 * or missing return code is reported to the callback at once; after release() the native service
 * reference is null, so later requests fail immediately.
 */
package org.ar.rtm.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.ar.rtm.ChannelAttributeOptions;
import org.ar.rtm.ErrorInfo;
import org.ar.rtm.ResultCallback;
import org.ar.rtm.RtmAttribute;
import org.ar.rtm.RtmCallManager;
import org.ar.rtm.RtmChannel;
import org.ar.rtm.RtmChannelAttribute;
import org.ar.rtm.RtmChannelListener;
import org.ar.rtm.RtmChannelMemberCount;
import org.ar.rtm.RtmClient;
import org.ar.rtm.RtmClientListener;
import org.ar.rtm.RtmMessage;
import org.ar.rtm.RtmSdkContext;
import org.ar.rtm.SendMessageOptions;
import org.ar.rtm.jni.ATTRIBUTE_OPERATION_ERR;
import org.ar.rtm.jni.CONNECTION_CHANGE_REASON;
import org.ar.rtm.jni.CONNECTION_STATE;
import org.ar.rtm.jni.GET_CHANNEL_MEMBER_COUNT_ERR;
import org.ar.rtm.jni.IChannelAttributeOptions;
import org.ar.rtm.jni.IMessage;
import org.ar.rtm.jni.IRtmAttribute;
import org.ar.rtm.jni.IRtmChannelAttribute;
import org.ar.rtm.jni.IRtmChannelMemberCount;
import org.ar.rtm.jni.IRtmService;
import org.ar.rtm.jni.IRtmServiceEventHandler;
import org.ar.rtm.jni.ISendMessageOptions;
import org.ar.rtm.jni.LOGIN_ERR_CODE;
import org.ar.rtm.jni.LOGOUT_ERR_CODE;
import org.ar.rtm.jni.MESSAGE_TYPE;
import org.ar.rtm.jni.PEER_MESSAGE_ERR_CODE;
import org.ar.rtm.jni.PEER_SUBSCRIPTION_OPTION;
import org.ar.rtm.jni.PEER_SUBSCRIPTION_STATUS_ERR;
import org.ar.rtm.jni.PeerOnlineStatus;
import org.ar.rtm.jni.QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR;
import org.ar.rtm.jni.QUERY_PEERS_ONLINE_STATUS_ERR;

/**
 * One instance owns one native service handle. Channels and the call manager attach to this
 * client, and logout or release tears them down before the native service itself is touched.
 */
public class RtmClientImpl extends RtmClient {
    static {
        // Loads the JNI library when the class is first initialized, so nativeInitialize and the
        // wrapper classes are bound before any constructor runs; if the library cannot be found,
        // class initialization fails with an UnsatisfiedLinkError.
        System.loadLibrary("ar-rtm-sdk-jni-lib");
    }

    private static boolean sLibLoaded;
    /**
     * Cached call manager. getRtmCallManager hands this instance back only while it is still
     * natively attached and builds a new one otherwise.
     */
    private RtmCallManagerImpl rtmCallManager;
    /**
     * Handle returned by nativeInitialize. It is set once in the constructor, used to build the
     * service wrapper, and never reset, not even by release.
     */
    private long fNativeAppId = 0;
    /**
     * Wrapper for the native service. Null means released. Request methods test it through
     * isNativeReady while holding mRtmLock, and release nulls it under the same lock, so a request
     * cannot see it vanish halfway through a call.
     */
    IRtmService mRtmServiceNative = null;
    private RtmClientListener mClientListener = null;
    /**
     * Outer lock that serializes requests against one another and against createChannel, logout,
     * release and getRtmCallManager. In the code shown it is always taken before mRtmCallbackLock
     * and never while that lock is held, which keeps the two from deadlocking.
     */
    private final byte[] mRtmLock = new byte[0];
    /**
     * Inner lock that guards the callback caches and mLoginCallback. The event handlers take only
     * this lock. A result event that arrives while a request is still between its native call and
     * its cache put therefore waits until the put is done.
     */
    private final byte[] mRtmCallbackLock = new byte[0];
    /**
     * At most one pending login callback. A later login whose native call returns OK overwrites
     * it, even with null. Whichever of onLoginSuccess or onLoginFailure runs first takes it and
     * clears it.
     */
    private ResultCallback<Void> mLoginCallback;
    private ResultCallback<Void> mLogoutCallback;
    /**
     * Makes release run its teardown only once. It becomes true in the constructor only after
     * nativeInitialize has returned.
     */
    private boolean mIsInitialized = false;
    /**
     * Channels created by this client, held weakly. An RtmChannelImpl that is no longer referenced
     * anywhere else can drop out of the set after garbage collection, so the set never keeps a
     * channel alive by itself. Reads and writes happen under mRtmLock.
     */
    private Set<RtmChannelImpl> mWeakRefChannels = Collections.newSetFromMap(new WeakHashMap<RtmChannelImpl, Boolean>());
    /**
     * Pending peer-message callbacks, keyed by native message id. LruCache counts entries here, so
     * when a 501st callback is added while 500 are pending, the least recently used one is evicted
     * and its caller is never completed.
     */
    private final LruCache<Long, ResultCallback<Void>> mSendPeerMessageCallbacks = new LruCache<>(500);
    /**
     * The caches below map a request id to the callback of one pending request type and hold up to
     * 100 entries each, with the same least-recently-used eviction. A request registers its
     * callback only after its native call returns OK.
     */
    private final LruCache<Long, ResultCallback<Map<String, Boolean>>> mQueryOnlineStatusCallbacks = new LruCache<>(100);
    /**
     * Shared by subscribePeersOnlineStatus and unsubscribePeersOnlineStatus; both kinds of
     * callback are completed by onSubscriptionRequestResult.
     */
    private final LruCache<Long, ResultCallback<Void>> mSubscribePeersOnlineStatusCallbacks = new LruCache<>(100);
    private final LruCache<Long, ResultCallback<List<RtmChannelMemberCount>>> mGetChannelMemberCountCallbacks = new LruCache<>(100);
    private final LruCache<Long, ResultCallback<Void>> mSetLocalUserAttrCallbacks = new LruCache<>(100);
    private final LruCache<Long, ResultCallback<Void>> mAddOrUpdateLocalUserAttrCallbacks = new LruCache<>(100);
    private final LruCache<Long, ResultCallback<Void>> mDeleteLocalUserAttrCallbacks = new LruCache<>(100);
    private final LruCache<Long, ResultCallback<Void>> mClearLocalUserAttrCallbacks = new LruCache<>(100);
    /**
     * Shared by getUserAttributes and getUserAttributesByKeys; onGetUserAttributesResult completes
     * both.
     */
    private final LruCache<Long, ResultCallback<List<RtmAttribute>>> mGetUserAttrCallbacks = new LruCache<>(100);
    private final LruCache<Long, ResultCallback<Void>> mSetChannelAttrCallbacks = new LruCache<>(100);
    private final LruCache<Long, ResultCallback<Void>> mAddOrUpdateChannelAttrCallbacks = new LruCache<>(100);
    private final LruCache<Long, ResultCallback<Void>> mDeleteChannelAttrCallbacks = new LruCache<>(100);
    private final LruCache<Long, ResultCallback<Void>> mClearChannelAttrCallbacks = new LruCache<>(100);
    /**
     * Shared by getChannelAttributes and getChannelAttributesByKeys; onGetChannelAttributesResult
     * completes both.
     */
    private final LruCache<Long, ResultCallback<List<RtmChannelAttribute>>> mGetChannelAttrCallbacks = new LruCache<>(100);
    private final LruCache<Long, ResultCallback<Set<String>>> mQueryPeersBySubscriptionOptionCallbacks = new LruCache<>(100);
    /**
     * Request ids start from the wall-clock time in milliseconds and rise by one per request.
     */
    private final AtomicLong mLastRequestId = new AtomicLong(System.currentTimeMillis());
    /**
     * Application context, kept for the permission checks that setLogFile makes.
     */
    private Context context;


    /**
     * The listener is stored before nativeInitialize runs, so the event handler passed to native
     * code can forward events through mClientListener from the moment native setup starts.
     */
    public RtmClientImpl(Context context, String appId, RtmClientListener listener) throws IllegalArgumentException {
        mClientListener = listener;
        this.context = context;
        context.getExternalFilesDir(context.getPackageName());
        // Native setup receives a fresh event handler as its settings object. The returned handle
        // is both stored and used to build the service wrapper on the next line.
        fNativeAppId = nativeInitialize(context, appId, context.getPackageName(), new RtmServiceEventHandlerNative());
        mIsInitialized = true;

        // isNativeReady becomes true only once this assignment is made, so no request can reach
        // native code before construction completes.
        mRtmServiceNative = new IRtmService(fNativeAppId, true);

    }

    /**
     * Copies each key and value into a new native attribute, keeping the list order. Callers
     * reject null and empty lists first, so the array always has at least one element. For
     * example, [(a,1),(b,2)] becomes a two-element array with key a at index 0.
     */
    private IRtmAttribute[] convertAttrListToInternal(List<RtmAttribute> apiAttrs) {
        IRtmAttribute[] outAttrs = new IRtmAttribute[apiAttrs.size()];
        for (int i = 0; i < apiAttrs.size(); ++i) {
            RtmAttribute tempAttr = apiAttrs.get(i);
            IRtmAttribute tempInAttr = new IRtmAttribute();
            tempInAttr.setKey(tempAttr.getKey());
            tempInAttr.setValue(tempAttr.getValue());
            outAttrs[i] = tempInAttr;
        }
        return outAttrs;
    }

    /**
     * Same copy as for user attributes. Only key and value go to native code; the last-update
     * fields of RtmChannelAttribute are left out because the request side does not set them.
     */
    private IRtmChannelAttribute[] convertChannelAttrListToInternal(List<RtmChannelAttribute> apiAttrs) {
        IRtmChannelAttribute[] outAttrs = new IRtmChannelAttribute[apiAttrs.size()];
        for (int i = 0; i < apiAttrs.size(); ++i) {
            RtmChannelAttribute tempAttr = apiAttrs.get(i);
            IRtmChannelAttribute tempInAttr = new IRtmChannelAttribute();
            tempInAttr.setKey(tempAttr.getKey());
            tempInAttr.setValue(tempAttr.getValue());
            outAttrs[i] = tempInAttr;
        }
        return outAttrs;
    }

    /**
     * Carries only the flag that controls notification of channel members. The options argument is
     * dereferenced directly.
     */
    private IChannelAttributeOptions convertChannelAttrOptToInternal(ChannelAttributeOptions opt) {
        IChannelAttributeOptions outAttrOpt = new IChannelAttributeOptions();
        outAttrOpt.setEnableNotificationToChannelMembers(opt.getEnableNotificationToChannelMembers());
        return outAttrOpt;
    }

    /**
     * True until release sets the wrapper to null. Callers check it under mRtmLock wherever the
     * answer decides whether a native call is made.
     */
    private boolean isNativeReady() {
        return (mRtmServiceNative != null);
    }

    /**
     * Reports synchronous failures only. OK returns silently, because the callback is then parked
     * in a cache and completed later by an event. A null code, which a request leaves when native
     * code was never called, becomes ATTRIBUTE_OPERATION_ERR_FAILURE. A null callback means
     * nothing is reported.
     */
    private void processAttrApiError(ATTRIBUTE_OPERATION_ERR errTemp, ResultCallback<?> callback) {
        if (errTemp == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK)
            return;

        if (callback != null) {
            ATTRIBUTE_OPERATION_ERR err = errTemp != null? errTemp : ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_FAILURE;
            callback.onFailure(new ErrorInfo(err.swigValue(), err.toString()));
        }
    }

    /**
     * Common completion path for the eight attribute write results. A code with no enum constant
     * returns before the cache is touched. Otherwise the callback is removed under the lock, so a
     * second event with the same id finds nothing and fires nothing. The callback then runs
     * outside the lock, with success for OK and an ErrorInfo built from the enum for any other
     * code.
     */
    private void processAttrResultCallbackSimple(long requestId, int err, LruCache<Long, ResultCallback<Void>> cache) {
        if (ATTRIBUTE_OPERATION_ERR.swigToEnum(err) == null) return;
        ResultCallback<Void> callback = null;
        synchronized (mRtmCallbackLock)
        {
            callback = cache.remove(requestId);
        }

        if (callback != null) {
            if (ATTRIBUTE_OPERATION_ERR.swigToEnum(err) == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK) {
                callback.onSuccess(null);
            }
            else {
                callback.onFailure(new ErrorInfo(ATTRIBUTE_OPERATION_ERR.swigToEnum(err).swigValue(), ATTRIBUTE_OPERATION_ERR.swigToEnum(err).toString()));
            }
        }
    }

    /**
     * Same rules as processAttrApiError, applied to member-count codes, with
     * GET_CHANNEL_MEMBER_COUNT_ERR_FAILURE used when the code is null.
     */
    private void processGetChannelMemberCountApiError(GET_CHANNEL_MEMBER_COUNT_ERR errTemp, ResultCallback<?> callback) {
        if (errTemp == GET_CHANNEL_MEMBER_COUNT_ERR.GET_CHANNEL_MEMBER_COUNT_ERR_OK)
            return;

        if (callback != null) {
            GET_CHANNEL_MEMBER_COUNT_ERR err = errTemp != null? errTemp : GET_CHANNEL_MEMBER_COUNT_ERR.GET_CHANNEL_MEMBER_COUNT_ERR_FAILURE;
            callback.onFailure(new ErrorInfo(err.swigValue(), err.toString()));
        }
    }

    /**
     * A null or empty list fails at once with INVALID_ARGUMENT and no native call. Otherwise the
     * conversion runs outside the locks, and only the native call and the cache put run inside
     * them.
     */
    @Override
    public void addOrUpdateChannelAttributes(
            String channelId,
            List<RtmChannelAttribute> attributes,
            ChannelAttributeOptions options,
            ResultCallback<Void> callback) {
        ATTRIBUTE_OPERATION_ERR err = null;
        if (attributes == null || attributes.isEmpty()) {
            err = ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT;
        } else {
            IRtmChannelAttribute[] inAttributes = convertChannelAttrListToInternal(attributes);
            IChannelAttributeOptions attrOpt = convertChannelAttrOptToInternal(options);
            // Each request gets its own id, even within one millisecond. The native layer echoes it
            // back in the result event, where it selects the callback from the cache.
            long requestId = mLastRequestId.incrementAndGet();
            synchronized (mRtmLock) {
                if (isNativeReady()) {
                    synchronized (mRtmCallbackLock) {
                        err = RtmSdkContext.swigValueToEnumSafe(mRtmServiceNative.addOrUpdateChannelAttributes(
                                channelId, inAttributes, attrOpt, requestId), ATTRIBUTE_OPERATION_ERR.class);
                        // The callback is parked only after native code accepts the request.
                        // Holding mRtmCallbackLock from the call until this put keeps the result
                        // handler from looking up the id before it is stored.
                        if (err == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK && callback != null) {
                            mAddOrUpdateChannelAttrCallbacks.put(requestId, callback);
                        }
                    }

                }
            }
        }
        // Runs after both locks are released, so a failure callback never runs while this client's
        // locks are held.
        processAttrApiError(err, callback);
    }

    /**
     * Same flow as addOrUpdateChannelAttributes, minus channel id and options. Success is
     * delivered by onAddOrUpdateLocalUserAttributesResult through
     * mAddOrUpdateLocalUserAttrCallbacks.
     */
    @Override
    public void addOrUpdateLocalUserAttributes(
            List<RtmAttribute> attributes,
            ResultCallback<Void> callback) {
        ATTRIBUTE_OPERATION_ERR err = null;
        if (attributes == null || attributes.isEmpty()) {
            err = ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT;
        } else {
            IRtmAttribute[] inAttributes = convertAttrListToInternal(attributes);
            long requestId = mLastRequestId.incrementAndGet();
            synchronized (mRtmLock) {
                if (isNativeReady()) {
                    synchronized (mRtmCallbackLock) {
                        err = RtmSdkContext.swigValueToEnumSafe(mRtmServiceNative.addOrUpdateLocalUserAttributes(
                                inAttributes, requestId), ATTRIBUTE_OPERATION_ERR.class);
                        if (err == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK && callback != null) {
                            mAddOrUpdateLocalUserAttrCallbacks.put(requestId, callback);
                        }
                    }

                }
            }
        }
        processAttrApiError(err, callback);
    }

    /**
     * There is nothing to validate here. The only immediate failures are a released client, which
     * leaves err null and is reported as FAILURE, and a non-OK native code.
     */
    @Override
    public void clearChannelAttributes(
            String channelId,
            ChannelAttributeOptions options,
            ResultCallback<Void> callback) {
        ATTRIBUTE_OPERATION_ERR err = null;
        IChannelAttributeOptions attrOpt = convertChannelAttrOptToInternal(options);
        long requestId = mLastRequestId.incrementAndGet();
        synchronized (mRtmLock) {
            if (isNativeReady()) {
                synchronized (mRtmCallbackLock) {
                    err = RtmSdkContext.swigValueToEnumSafe(mRtmServiceNative.clearChannelAttributes(
                            channelId, attrOpt, requestId), ATTRIBUTE_OPERATION_ERR.class);
                    if (err == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK && callback != null) {
                        mClearChannelAttrCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        processAttrApiError(err, callback);
    }

    /**
     * Clears every attribute of the local user. Its only input is the request id, and
     * onClearLocalUserAttributesResult completes it.
     */
    @Override
    public void clearLocalUserAttributes(ResultCallback<Void> callback) {
        ATTRIBUTE_OPERATION_ERR err = null;
        long requestId = mLastRequestId.incrementAndGet();
        synchronized (mRtmLock) {
            if (isNativeReady()) {
                synchronized (mRtmCallbackLock) {
                    err = RtmSdkContext.swigValueToEnumSafe(mRtmServiceNative.clearLocalUserAttributes(
                            requestId), ATTRIBUTE_OPERATION_ERR.class);
                    if (err == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK && callback != null) {
                        mClearLocalUserAttrCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        processAttrApiError(err, callback);
    }

    /**
     * Returns the tracked channel with the same id when its native side is still ready, so two
     * calls with one id share one object. A match whose native side is gone is dropped and
     * replaced by a new channel.
     */
    @Override
    public RtmChannel createChannel(String channelId, RtmChannelListener listener) throws RuntimeException {
        synchronized (mRtmLock) {
            RtmChannelImpl pendingScavengeChannel = null;
            for (RtmChannelImpl channelTemp : mWeakRefChannels
                    ) {
                if (channelTemp.getId().equals(channelId)) {
                    if (channelTemp.isChannelNativeReady()) {
                        return channelTemp;
                    } else {
                        // At most one stale entry is removed. The loop stops at the first channel
                        // whose id matches.
                        pendingScavengeChannel = channelTemp;
                        break;
                    }
                }
            }
            if (pendingScavengeChannel != null) {
                mWeakRefChannels.remove(pendingScavengeChannel);
            }
            RtmChannelImpl channelImpl = new RtmChannelImpl(channelId, listener);
            // This test and attach both run under mRtmLock, so release cannot null the service
            // between them.
            if (!isNativeReady())
                throw new RuntimeException("RtmClient instance is released!");
            if (!channelImpl.attach(this))
                throw new RuntimeException("not allowed to create the channel or size over limit!");
            // Only channels that attached successfully are tracked, so logout and release act on
            // these alone.
            mWeakRefChannels.add(channelImpl);
            return channelImpl;
        }
    }

    /**
     * A message with empty text. Its content must be set before sending.
     */
    @Override
    public RtmMessage createMessage() {
        return new RtmMessageImpl("");
    }

    /**
     * The keys are passed to native code as an array in list order, duplicates included. A null or
     * empty list fails with INVALID_ARGUMENT before any id is taken.
     */
    @Override
    public void deleteChannelAttributesByKeys(
            String channelId,
            List<String> attributeKeys,
            ChannelAttributeOptions options,
            ResultCallback<Void> callback) {
        ATTRIBUTE_OPERATION_ERR err = null;
        if (attributeKeys == null || attributeKeys.isEmpty()) {
            err = ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT;
        } else {
            IChannelAttributeOptions attrOpt = convertChannelAttrOptToInternal(options);
            long requestId = mLastRequestId.incrementAndGet();
            synchronized (mRtmLock) {
                if (isNativeReady()) {
                    synchronized (mRtmCallbackLock) {
                        err = RtmSdkContext.swigValueToEnumSafe(mRtmServiceNative.deleteChannelAttributesByKeys(
                                channelId, attributeKeys.toArray(new String[0]),
                                attrOpt, requestId), ATTRIBUTE_OPERATION_ERR.class);
                        if (err == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK && callback != null) {
                            mDeleteChannelAttrCallbacks.put(requestId, callback);
                        }
                    }
                }
            }
        }
        processAttrApiError(err, callback);
    }

    /**
     * Key list handling matches deleteChannelAttributesByKeys. onDeleteLocalUserAttributesResult
     * completes the callback through mDeleteLocalUserAttrCallbacks.
     */
    @Override
    public void deleteLocalUserAttributesByKeys(
            List<String> attributeKeys,
            ResultCallback<Void> callback) {
        ATTRIBUTE_OPERATION_ERR err = null;
        if (attributeKeys == null || attributeKeys.isEmpty()) {
            err = ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT;
        } else {
            long requestId = mLastRequestId.incrementAndGet();
            synchronized (mRtmLock) {
                if (isNativeReady()) {
                    synchronized (mRtmCallbackLock) {
                        err = RtmSdkContext.swigValueToEnumSafe(mRtmServiceNative.deleteLocalUserAttributesByKeys(
                                attributeKeys.toArray(new String[0]), requestId), ATTRIBUTE_OPERATION_ERR.class);
                        if (err == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK && callback != null) {
                            mDeleteLocalUserAttrCallbacks.put(requestId, callback);
                        }
                    }
                }
            }
        }
        processAttrApiError(err, callback);
    }

    /**
     * Asks for every attribute of the channel. The result list is built later by
     * onGetChannelAttributesResult from the native array.
     */
    @Override
    public void getChannelAttributes(
            String channelId,
            ResultCallback<List<RtmChannelAttribute>> callback) {
        ATTRIBUTE_OPERATION_ERR err = null;
        long requestId = mLastRequestId.incrementAndGet();
        synchronized (mRtmLock) {
            if (isNativeReady()) {
                synchronized (mRtmCallbackLock) {
                    err = RtmSdkContext.swigValueToEnumSafe(mRtmServiceNative.getChannelAttributes(
                            channelId, requestId), ATTRIBUTE_OPERATION_ERR.class);
                    if (err == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK && callback != null) {
                        mGetChannelAttrCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        processAttrApiError(err, callback);
    }

    /**
     * A null or empty key list fails at once. Otherwise the keys go to native code in list order,
     * and the callback shares mGetChannelAttrCallbacks with getChannelAttributes.
     */
    @Override
    public void getChannelAttributesByKeys(
            String channelId,
            List<String> attributeKeys,
            ResultCallback<List<RtmChannelAttribute>> callback) {
        ATTRIBUTE_OPERATION_ERR err = null;
        if (attributeKeys == null || attributeKeys.isEmpty()) {
            err = ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT;
        } else {
            long requestId = mLastRequestId.incrementAndGet();
            synchronized (mRtmLock) {
                if (isNativeReady()) {
                    synchronized (mRtmCallbackLock) {
                        err = RtmSdkContext.swigValueToEnumSafe(mRtmServiceNative.getChannelAttributesByKeys(
                                channelId, attributeKeys.toArray(new String[0]), requestId), ATTRIBUTE_OPERATION_ERR.class);
                        if (err == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK && callback != null) {
                            mGetChannelAttrCallbacks.put(requestId, callback);
                        }
                    }
                }
            }
        }
        processAttrApiError(err, callback);
    }

    /**
     * Takes several channel ids in one request. A null or empty list fails with
     * GET_CHANNEL_MEMBER_COUNT_ERR_INVALID_ARGUMENT, and the counts arrive through
     * onGetChannelMemberCountResult.
     */
    @Override
    public void getChannelMemberCount(
            List<String> channelIds,
            ResultCallback<List<RtmChannelMemberCount>> callback) {
        GET_CHANNEL_MEMBER_COUNT_ERR err = null;
        if (channelIds == null || channelIds.isEmpty()) {
            err = GET_CHANNEL_MEMBER_COUNT_ERR.GET_CHANNEL_MEMBER_COUNT_ERR_INVALID_ARGUMENT;
        } else {
            long requestId = mLastRequestId.incrementAndGet();
            synchronized (mRtmLock) {
                if (isNativeReady()) {
                    synchronized (mRtmCallbackLock) {
                        err = RtmSdkContext.swigValueToEnumSafe(mRtmServiceNative.getChannelMemberCount(
                                channelIds.toArray(new String[0]), requestId), GET_CHANNEL_MEMBER_COUNT_ERR.class);
                        if (err == GET_CHANNEL_MEMBER_COUNT_ERR.GET_CHANNEL_MEMBER_COUNT_ERR_OK && callback != null) {
                            mGetChannelMemberCountCallbacks.put(requestId, callback);
                        }
                    }
                }
            }
        }
        processGetChannelMemberCountApiError(err, callback);
    }

    /**
     * Attachment is checked under the manager's own lock while mRtmLock is held, which is the same
     * nesting release uses. When the cached manager is detached or missing, a new one is built and
     * stored, and it is returned only if the client is live and attach succeeds; otherwise the
     * result is null.
     */
    @Override
    public RtmCallManager getRtmCallManager() {
        synchronized (mRtmLock) {
            if (rtmCallManager != null) {
                synchronized (rtmCallManager.lock) {
                    if (rtmCallManager.isNativeAttached) {
                        return rtmCallManager;
                    }
                }
            }
            rtmCallManager = new RtmCallManagerImpl();
            if (isNativeReady() && rtmCallManager.attach(this)) {
                return rtmCallManager;
            }
            return null;
        }
    }

    /**
     * Reads the attributes of any user id, passed through as given. The list arrives through
     * onGetUserAttributesResult.
     */
    @Override
    public void getUserAttributes(
            String userId,
            ResultCallback<List<RtmAttribute>> callback) {
        ATTRIBUTE_OPERATION_ERR err = null;
        long requestId = mLastRequestId.incrementAndGet();
        synchronized (mRtmLock) {
            if (isNativeReady()) {
                synchronized (mRtmCallbackLock) {
                    err = RtmSdkContext.swigValueToEnumSafe(mRtmServiceNative.getUserAttributes(
                            userId, requestId), ATTRIBUTE_OPERATION_ERR.class);
                    if (err == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK && callback != null) {
                        mGetUserAttrCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        processAttrApiError(err, callback);
    }

    /**
     * Same as getUserAttributes but limited to the given keys, with an empty or null key list
     * rejected before any native call.
     */
    @Override
    public void getUserAttributesByKeys(
            String userId,
            List<String> attributeKeys,
            ResultCallback<List<RtmAttribute>> callback) {
        ATTRIBUTE_OPERATION_ERR err = null;
        if (attributeKeys == null || attributeKeys.isEmpty()) {
            err = ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT;
        } else {
            long requestId = mLastRequestId.incrementAndGet();
            synchronized (mRtmLock) {
                if (isNativeReady()) {
                    synchronized (mRtmCallbackLock) {
                        err = RtmSdkContext.swigValueToEnumSafe(mRtmServiceNative.getUserAttributesByKeys(
                                userId, attributeKeys.toArray(new String[0]), requestId), ATTRIBUTE_OPERATION_ERR.class);
                        if (err == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK
                                && callback != null) {
                            mGetUserAttrCallbacks.put(requestId, callback);
                        }
                    }
                }
            }
        }
        processAttrApiError(err, callback);
    }


    /**
     * Exposes the handle from nativeInitialize; it keeps its value after release.
     */
    public long getfNativeAppId() {
        return fNativeAppId;
    }

    /**
     * A null token is sent as an empty string. Login takes no request id: completion goes through
     * the single mLoginCallback slot, not a cache.
     */
    @Override
    public void login(String rtmToken, String userId, ResultCallback<Void> callback) {
        LOGIN_ERR_CODE err = null;
        synchronized (mRtmLock) {
            if (isNativeReady()) {
                synchronized (mRtmCallbackLock) {
                    err = RtmSdkContext.swigValueToEnumSafe(mRtmServiceNative.login(rtmToken == null? "" : rtmToken, userId),
                            LOGIN_ERR_CODE.class);
                    // The callback is stored whenever native code accepts the login, even a null
                    // one, which clears any callback left by an earlier login.
                    if (err == LOGIN_ERR_CODE.LOGIN_ERR_OK) {
                        mLoginCallback = callback;
                    }
                }

            }
        }
        if (err == LOGIN_ERR_CODE.LOGIN_ERR_OK)
            return;

        if (callback != null)
        {
            // A null code means the client was released and native code was never called; it is
            // reported as LOGIN_ERR_UNKNOWN.
            err = err != null? err : LOGIN_ERR_CODE.LOGIN_ERR_UNKNOWN;
            callback.onFailure(new ErrorInfo(err.swigValue(), err.toString()));
        }
    }

    /**
     * Every tracked channel is left and detached before the native logout, and the set is emptied
     * even when the client is already released. Success is reported straight from the native
     * return code and does not wait for an event.
     */
    @Override
    public void logout(ResultCallback<Void> callback) {
        LOGOUT_ERR_CODE err = null;
        synchronized (mRtmLock) {

            for (RtmChannelImpl channelTemp : mWeakRefChannels) {
                if (channelTemp != null)
                {
                    channelTemp.leave(null);
                    channelTemp.detach();
                }
            }
            mWeakRefChannels.clear();
            if (isNativeReady()) {
                synchronized (mRtmCallbackLock) {
                    err = RtmSdkContext.swigValueToEnumSafe(mRtmServiceNative.logout(),
                            LOGOUT_ERR_CODE.class);
                    if (err == LOGOUT_ERR_CODE.LOGOUT_ERR_OK && callback != null) {
                        // Called while both locks are held, unlike the other success paths, which
                        // run from event handlers outside the locks.
                        callback.onSuccess(null);
                    }
                }
            }
        }
        if (err == LOGOUT_ERR_CODE.LOGOUT_ERR_OK)
            return;

        if (callback != null)
        {
            // A null code, from a released client, is reported as LOGOUT_ERR_REJECTED.
            err = err != null? err : LOGOUT_ERR_CODE.LOGOUT_ERR_REJECTED;
            callback.onFailure(new ErrorInfo(err.swigValue(), err.toString()));
        }
    }

    /**
     * Unlike the attribute requests, this method and the peer-status methods draw the request id
     * inside both locks. The result comes back through onQueryPeersBySubscriptionOptionResult.
     */
    @Override
    public void queryPeersBySubscriptionOption(
            Integer option,
            ResultCallback<Set<String>> callback) {
        // only the online status option (0) is supported
        if (option.intValue() == 0) {
            QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR err = null;
            // Option 0 maps to the online-status subscription option, the only native option used
            // here.
            PEER_SUBSCRIPTION_OPTION realOption = PEER_SUBSCRIPTION_OPTION.PEER_SUBSCRIPTION_OPTION_ONLINE_STATUS;
            synchronized (mRtmLock) {
                if (isNativeReady()) {
                    synchronized (mRtmCallbackLock) {
                        long requestId = mLastRequestId.incrementAndGet();
                        err = RtmSdkContext.swigValueToEnumSafe(mRtmServiceNative.queryPeersBySubscriptionOption(
                                realOption, requestId), QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.class);
                        if (err == QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR_OK
                                && callback != null) {
                            mQueryPeersBySubscriptionOptionCallbacks.put(requestId, callback);
                        }
                    }
                }
            }
            if (err == QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR_OK)
                return;

            if (callback != null)
            {
                err = err != null? err : QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR_FAILURE;
                callback.onFailure(new ErrorInfo(err.swigValue(), err.toString()));
            }
        }
    }

    /**
     * A null or empty set is still forwarded, as a zero-length array with count 0. Otherwise the
     * array follows the set's iteration order.
     */
    @Override
    public void queryPeersOnlineStatus(
            Set<String> peerIds,
            ResultCallback<Map<String, Boolean>> callback) {
        QUERY_PEERS_ONLINE_STATUS_ERR err = null;
        synchronized (mRtmLock) {
            if (isNativeReady()) {
                synchronized (mRtmCallbackLock) {
                    String[] peerIdsArray = new String[0];
                    if (peerIds != null && !peerIds.isEmpty()) peerIdsArray = peerIds.toArray(peerIdsArray);
                    long requestId = mLastRequestId.incrementAndGet();
                    err = RtmSdkContext.swigValueToEnumSafe(mRtmServiceNative.queryPeersOnlineStatus(
                            peerIdsArray, peerIdsArray.length, requestId), QUERY_PEERS_ONLINE_STATUS_ERR.class);
                    if (err == QUERY_PEERS_ONLINE_STATUS_ERR.QUERY_PEERS_ONLINE_STATUS_ERR_OK && callback != null) {
                        mQueryOnlineStatusCallbacks.put(requestId, callback);
                    }
                }
            }

        }
        if (err == QUERY_PEERS_ONLINE_STATUS_ERR.QUERY_PEERS_ONLINE_STATUS_ERR_OK)
            return;

        if (callback != null)
        {
            err = err != null? err : QUERY_PEERS_ONLINE_STATUS_ERR.QUERY_PEERS_ONLINE_STATUS_ERR_FAILURE;
            callback.onFailure(new ErrorInfo(err.swigValue(), err.toString()));
        }
    }

    /**
     * Runs its teardown once. It detaches the call manager, releases every tracked channel, and
     * only then releases the native service they were attached to. Setting the wrapper to null
     * makes isNativeReady false, so later requests fail at once and the setter methods return -1.
     */
    @Override
    public void release() {
        synchronized (mRtmLock) {
            if (mIsInitialized) {
                mIsInitialized = false;
                if (rtmCallManager != null) {
                    synchronized (rtmCallManager.lock) {
                        if (rtmCallManager.isNativeAttached) rtmCallManager.detach();
                    }
                }

                for (RtmChannelImpl channelTemp : mWeakRefChannels) {
                    if (channelTemp != null)
                        channelTemp.release();
                }
                if (mRtmServiceNative != null) {
                    mRtmServiceNative.release();
                    mRtmServiceNative = null;
                }
            }
        }
    }

    /**
     * Sends with no options, which selects the native send overload that takes no options object.
     */
    @Override
    public void sendMessageToPeer(String peerId, RtmMessage message, ResultCallback<Void> callback) {
        sendMessageToPeer(peerId, message, null, callback);
    }

    /**
     * Replaces the channel's attributes. Validation and conversion follow
     * addOrUpdateChannelAttributes, and onSetChannelAttributesResult completes the request.
     */
    @Override
    public void setChannelAttributes(
            String channelId,
            List<RtmChannelAttribute> attributes,
            ChannelAttributeOptions options,
            ResultCallback<Void> callback
    ) {
        ATTRIBUTE_OPERATION_ERR err = null;
        if (attributes == null || attributes.isEmpty()) {
            err = ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT;
        } else {
            IRtmChannelAttribute[] inAttributes = convertChannelAttrListToInternal(attributes);
            IChannelAttributeOptions attrOpt = convertChannelAttrOptToInternal(options);
            long requestId = mLastRequestId.incrementAndGet();
            synchronized (mRtmLock) {
                if (isNativeReady()) {
                    synchronized (mRtmCallbackLock) {
                        err = RtmSdkContext.swigValueToEnumSafe(mRtmServiceNative.setChannelAttributes(
                                channelId, inAttributes, attrOpt, requestId),
                                ATTRIBUTE_OPERATION_ERR.class);
                        if (err == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK && callback != null) {
                            mSetChannelAttrCallbacks.put(requestId, callback);
                        }
                    }

                }
            }
        }
        processAttrApiError(err, callback);
    }

    /**
     * Replaces the local user's attributes. A null or empty list fails at once; otherwise
     * onSetLocalUserAttributesResult completes the request through mSetLocalUserAttrCallbacks.
     */
    @Override
    public void setLocalUserAttributes(
            List<RtmAttribute> attributes,
            ResultCallback<Void> callback) {
        ATTRIBUTE_OPERATION_ERR err = null;
        if (attributes == null || attributes.isEmpty()) {
            err = ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT;
        } else {
            IRtmAttribute[] inAttributes = convertAttrListToInternal(attributes);
            long requestId = mLastRequestId.incrementAndGet();
            synchronized (mRtmLock) {
                if (isNativeReady()) {
                    synchronized (mRtmCallbackLock) {
                        err = RtmSdkContext.swigValueToEnumSafe(mRtmServiceNative.setLocalUserAttributes(
                                inAttributes, requestId), ATTRIBUTE_OPERATION_ERR.class);
                        if (err == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK && callback != null) {
                            mSetLocalUserAttrCallbacks.put(requestId, callback);
                        }
                    }

                }
            }
        }
        processAttrApiError(err, callback);
    }

    @Override
    public int setLogFile(String filePath) {
        if (this.context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && this.context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return -1;
        }
        // Only a path naming an existing directory reaches native code. An empty path, a missing
        // path or a regular file each return -1 before the native call.
        if(TextUtils.isEmpty(filePath)){
            return  -1;
        }
        File file = new File(filePath);
        if(!file.exists()){
            return  -1;
        }
        if(file.isFile()){
            return -1;
        }
       return isNativeReady() ? mRtmServiceNative.setLogFile(filePath) : -1;
    }

    /**
     * The size is passed through unchecked. -1 means the client is released; any other value is
     * the native result.
     */
    @Override
    public int setLogFileSize(int byteSize) {
        return isNativeReady() ? mRtmServiceNative.setLogFileSize(byteSize) : -1;
    }

    /**
     * The filter value is passed through unchecked; -1 after release.
     */
    @Override
    public int setLogFilter(int filter) {
        return isNativeReady() ? mRtmServiceNative.setLogFilter(filter) : -1;
    }

    /**
     * The parameter string is passed through as given; -1 after release.
     */
    @Override
    public int setParameters(String parameters) {
        return isNativeReady() ? mRtmServiceNative.setParameters(parameters) : -1;
    }

    /**
     * Peer ids are handled as in queryPeersOnlineStatus. The accepted request is completed by
     * onSubscriptionRequestResult.
     */
    @Override
    public void subscribePeersOnlineStatus(
            Set<String> peerIds,
            ResultCallback<Void> callback) {
        PEER_SUBSCRIPTION_STATUS_ERR err = null;
        synchronized (mRtmLock) {
            if (isNativeReady()) {
                synchronized (mRtmCallbackLock) {
                    String[] peerIdsArray = new String[0];
                    if (peerIds != null && !peerIds.isEmpty()) peerIdsArray = peerIds.toArray(peerIdsArray);
                    long requestId = mLastRequestId.incrementAndGet();
                    err = RtmSdkContext.swigValueToEnumSafe(mRtmServiceNative.subscribePeersOnlineStatus(
                            peerIdsArray, peerIdsArray.length, requestId), PEER_SUBSCRIPTION_STATUS_ERR.class);
                    if (err == PEER_SUBSCRIPTION_STATUS_ERR.PEER_SUBSCRIPTION_STATUS_ERR_OK && callback != null) {
                        mSubscribePeersOnlineStatusCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        if (err == PEER_SUBSCRIPTION_STATUS_ERR.PEER_SUBSCRIPTION_STATUS_ERR_OK)
            return;

        if (callback != null)
        {
            err = err != null? err : PEER_SUBSCRIPTION_STATUS_ERR.PEER_SUBSCRIPTION_STATUS_ERR_FAILURE;
            callback.onFailure(new ErrorInfo(err.swigValue(), err.toString()));
        }
    }

    /**
     * Mirrors subscribePeersOnlineStatus with the native unsubscribe call, and parks its callback
     * in the same cache, so onSubscriptionRequestResult completes it.
     */
    @Override
    public void unsubscribePeersOnlineStatus(
            Set<String> peerIds,
            ResultCallback<Void> callback) {
        PEER_SUBSCRIPTION_STATUS_ERR err = null;
        synchronized (mRtmLock) {
            if (isNativeReady()) {
                synchronized (mRtmCallbackLock) {
                    String[] peerIdsArray = new String[0];
                    if (peerIds != null && !peerIds.isEmpty()) peerIdsArray = peerIds.toArray(peerIdsArray);
                    long requestId = mLastRequestId.incrementAndGet();
                    err = RtmSdkContext.swigValueToEnumSafe(mRtmServiceNative.unsubscribePeersOnlineStatus(
                            peerIdsArray, peerIdsArray.length, requestId), PEER_SUBSCRIPTION_STATUS_ERR.class);
                    if (err == PEER_SUBSCRIPTION_STATUS_ERR.PEER_SUBSCRIPTION_STATUS_ERR_OK && callback != null) {
                        mSubscribePeersOnlineStatusCallbacks.put(requestId, callback);
                    }
                }
            }
        }
        if (err == PEER_SUBSCRIPTION_STATUS_ERR.PEER_SUBSCRIPTION_STATUS_ERR_OK)
            return;

        if (callback != null)
        {
            err = err != null? err : PEER_SUBSCRIPTION_STATUS_ERR.PEER_SUBSCRIPTION_STATUS_ERR_FAILURE;
            callback.onFailure(new ErrorInfo(err.swigValue(), err.toString()));
        }
    }

    /**
     * A text message with the given content, created without touching native code.
     */
    @Override
    public RtmMessage createMessage(String text) {
        return new RtmMessageImpl(text);
    }

    /**
     * A null peer id or message skips all native work and leaves err null, which is reported below
     * as a generic failure.
     */
    @Override
    public void sendMessageToPeer(
            String peerId,
            RtmMessage message,
            SendMessageOptions options,
            ResultCallback<Void> callback) {
        PEER_MESSAGE_ERR_CODE err = null;
        if (peerId != null && message != null) {
            synchronized (mRtmLock) {
                // The send and the cache put share mRtmCallbackLock, which the result event takes
                // before its lookup.
                synchronized (mRtmCallbackLock) {
                    IMessage messageNative = null;
                    // only text messages (type 1) are sent natively
                    if (message.getMessageType() == 1 && isNativeReady()) {
                        messageNative = mRtmServiceNative.createMessage(message.getText());
                    }

                    // A message that is not text, or one sent after release, has no native message, so
                    // it falls through to the failure path.
                    if (messageNative != null) {
                        messageNative.setText(message.getText());

                        int code;
                        if (options == null) {
                            code = mRtmServiceNative.sendMessageToPeer(peerId, messageNative);
                        } else {
                            // Only the offline and historical messaging flags are carried into the
                            // native options.
                            ISendMessageOptions optionsNative = new ISendMessageOptions(
                                    options.enableOfflineMessaging, options.enableHistoricalMessaging);
                            code = mRtmServiceNative.sendMessageToPeer(peerId, messageNative, optionsNative);
                        }
                        err = RtmSdkContext.swigValueToEnumSafe(code, PEER_MESSAGE_ERR_CODE.class);
                        if (err == PEER_MESSAGE_ERR_CODE.PEER_MESSAGE_ERR_OK && callback != null) {
                            // Peer message callbacks are keyed by the native message id, not by a
                            // request id. onSendMessageResult receives that id as its requestId.
                            long messageId = messageNative.getMessageId();
                            mSendPeerMessageCallbacks.put(messageId, callback);
                        }
                        // Native code is finished with the message by this point. The message id
                        // must be read above, before this release, and the release happens on both
                        // the OK and the error return path.
                        messageNative.release();
                    }
                }
            }
        }
        if (err == PEER_MESSAGE_ERR_CODE.PEER_MESSAGE_ERR_OK)
            return;

        if (callback != null)
        {
            // A null error, for bad arguments, a non-text message or a released client, is reported
            // as a generic failure.
            err = err != null? err : PEER_MESSAGE_ERR_CODE.PEER_MESSAGE_ERR_FAILURE;
            callback.onFailure(new ErrorInfo(err.swigValue(), err.toString()));
        }
    }

    /**
     * Implemented in the library loaded by the static block. It receives the event handler as its
     * settings argument and returns the handle that the service wrapper uses.
     */
    public native long nativeInitialize(Context context, String appId, String packageName, Object settings);

    /**
     * A non-static inner class, so it reads the outer client's caches, locks and listener
     * directly. Most result handlers take the pending callback under mRtmCallbackLock and invoke
     * it only after leaving the lock.
     */
    private class RtmServiceEventHandlerNative extends IRtmServiceEventHandler {
        public RtmServiceEventHandlerNative() {
        }

        /**
         * The callback is taken and cleared together, so only one of the two login events can
         * deliver it, and only once.
         */
        @Override
        public void onLoginSuccess() {
            ResultCallback<Void> callback = null;
            synchronized (mRtmCallbackLock) {
                if (mLoginCallback != null) {
                    callback = mLoginCallback;
                    mLoginCallback = null;
                }
            }
            if (callback != null) {
                callback.onSuccess(null);
            }
        }

        /**
         * The error is rebuilt from the LOGIN_ERR_CODE constant that matches the native code.
         */
        @Override
        public void onLoginFailure(int errCode) {
            ResultCallback<Void> callback = null;
            synchronized (mRtmCallbackLock) {
                if (mLoginCallback != null) {
                    callback = mLoginCallback;
                    mLoginCallback = null;
                }
            }
            if (callback != null) {
                callback.onFailure(new ErrorInfo(LOGIN_ERR_CODE.swigToEnum(errCode).swigValue(),
                        LOGIN_ERR_CODE.swigToEnum(errCode).toString()));
            }
        }

        /**
         * Has no body; logout already completed its callback from the native return code.
         */
        @Override
        public void onLogout(int errCode) {

        }

        /**
         * Events whose state or reason has no enum constant are dropped. The listener receives the
         * raw integers, not the enum values.
         */
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            if (CONNECTION_STATE.swigToEnum(state) == null
                    || CONNECTION_CHANGE_REASON.swigToEnum(reason) == null)
                return;
            if (mClientListener != null) {
                mClientListener.onConnectionStateChanged(state, reason);
            }
        }

        @Override
        public void onTokenExpired() {

        }

        /**
         * Here requestId carries the native message id that sendMessageToPeer used as its cache
         * key. Codes with no enum constant are ignored before the cache is touched.
         */
        @Override
        public void onSendMessageResult(long requestId, int err) {
            if (PEER_MESSAGE_ERR_CODE.swigToEnum(err) == null)
                return;
            ResultCallback<Void> callback = null;
            synchronized (mRtmCallbackLock) {
                callback = mSendPeerMessageCallbacks.remove(requestId);
            }
            if (callback != null) {
                if (PEER_MESSAGE_ERR_CODE.swigToEnum(err) == PEER_MESSAGE_ERR_CODE.PEER_MESSAGE_ERR_OK) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(new ErrorInfo(PEER_MESSAGE_ERR_CODE.swigToEnum(err).swigValue(),
                            PEER_MESSAGE_ERR_CODE.swigToEnum(err).toString()));
                }
            }
        }

        /**
         * Events with a null or empty sender or a null message are dropped, and so are messages of
         * undefined type.
         */
        @Override
        public void onMessageReceivedFromPeer(String userId, IMessage message) {
            if (userId == null || userId.isEmpty() || message == null)
                return;
            if (mClientListener != null) {
                RtmMessageImpl notifyMessage = null;
                if (message.getMessageType() != MESSAGE_TYPE.MESSAGE_TYPE_UNDEFINED) {
                    if (message.getMessageType() == MESSAGE_TYPE.MESSAGE_TYPE_TEXT) {
                        // Text messages keep the server receive time and the offline flag.
                        notifyMessage = new RtmMessageImpl(message.getText(),
                                message.getServerReceivedTs(), message.isOfflineMessage());
                    } else if (message.getMessageType() == MESSAGE_TYPE.MESSAGE_TYPE_RAW) {
                        // Raw messages carry their byte data together with any text.
                        notifyMessage = new RtmMessageImpl(message.getRawMessageData(),
                                message.getText(), message.getServerReceivedTs(),
                                message.isOfflineMessage());
                    }
                    mClientListener.onMessageReceived(notifyMessage, userId);
                }
            }
        }

        @Override
        public void onPeersOnlineStatusChanged(PeerOnlineStatus[] peersStatus, int peerCount) {
            // peerCount only decides whether the handler runs; the whole array is walked. If a
            // peer id appears twice, the later state overwrites the earlier one in the map.
            if (peersStatus != null && peerCount > 0 && mClientListener != null) {
                Map<String, Integer> peersNewStatus = new HashMap<>();
                for (PeerOnlineStatus peerTemp : peersStatus
                ) {
                    peersNewStatus.put(peerTemp.peerId, peerTemp.onlineState);
                }
                mClientListener.onPeersOnlineStatusChanged(peersNewStatus);
            }
        }

        @Override
        public void onSubscriptionRequestResult(long requestId, int err) {
            if (PEER_SUBSCRIPTION_STATUS_ERR.swigToEnum(err) == null)
                return;
            ResultCallback<Void> callback = null;
            synchronized (mRtmCallbackLock) {
                callback = mSubscribePeersOnlineStatusCallbacks.remove(requestId);
            }
            if (callback != null) {
                if (PEER_SUBSCRIPTION_STATUS_ERR.swigToEnum(err) == PEER_SUBSCRIPTION_STATUS_ERR.PEER_SUBSCRIPTION_STATUS_ERR_OK) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(new ErrorInfo(PEER_SUBSCRIPTION_STATUS_ERR.swigToEnum(err).swigValue(),
                            PEER_SUBSCRIPTION_STATUS_ERR.swigToEnum(err).toString()));
                }
            }
        }

        /**
         * There is no error code in this event, so a found callback always gets onSuccess.
         * LinkedHashMap keeps the native array order, peerCount only sizes the map, and a null
         * array yields an empty map.
         */
        @Override
        public void onQueryPeersOnlineStatusResult(PeerOnlineStatus[] peersStatus, int peerCount, long requestId) {
            ResultCallback<Map<String, Boolean>> callback = null;
            synchronized (mRtmCallbackLock) {
                callback = mQueryOnlineStatusCallbacks.remove(requestId);
            }
            if (callback != null) {
                Map<String, Boolean> peersOnlineStatus = new LinkedHashMap<>(peerCount);
                if (peersStatus != null) {
                    for (PeerOnlineStatus statusTemp : peersStatus) {
                        peersOnlineStatus.put(statusTemp.peerId, statusTemp.isOnline);
                    }
                }
                callback.onSuccess(peersOnlineStatus);
            }
        }

        /**
         * errCode is compared with the numeric value of the OK constant. On success, each native
         * entry becomes an RtmChannelMemberCount in array order.
         */
        @Override
        public void onGetChannelMemberCountResult(
                IRtmChannelMemberCount[] channelMemberCounts,
                int channelMemberCountSize,
                int errCode, long requestId) {
            ResultCallback<List<RtmChannelMemberCount>> callback = null;
            synchronized (mRtmCallbackLock) {
                callback = mGetChannelMemberCountCallbacks.remove(requestId);
            }
            if (callback != null) {
                if (errCode == GET_CHANNEL_MEMBER_COUNT_ERR.GET_CHANNEL_MEMBER_COUNT_ERR_OK.swigValue()) {
                    List<RtmChannelMemberCount> memberCountListTemp = new ArrayList<>();
                    for (int i = 0; i < channelMemberCounts.length; ++i) {
                        IRtmChannelMemberCount tempNativeCount = channelMemberCounts[i];
                        memberCountListTemp.add(new RtmChannelMemberCount(
                                tempNativeCount.channelId, tempNativeCount.count
                        ));
                    }
                    callback.onSuccess(memberCountListTemp);
                } else {
                    callback.onFailure(new ErrorInfo(GET_CHANNEL_MEMBER_COUNT_ERR.swigToEnum(errCode).swigValue(),
                            GET_CHANNEL_MEMBER_COUNT_ERR.swigToEnum(errCode).toString()));
                }
            }
        }

        /**
         * Each of the eight attribute write results goes to processAttrResultCallbackSimple with
         * the cache that its request used.
         */
        @Override
        public void onSetChannelAttributesResult(long requestId, int err) {
            processAttrResultCallbackSimple(requestId, err, mSetChannelAttrCallbacks);
        }

        @Override
        public void onSetLocalUserAttributesResult(long requestId, int err) {
            Log.d("====", requestId + "---" + err);
            processAttrResultCallbackSimple(requestId, err, mSetLocalUserAttrCallbacks);
        }

        @Override
        public void onAddOrUpdateChannelAttributesResult(
                long requestId, int err) {
            processAttrResultCallbackSimple(requestId, err, mAddOrUpdateChannelAttrCallbacks);
        }

        @Override
        public void onAddOrUpdateLocalUserAttributesResult(long requestId, int err) {
            processAttrResultCallbackSimple(requestId, err, mAddOrUpdateLocalUserAttrCallbacks);
        }

        @Override
        public void onDeleteChannelAttributesResult(long requestId, int err) {
            processAttrResultCallbackSimple(requestId, err, mDeleteChannelAttrCallbacks);
        }

        @Override
        public void onDeleteLocalUserAttributesResult(long requestId, int err) {
            processAttrResultCallbackSimple(requestId, err, mDeleteLocalUserAttrCallbacks);
        }

        @Override
        public void onClearChannelAttributesResult(long requestId, int err) {
            processAttrResultCallbackSimple(requestId, err, mClearChannelAttrCallbacks);
        }

        @Override
        public void onClearLocalUserAttributesResult(long requestId, int err) {
            processAttrResultCallbackSimple(requestId, err, mClearLocalUserAttrCallbacks);
        }

        /**
         * Codes with no enum constant are ignored. On OK every native attribute is copied, with
         * its key, value, last updating user and last update time, into a list that keeps the
         * array order.
         */
        @Override
        public void onGetChannelAttributesResult(
                IRtmChannelAttribute[] attributes,
                int attributeCount,
                int err,
                long requestId) {
            if (ATTRIBUTE_OPERATION_ERR.swigToEnum(err) == null) return;
            ResultCallback<List<RtmChannelAttribute>> callback = null;
            synchronized (mRtmCallbackLock) {
                callback = mGetChannelAttrCallbacks.remove(requestId);
            }

            if (callback != null) {
                if (ATTRIBUTE_OPERATION_ERR.swigToEnum(err)
                        == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK) {
                    List<RtmChannelAttribute> attrList = new ArrayList<>();
                    for (int i = 0; i < attributes.length; ++i) {
                        IRtmChannelAttribute iChannelAttributeTemp = attributes[i];
                        attrList.add(new RtmChannelAttribute(
                                iChannelAttributeTemp.getKey(),
                                iChannelAttributeTemp.getValue(),
                                iChannelAttributeTemp.getLastUpdateUserId(),
                                iChannelAttributeTemp.getLastUpdateTs()));
                    }
                    callback.onSuccess(attrList);
                } else {
                    callback.onFailure(new ErrorInfo(ATTRIBUTE_OPERATION_ERR.swigToEnum(err).swigValue(),
                            ATTRIBUTE_OPERATION_ERR.swigToEnum(err).toString()));
                }
            }
        }

        /**
         * Shares the unknown-code and OK handling of onGetChannelAttributesResult. Only key and
         * value are copied into each RtmAttribute.
         */
        @Override
        public void onGetUserAttributesResult(
                IRtmAttribute[] attributes,
                String userId,
                long requestId,
                int attributeCount,
                int err) {
            if (ATTRIBUTE_OPERATION_ERR.swigToEnum(err) == null) return;
            ResultCallback<List<RtmAttribute>> callback = null;
            synchronized (mRtmCallbackLock) {
                callback = mGetUserAttrCallbacks.remove(requestId);
            }
            if (callback != null) {
                if (ATTRIBUTE_OPERATION_ERR.swigToEnum(err)
                        == ATTRIBUTE_OPERATION_ERR.ATTRIBUTE_OPERATION_ERR_OK) {
                    List<RtmAttribute> attrList = new ArrayList<>();
                    for (int i = 0; i < attributes.length; ++i) {
                        IRtmAttribute iUserAttributeTemp = attributes[i];
                        attrList.add(new RtmAttribute(
                                iUserAttributeTemp.getKey(),
                                iUserAttributeTemp.getValue()));
                    }
                    callback.onSuccess(attrList);
                } else {
                    callback.onFailure(new ErrorInfo(ATTRIBUTE_OPERATION_ERR.swigToEnum(err).swigValue(),
                            ATTRIBUTE_OPERATION_ERR.swigToEnum(err).toString()));
                }
            }
        }

        /**
         * Peer ids are gathered into a HashSet, which drops duplicates and does not keep native
         * order; peerIdCount only sizes the set.
         */
        @Override
        public void onQueryPeersBySubscriptionOptionResult(
                long requestId,
                String[] peerIds,
                int peerIdCount,
                int err) {
            if (QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.swigToEnum(err) == null) return;
            ResultCallback<Set<String>> callback = null;
            synchronized (mRtmCallbackLock) {
                callback = mQueryPeersBySubscriptionOptionCallbacks.remove(requestId);
            }

            if (callback != null) {
                if (QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.swigToEnum(err)
                        == QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR_OK) {
                    Set<String> peerIdSetTemp = new HashSet<>(peerIdCount);
                    for (String peerIdTemp : peerIds) {
                        peerIdSetTemp.add(peerIdTemp);
                    }
                    callback.onSuccess(peerIdSetTemp);
                } else {
                    callback.onFailure(
                            new ErrorInfo(
                                    QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.swigToEnum(err).swigValue(),
                                    QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.swigToEnum(err).toString()
                            )
                    );
                }
            }
        }
    }
}
