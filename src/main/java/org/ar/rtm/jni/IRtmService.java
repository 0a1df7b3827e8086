/*
 * Root wrapper around a native service pointer: nearly every method passes swigCPtr and its
 * arguments to a static ARRtmServiceJNI call and returns the native int result. The factory
 * methods wrap a returned pointer in IChannel, IMessage or IRtmCallManager, and return null when
 * native code gives 0. The attribute, member-count and peer-status calls take a caller-chosen
 * requestId and pass it through unchanged.
 */
package org.ar.rtm.jni;

public class IRtmService {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Public, unlike the other wrappers' constructors, so code outside the package can wrap a native
   * pointer it already has.
   */
  public IRtmService(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IRtmService obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The attribute array and the options go to native code as Java objects, not as pointers.
   */
  public int addOrUpdateChannelAttributes(String channelId, IRtmChannelAttribute[] attributes, IChannelAttributeOptions options, long requestId) {
    return ARRtmServiceJNI.nativeAddOrUpdateChannelAttributes(swigCPtr, channelId, attributes, options, requestId);
  }

  public int addOrUpdateLocalUserAttributes(IRtmAttribute[] attributes, long requestId) {
    return ARRtmServiceJNI.nativeAddOrUpdateLocalUserAttributes(swigCPtr, attributes, requestId);
  }

  public int clearChannelAttributes(String channelId, IChannelAttributeOptions options, long requestId) {
    return ARRtmServiceJNI.nativeClearChannelAttributes(swigCPtr, channelId, options, requestId);
  }

  public int clearLocalUserAttributes(long requestId) {
    return ARRtmServiceJNI.nativeClearLocalUserAttributes(swigCPtr, requestId);
  }

  public IChannel createChannel(String channelId, IChannelEventHandler handler) {
    long cPtr = ARRtmServiceJNI.nativeCreateChannel(swigCPtr, channelId, handler);
    // Wrapped with ownership set, so the first IChannel.delete on the result throws.
    return (cPtr == 0) ? null : new IChannel(cPtr, true);
  }

  public IMessage createMessage(String text) {
    long cPtr = ARRtmServiceJNI.nativeCreateMessageSWIG1(swigCPtr, text);
    // Wrapped without ownership, so delete on the result only zeroes its pointer; compare
    // createChannel.
    return (cPtr == 0) ? null : new IMessage(cPtr, false);
  }

  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public int deleteChannelAttributesByKeys(String channelId, String[] keys, IChannelAttributeOptions options, long requestId) {
    return ARRtmServiceJNI.nativeDeleteChannelAttributesByKeys(swigCPtr, channelId, keys, options, requestId);
  }

  public int deleteLocalUserAttributesByKeys(String[] keys, long requestId) {
    return ARRtmServiceJNI.nativeDeleteLocalUserAttributesByKeys(swigCPtr, keys, requestId);
  }

  public int getChannelAttributes(String channelId, long requestId) {
    return ARRtmServiceJNI.nativeGetChannelAttributes(swigCPtr, channelId, requestId);
  }

  public int getChannelAttributesByKeys(String channelId, String[] keys, long requestId) {
    return ARRtmServiceJNI.nativeGetChannelAttributesByKeys(swigCPtr, channelId, keys, requestId);
  }

  /**
   * Several channel ids go in one call, all tied to the same requestId.
   */
  public int getChannelMemberCount(String[] channelIds, long requestId) {
    return ARRtmServiceJNI.nativeGetChannelMemberCount(swigCPtr, channelIds, requestId);
  }

  public IRtmCallManager getRtmCallManager(IRtmCallEventHandler handler) {
    long cPtr = ARRtmServiceJNI.nativeGetRtmCallManager(swigCPtr, handler);
    // As in createChannel, a zero pointer becomes null and a nonzero one is marked as owned.
    return (cPtr == 0) ? null : new IRtmCallManager(cPtr, true);
  }

  public int getUserAttributes(String userId, long requestId) {
    return ARRtmServiceJNI.nativeGetUserAttributes(swigCPtr, userId, requestId);
  }

  public int getUserAttributesByKeys(String userId, String[] keys, long requestId) {
    return ARRtmServiceJNI.nativeGetUserAttributesByKeys(swigCPtr, userId, keys, requestId);
  }

  public int login(String token, String userId) {
    return ARRtmServiceJNI.nativeLogin(swigCPtr, token, userId);
  }

  public int logout() {
    return ARRtmServiceJNI.nativeLogout(swigCPtr);
  }

  public int queryPeersBySubscriptionOption(PEER_SUBSCRIPTION_OPTION option, long requestId) {
    // The option is reduced to its swigValue int; a null option throws NullPointerException before
    // any native call is made.
    return ARRtmServiceJNI.nativeQueryPeersBySubscriptionOption(swigCPtr, option.swigValue(), requestId);
  }

  /**
   * The count is passed as its own argument, separate from the array.
   */
  public int queryPeersOnlineStatus(String[] peerIds, int peerCount, long requestId) {
    return ARRtmServiceJNI.nativeQueryPeersOnlineStatus(swigCPtr, peerIds, peerCount, requestId);
  }

  public void release() {
    ARRtmServiceJNI.nativeRelease(swigCPtr);
  }

  public int sendMessageToPeer(String peerId, IMessage msg) {
    // The message goes to native code as its raw pointer; a null msg becomes 0.
    return ARRtmServiceJNI.nativeSendMessageToPeerSWIG0(swigCPtr, peerId, IMessage.getCPtr(msg));
  }

  public int setChannelAttributes(String channelId, IRtmChannelAttribute[] attributes, IChannelAttributeOptions options, long requestId) {
    return ARRtmServiceJNI.nativeSetChannelAttributes(swigCPtr, channelId, attributes, options, requestId);
  }

  public int setLocalUserAttributes(IRtmAttribute[] attributes, long requestId) {
    return ARRtmServiceJNI.nativeSetLocalUserAttributes(swigCPtr, attributes, requestId);
  }

  public int setLogFile(String filePath) {
    return ARRtmServiceJNI.nativeSetLogFile(swigCPtr, filePath);
  }

  public int setLogFileSize(int fileSizeInKBytes) {
    return ARRtmServiceJNI.nativeSetLogFileSize(swigCPtr, fileSizeInKBytes);
  }

  public int setLogFilter(int filter) {
    return ARRtmServiceJNI.nativeSetLogFilter(swigCPtr, filter);
  }

  public int setParameters(String parameters) {
    return ARRtmServiceJNI.nativeSetParameters(swigCPtr, parameters);
  }

  public int subscribePeersOnlineStatus(String[] peerIds, int peerCount, long requestId) {
    return ARRtmServiceJNI.nativeSubscribePeersOnlineStatus(swigCPtr, peerIds, peerCount, requestId);
  }

  public int unsubscribePeersOnlineStatus(String[] peerIds, int peerCount, long requestId) {
    return ARRtmServiceJNI.nativeUnsubscribePeersOnlineStatus(swigCPtr, peerIds, peerCount, requestId);
  }

  public int sendMessageToPeer(String peerId, IMessage msg, ISendMessageOptions options)
  {
    // Same as the two-argument form, but options must be non-null, since its offline and
    // historical flags are read here and passed as two boolean arguments.
    return ARRtmServiceJNI.nativeSendMessageToPeerSWIG1(swigCPtr, peerId, IMessage.getCPtr(msg), options.enableOfflineMessaging, options.enableHistoricalMessaging);
  }

}
