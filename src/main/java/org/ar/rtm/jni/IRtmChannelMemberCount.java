/*
 * One channel's id with its member count.
 */
package org.ar.rtm.jni;

public class IRtmChannelMemberCount {

  public String channelId;
  public int count;

}
