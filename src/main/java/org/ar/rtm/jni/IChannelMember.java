/*
 * Holds a native channel-member pointer and reads its channel id and user id through
 * ARRtmServiceJNI; release hands the same pointer to the native release call.
 */
package org.ar.rtm.jni;

public class IChannelMember {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IChannelMember(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IChannelMember obj) {
    // Null maps to 0, so an absent member reaches native code as a zero pointer.
    return (obj == null) ? 0 : obj.swigCPtr;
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

  public String getChannelId() {
    return ARRtmServiceJNI.nativeChannelMemberGetChannelId(swigCPtr);
  }

  public String getUserId() {
    return ARRtmServiceJNI.nativeChannelMemberGetUserId(swigCPtr);
  }

  public void release() {
    ARRtmServiceJNI.nativeChannelMemberRelease(swigCPtr);
  }

}
