package org.ar.rtm.jni;

import org.ar.rtm.internal.LocalInvitationWrapper;
import org.ar.rtm.internal.RemoteInvitationWrapper;

/**
 * Call-invitation events with empty defaults, taken by nativeGetRtmCallManager; they match
 * RtmCallEventListener one for one, but pass wrapper objects instead of the invitation interfaces.
 * A subclass overrides only the events it needs; the rest do nothing.
 */
public abstract class IRtmCallEventHandler {

  public void onLocalInvitationReceivedByPeer(LocalInvitationWrapper invitation) {}
  /**
   * Accept and refuse on a local invitation also carry the peer's response string.
   */
  public void onLocalInvitationAccepted(LocalInvitationWrapper invitation, String response) {}
  public void onLocalInvitationRefused(LocalInvitationWrapper invitation, String response) {}
  public void onLocalInvitationCanceled(LocalInvitationWrapper invitation) {}
  /**
   * Only the two failure callbacks carry an int error code.
   */
  public void onLocalInvitationFailure(LocalInvitationWrapper invitation, int errorCode) {}
  public void onRemoteInvitationReceived(RemoteInvitationWrapper invitation) {}
  public void onRemoteInvitationAccepted(RemoteInvitationWrapper invitation) {}
  public void onRemoteInvitationRefused(RemoteInvitationWrapper invitation) {}
  public void onRemoteInvitationCanceled(RemoteInvitationWrapper invitation) {}
  public void onRemoteInvitationFailure(RemoteInvitationWrapper invitation, int errorCode) {}

}
