package org.ar.rtm.jni;

/**
 * Service-level events with empty defaults, so a subclass overrides only what it needs. Most
 * asynchronous results pair a long request id with an int error code, and arrays arrive with a
 * separate int count.
 */
public abstract class IRtmServiceEventHandler {

  public void onLoginSuccess() {}
  public void onLoginFailure(int errCode) {}
  public void onLogout(int errCode) {}
  public void onConnectionStateChanged(int state, int reason) {}
  public void onTokenExpired() {}
  /**
   * Pairs a long request id with an int error.
   */
  public void onSendMessageResult(long requestId, int err) {}
  public void onMessageReceivedFromPeer(String userId, IMessage message) {}
  /**
   * The count arrives as its own int beside the array.
   */
  public void onPeersOnlineStatusChanged(PeerOnlineStatus[] peersStatus, int peerCount) {}
  public void onSubscriptionRequestResult(long requestId, int err) {}
  public void onQueryPeersOnlineStatusResult(PeerOnlineStatus[] peersStatus, int peerCount, long requestId) {}
  /**
   * Order here is request id, peer ids, count, then error.
   */
  public void onQueryPeersBySubscriptionOptionResult(long requestId, String[] peerIds, int peerIdCount, int err) {}
  /**
   * Error comes before request id here, the reverse of the plain result callbacks, so parameter
   * order must be checked per method.
   */
  public void onGetChannelMemberCountResult(IRtmChannelMemberCount[] channelMemberCounts, int channelMemberCountSize, int errCode, long requestId) {}
  public void onSetLocalUserAttributesResult(long requestId, int err) {}
  public void onAddOrUpdateLocalUserAttributesResult(long requestId, int err) {}
  public void onDeleteLocalUserAttributesResult(long requestId, int err) {}
  public void onClearLocalUserAttributesResult(long requestId, int err) {}
  /**
   * Request id sits between user id and count, and the error is last.
   */
  public void onGetUserAttributesResult(IRtmAttribute[] attributes, String userId, long requestId, int attributeCount, int err) {}
  public void onSetChannelAttributesResult(long requestId, int err) {}
  public void onAddOrUpdateChannelAttributesResult(long requestId, int err) {}
  public void onDeleteChannelAttributesResult(long requestId, int err) {}
  public void onClearChannelAttributesResult(long requestId, int err) {}
  /**
   * Error comes before request id, unlike the user-attribute result above.
   */
  public void onGetChannelAttributesResult(IRtmChannelAttribute[] attributes, int attributeCount, int err, long requestId) {}

}
