/*
 * Static native entry points for the messaging service, grouped by the object they act on: the
 * service itself (login, logs, parameters, peer messages, presence, user and channel attributes,
 * channel and call-manager creation), a channel, a channel member, a message, and the call
 * manager. Every method takes a long as its first argument, and the create and get calls that
 * return a long are the service's way of handing back new native objects. Each group has its own
 * release method, because Java garbage collection does not reach native allocations. Calling any
 * method before the library that implements it is loaded throws UnsatisfiedLinkError.
 */
package org.ar.rtm.jni;

import org.ar.rtm.internal.LocalInvitationWrapper;
import org.ar.rtm.internal.RemoteInvitationWrapper;

public class ARRtmServiceJNI {
  /**
   * Takes two strings besides the handle and returns an int.
   */
  public final static native int nativeLogin(long jarg1, String jarg2, String jarg3);
  public final static native int nativeLogout(long jarg1);
  /**
   * The service-level release, one of five: channel, member, message and call manager each have
   * their own.
   */
  public final static native void nativeRelease(long jarg1);
  public final static native int nativeSetLogFile(long jarg1, String jarg2);
  public final static native int nativeSetLogFileSize(long jarg1, int jarg2);
  public final static native int nativeSetLogFilter(long jarg1, int jarg2);
  public final static native int nativeSetParameters(long jarg1, String jarg2);
  /**
   * Builds a message from a string and returns it as a long, the form the send calls below take as
   * their third or second argument.
   */
  public final static native long nativeCreateMessageSWIG1(long jarg1, String jarg2);
  /**
   * The SWIG0 and SWIG1 suffixes mark overloads of one call; the SWIG1 form adds two boolean
   * flags.
   */
  public final static native int nativeSendMessageToPeerSWIG0(long jarg1, String jarg2, long jarg3);
  public final static native int nativeSendMessageToPeerSWIG1(long jarg1, String jarg2, long jarg3, boolean jarg4, boolean jarg5);
  /**
   * Each String array here is passed with a separate int, so the length is given twice and the two
   * must agree.
   */
  public final static native int nativeQueryPeersOnlineStatus(long jarg1, String[] jarg2, int jarg3, long jarg4);
  public final static native int nativeSubscribePeersOnlineStatus(long jarg1, String[] jarg2, int jarg3, long jarg4);
  public final static native int nativeUnsubscribePeersOnlineStatus(long jarg1, String[] jarg2, int jarg3, long jarg4);
  /**
   * Takes an int option instead of a list of peer ids.
   */
  public final static native int nativeQueryPeersBySubscriptionOption(long jarg1, int jarg2, long jarg3);
  /**
   * Attributes cross into native code as IRtmAttribute arrays of key and value pairs.
   */
  public final static native int nativeSetLocalUserAttributes(long jarg1, IRtmAttribute[] jarg2, long jarg3);
  public final static native int nativeAddOrUpdateLocalUserAttributes(long jarg1, IRtmAttribute[] jarg2, long jarg3);
  public final static native int nativeDeleteLocalUserAttributesByKeys(long jarg1, String[] jarg2, long jarg3);
  public final static native int nativeClearLocalUserAttributes(long jarg1, long jarg2);
  public final static native int nativeGetUserAttributes(long jarg1, String jarg2, long jarg3);
  public final static native int nativeGetUserAttributesByKeys(long jarg1, String jarg2, String[] jarg3, long jarg4);
  /**
   * Channel attribute writes take an IChannelAttributeOptions object whose only setting is whether
   * channel members are notified.
   */
  public final static native int nativeSetChannelAttributes(long jarg1, String jarg2, IRtmChannelAttribute[] jarg3, IChannelAttributeOptions jarg4, long jarg5);
  public final static native int nativeAddOrUpdateChannelAttributes(long jarg1, String jarg2, IRtmChannelAttribute[] jarg3, IChannelAttributeOptions jarg4, long jarg5);
  public final static native int nativeDeleteChannelAttributesByKeys(long jarg1, String jarg2, String[] jarg3, IChannelAttributeOptions jarg4, long jarg5);
  public final static native int nativeClearChannelAttributes(long jarg1, String jarg2, IChannelAttributeOptions jarg3, long jarg4);
  public final static native int nativeGetChannelAttributes(long jarg1, String jarg2, long jarg3);
  public final static native int nativeGetChannelAttributesByKeys(long jarg1, String jarg2, String[] jarg3, long jarg4);
  /**
   * Takes a String array of channel ids with no separate count, unlike the presence calls above.
   */
  public final static native int nativeGetChannelMemberCount(long jarg1, String[] jarg2, long jarg3);
  /**
   * Returns the new channel as a long and passes the IChannelEventHandler object to native code
   * along with the channel name.
   */
  public final static native long nativeCreateChannel(long jarg1, String jarg2, IChannelEventHandler jarg3);
  /**
   * Passes an IRtmCallEventHandler in the same way and returns the call manager as a long.
   */
  public final static native long nativeGetRtmCallManager(long jarg1, IRtmCallEventHandler jarg2);

  /**
   * Channel group: each of these takes the long returned by nativeCreateChannel.
   */
  public final static native String nativeGetChannelId(long jarg1);
  public final static native int nativeGetChannelMembers(long jarg1);
  public final static native int nativeChannelJoin(long jarg1);
  public final static native int nativeChannelLeave(long jarg1);
  public final static native void nativeChannelRelease(long jarg1);
  /**
   * Sends a message given as a long; the SWIG1 form adds the same two boolean flags as the peer
   * send.
   */
  public final static native int nativeChannelSendMessageSWIG0(long jarg1, long jarg2);
  public final static native int nativeChannelSendMessageSWIG1(long jarg1, long jarg2, boolean jarg3, boolean jarg4);

  /**
   * Member group: reads the ids of one member and releases it.
   */
  public final static native String nativeChannelMemberGetUserId(long jarg1);
  public final static native String nativeChannelMemberGetChannelId(long jarg1);
  public final static native void nativeChannelMemberRelease(long jarg1);

  /**
   * Message group: reads id, type, text, raw bytes and length, receive time and offline flag, then
   * releases.
   */
  public final static native long nativeMessageGetId(long jarg1);
  public final static native int nativeMessageGetType(long jarg1);
  public final static native String nativeMessageGetText(long jarg1);
  public final static native void nativeSetText(long jarg1, String jarg2);
  /**
   * Raw data and its length come from two separate calls.
   */
  public final static native byte[] nativeGetRawMessageData(long jarg1);
  public final static native int nativeGetRawMessageLength(long jarg1);
  public final static native long nativeGetServerReceivedTs(long jarg1);
  public final static native boolean nativeIsOfflineMessage(long jarg1);
  public final static native void nativeMessageRelease(long jarg1);

  /**
   * Call-manager group: invitations cross as wrapper objects, not as longs, and the manager itself
   * is released last.
   */
  public final static native int nativeSendLocalInvitation(long jarg1, LocalInvitationWrapper jarg2);
  public final static native int nativeCancelLocalInvitation(long jarg1, LocalInvitationWrapper jarg2);
  public final static native int nativeAcceptRemoteInvitation(long jarg1, RemoteInvitationWrapper jarg2);
  public final static native int nativeRefuseRemoteInvitation(long jarg1, RemoteInvitationWrapper jarg2);
  public final static native void nativeCallManagerRelease(long jarg1);
}
