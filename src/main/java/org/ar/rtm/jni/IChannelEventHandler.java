/*
 * Channel events with empty default bodies, so a subclass overrides only the ones it needs;
 * nativeCreateChannel takes an instance of it.
 */
package org.ar.rtm.jni;

public abstract class IChannelEventHandler {

  public void onJoinSuccess() {}
  public void onJoinFailure(int errorCode) {}
  public void onLeave(int errorCode) {}
  /**
   * Text, image and file messages arrive through three separate callbacks.
   */
  public void onMessageReceived(String userId, IMessage message) {}
  public void onImageMessageReceived(String userId, IImageMessage message) {}
  public void onFileMessageReceived(String userId, IFileMessage message) {}
  /**
   * Pairs the long id of a sent message with its error code.
   */
  public void onSendMessageResult(long messageId, int errorCode) {}
  public void onMemberJoined(String userId) {}
  public void onMemberLeft(String userId) {}
  /**
   * Members come as an array together with an int error code.
   */
  public void onGetMembers(IChannelMember[] members, int errorCode) {}
  public void onAttributesUpdated(IRtmChannelAttribute[] attributes) {}
  public void onMemberCountUpdated(int memberCount) {}

}
