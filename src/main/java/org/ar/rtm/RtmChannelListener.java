/*
 * Events of a joined channel: attribute changes, member count, arrivals, departures and incoming
 * messages.
 */
package org.ar.rtm;

import java.util.List;

public interface RtmChannelListener {
    void onAttributesUpdated(List<RtmChannelAttribute> attributes);

    void onMemberCountUpdated(int memberCount);

    void onMemberJoined(RtmChannelMember member);

    void onMemberLeft(RtmChannelMember member);

    void onMessageReceived(RtmMessage message, RtmChannelMember fromMember);
}
