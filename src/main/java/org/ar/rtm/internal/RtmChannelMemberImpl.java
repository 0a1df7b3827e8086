/*
 * Holds a channel member as two plain strings, copied from a native member or passed in directly,
 * so it does not depend on the native object.
 */
package org.ar.rtm.internal;

import org.ar.rtm.RtmChannelMember;
import org.ar.rtm.jni.IChannelMember;

public class RtmChannelMemberImpl extends RtmChannelMember {
  RtmChannelMemberImpl(IChannelMember member) {
    mUserId = member.getUserId();
    mChannelId = member.getChannelId();
  }

  String mUserId;
  String mChannelId;

  public String getChannelId() {
    return mChannelId;
  }

  public String getUserId() {
    return mUserId;
  }

  RtmChannelMemberImpl(String userId, String channelId) {
    mUserId = userId;
    mChannelId = channelId;
  }
}
