/*
 * Plain holder of one peer's id, online flag and numeric online state.
 */
package org.ar.rtm.jni;

public class PeerOnlineStatus {

  public String peerId;
  public boolean isOnline;
  public int onlineState;

}
