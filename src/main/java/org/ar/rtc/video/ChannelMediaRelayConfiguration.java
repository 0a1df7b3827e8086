/*
 * Stores one source channel and a map of destination channels for a relay, set and read back with
 * no checks, so the source may stay null and the map may be empty.
 */
package org.ar.rtc.video;

import java.util.HashMap;
import java.util.Map;

/**
 * Source and destination channels of a media relay; destinations are kept by channel name.
 */
public class ChannelMediaRelayConfiguration {
    private ChannelMediaInfo srcInfo = null;
    private final Map<String, ChannelMediaInfo> destInfos = new HashMap<>();

    public void setSrcChannelInfo(ChannelMediaInfo srcInfo) {
        this.srcInfo = srcInfo;
    }

    public void setDestChannelInfo(String channelName, ChannelMediaInfo destInfo) {
        // The key is the channelName argument, not destInfo.channelName, so the two can differ; a
        // repeated name replaces the earlier entry.
        destInfos.put(channelName, destInfo);
    }

    public void removeDestChannelInfo(String channelName) {
        destInfos.remove(channelName);
    }

    public ChannelMediaInfo getSrcChannelMediaInfo() {
        return srcInfo;
    }

    public Map<String, ChannelMediaInfo> getDestChannelMediaInfos() {
        // Returns the field itself, not a copy, so a caller's puts and removes change this
        // configuration.
        return destInfos;
    }
}
