/*
 * Pairs a channel ID with its member count. RtmClient.getChannelMemberCount returns a list of
 * these. Both fields can be changed through setters and start as null and 0.
 */
package org.ar.rtm;

public class RtmChannelMemberCount {
    private String channelID;
    private int memberCount;

    public RtmChannelMemberCount() {
    }

    public String getChannelID() {
        return this.channelID;
    }

    public int getMemberCount() {
        return this.memberCount;
    }

    public void setChannelID(String channelID) {
        this.channelID = channelID;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    @Override
    public String toString() {
        return "rtmChannelMemberCount {channelID: " + this.channelID + ", memberCount: " + this.memberCount + "}";
    }

    public RtmChannelMemberCount(String channelID, int memberCount) {
        this.channelID = channelID;
        this.memberCount = memberCount;
    }
}
