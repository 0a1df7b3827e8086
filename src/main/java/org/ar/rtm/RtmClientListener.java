/*
 * Client-wide events: connection state and reason as ints, peer messages, and peer presence.
 */
package org.ar.rtm;

import java.util.Map;

public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    /**
     * Keyed by peer id, with each peer's status as an Integer.
     */
    void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus);
}
