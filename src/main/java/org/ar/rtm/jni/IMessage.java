/*
 * Wraps a native message pointer; the getters, setText and release pass swigCPtr to
 * ARRtmServiceJNI. IRtmService.createMessage builds instances without ownership, and the send
 * calls take them back as raw pointers through getCPtr.
 */
package org.ar.rtm.jni;

public class IMessage {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected IMessage(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IMessage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Owned instances throw on the first call and keep their pointer; instances without ownership,
   * such as those from createMessage, only get their pointer zeroed.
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

  public long getMessageId() {
    return ARRtmServiceJNI.nativeMessageGetId(swigCPtr);
  }

  public MESSAGE_TYPE getMessageType() {
    // The native type code is turned into a constant through MESSAGE_TYPE.swigToEnum.
    return MESSAGE_TYPE.swigToEnum(ARRtmServiceJNI.nativeMessageGetType(swigCPtr));
  }

  public byte[] getRawMessageData() {
    return ARRtmServiceJNI.nativeGetRawMessageData(swigCPtr);
  }

  public int getRawMessageLength() {
    return ARRtmServiceJNI.nativeGetRawMessageLength(swigCPtr);
  }

  public long getServerReceivedTs() {
    return ARRtmServiceJNI.nativeGetServerReceivedTs(swigCPtr);
  }

  public String getText() {
    return ARRtmServiceJNI.nativeMessageGetText(swigCPtr);
  }

  public boolean isOfflineMessage() {
    return ARRtmServiceJNI.nativeIsOfflineMessage(swigCPtr);
  }

  public void release() {
    ARRtmServiceJNI.nativeMessageRelease(swigCPtr);
  }

  public void setText(String text) {
    ARRtmServiceJNI.nativeSetText(swigCPtr, text);
  }

}
