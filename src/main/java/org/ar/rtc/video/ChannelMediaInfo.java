package org.ar.rtc.video;

import java.util.Objects;

/**
 * A channel and user of a media relay. Equal when channelName and uid are equal.
 */
public class ChannelMediaInfo {
    public String channelName;
    public String uid;
    public String token;

    public ChannelMediaInfo(String channelName, String token, String uid) {
        this.channelName = channelName;
        this.token = token;
        this.uid = uid;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ChannelMediaInfo)) {
            return false;
        }
        ChannelMediaInfo other = (ChannelMediaInfo) o;
        return Objects.equals(channelName, other.channelName) && Objects.equals(uid, other.uid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(channelName, uid);
    }
}
