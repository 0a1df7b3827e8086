/*
 * Wraps a native call manager and passes invitation send, cancel, accept and refuse calls to
 * ARRtmServiceJNI with swigCPtr. Unlike messages, the invitation wrappers go to native code as
 * Java objects, not as pointers, and each call returns the native int result.
 */
package org.ar.rtm.jni;

import org.ar.rtm.internal.LocalInvitationWrapper;
import org.ar.rtm.internal.RemoteInvitationWrapper;

public class IRtmCallManager {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IRtmCallManager(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IRtmCallManager obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public int acceptRemoteInvitation(RemoteInvitationWrapper call) {
    return ARRtmServiceJNI.nativeAcceptRemoteInvitation(swigCPtr, call);
  }

  public int cancelLocalInvitation(LocalInvitationWrapper call) {
    return ARRtmServiceJNI.nativeCancelLocalInvitation(swigCPtr, call);
  }

  /**
   * IRtmService.getRtmCallManager builds instances with ownership set, so the first call on those
   * throws and only a second one zeroes the pointer.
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

  public int refuseRemoteInvitation(RemoteInvitationWrapper call) {
    return ARRtmServiceJNI.nativeRefuseRemoteInvitation(swigCPtr, call);
  }

  public void release() {
    ARRtmServiceJNI.nativeCallManagerRelease(swigCPtr);
  }

  public int sendLocalInvitation(LocalInvitationWrapper call) {
    return ARRtmServiceJNI.nativeSendLocalInvitation(swigCPtr, call);
  }

}
