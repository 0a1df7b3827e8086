/*
 * Identifies one channel member by user id and channel id.
 */
package org.ar.rtm;

public abstract class RtmChannelMember {
    public abstract String getUserId();

    public abstract String getChannelId();
}
