/*
 * Passes its long and boolean unchanged to the IMessage constructor.
 */
package org.ar.rtm.jni;

public class IFileMessage extends IMessage {

  protected IFileMessage(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

}
