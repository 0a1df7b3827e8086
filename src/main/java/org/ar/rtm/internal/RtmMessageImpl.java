/*
 * A Java-side channel message that stores either text or raw bytes with an optional description.
 * The server timestamp and offline flag are set only by the receive-side constructors. msgType
 * follows the data: text constructors set 1, and the raw constructors and setRawMessage set 2.
 */
package org.ar.rtm.internal;

import org.ar.rtm.RtmMessage;

public class RtmMessageImpl extends RtmMessage {
  /**
   * These defaults apply to any field a constructor leaves unset; a text message, for example,
   * keeps an empty rawData array.
   */
  private String text = "";
  private byte[] rawData = new byte[0];
  private long serverReceivedTs = 0;
  private boolean isOfflineMessage = false;
  // 0: undefined, 1: text, 2: raw
  private int msgType = 0;

  public RtmMessageImpl(String text) {
    this.text = text;
    this.msgType = 1;
  }

  public  int getMessageType() {
    return msgType;
  }
  public  byte[] getRawMessage() {
    return rawData;
  }
  public long getServerReceivedTs() {
    return serverReceivedTs;
  }
  public  String getText() {
    return text;
  }
  public boolean isOfflineMessage() {
    return isOfflineMessage;
  }
  public void setRawMessage(byte[] data) {
    this.rawData = data;
    msgType = 2;
  }
  /**
   * Changes only the text and leaves the message type as it was, so on a raw message this sets its
   * description.
   */
  public void setText(String text) {
    this.text = text;
  }
  /**
   * Sets the bytes first, which switches the type to raw, and then stores the description in the
   * text field.
   */
  public void setRawMessage(byte[] data, String description) {
    this.setRawMessage(data);
    this.text = description;
  }

  public RtmMessageImpl(String text, long serverReceivedTs, boolean isOfflineMessage) {
    this.text = text;
    this.msgType = 1;
    this.serverReceivedTs = serverReceivedTs;
    this.isOfflineMessage = isOfflineMessage;
  }

  RtmMessageImpl(byte[] rawData) {
    this.rawData = rawData;
    this.msgType = 2;
  }

  RtmMessageImpl(byte[] rawData, String description) {
    this.rawData = rawData;
    this.text = description;
    this.msgType = 2;
  }

  RtmMessageImpl(byte[] rawData, long serverReceivedTs, boolean isOfflineMessage) {
    this.rawData = rawData;
    this.msgType = 2;
    this.serverReceivedTs = serverReceivedTs;
    this.isOfflineMessage = isOfflineMessage;
  }

  RtmMessageImpl(byte[] rawData, String description, long serverReceivedTs, boolean isOfflineMessage) {
    this.rawData = rawData;
    this.text = description;
    this.msgType = 2;
    this.serverReceivedTs = serverReceivedTs;
    this.isOfflineMessage = isOfflineMessage;
  }

}
