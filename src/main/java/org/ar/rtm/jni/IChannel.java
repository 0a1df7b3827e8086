/*
 * Wraps a native channel pointer: each operation passes swigCPtr to a static ARRtmServiceJNI call
 * and returns the native result unchanged.
 */
package org.ar.rtm.jni;

public class IChannel {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IChannel(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IChannel obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * With ownership set, the first call clears the flag and throws before zeroing the pointer, so
   * only a later call zeroes it; without ownership it just zeroes the pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        throw new UnsupportedOperationException("C++ destructor does not have public access");
      }
      swigCPtr = 0;
    }
  }

  public String getId() {
    return ARRtmServiceJNI.nativeGetChannelId(swigCPtr);
  }

  public int getMembers() {
    return ARRtmServiceJNI.nativeGetChannelMembers(swigCPtr);
  }

  public int join() {
    return ARRtmServiceJNI.nativeChannelJoin(swigCPtr);
  }

  public int leave() {
    return ARRtmServiceJNI.nativeChannelLeave(swigCPtr);
  }

  public void release() {
    ARRtmServiceJNI.nativeChannelRelease(swigCPtr);
  }

  public int sendMessage(IMessage msg) {
    // The message goes to native code as its raw pointer; a null msg becomes 0 through getCPtr.
    return ARRtmServiceJNI.nativeChannelSendMessageSWIG0(swigCPtr, IMessage.getCPtr(msg));
  }

  public int sendMessage(IMessage msg, ISendMessageOptions options) {
    // options must be non-null, since both of its flags are read here and passed as two separate
    // native arguments.
    return ARRtmServiceJNI.nativeChannelSendMessageSWIG1(swigCPtr, IMessage.getCPtr(msg), options.enableOfflineMessaging, options.enableHistoricalMessaging);
  }

}
