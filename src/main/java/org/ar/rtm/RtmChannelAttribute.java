/*
 * Holds a channel attribute's key and value, plus the user and time of its last update. Those last
 * two have no setters, so only the four-argument constructor fills them. Otherwise they stay null
 * and 0.
 */
package org.ar.rtm;

public class RtmChannelAttribute {
    private String key;
    private long updateTs;
    private String userId;
    private String value;

    public RtmChannelAttribute() {
    }

    public String getKey() {
        return this.key;
    }

    /**
     * Returns 0 when the object was not built with the four-argument constructor.
     */
    public long getLastUpdateTs() {
        return this.updateTs;
    }

    public String getLastUpdateUserId() {
        return this.userId;
    }

    public String getValue() {
        return this.value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "rtmChannelAttribute {key: " + this.key + ", value: " + this.value + ", LastUpdateUserId: " + this.userId + ", LastUpdateTs: " + this.updateTs + "}";
    }

    public RtmChannelAttribute(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public RtmChannelAttribute(String key, String value, String userId, long updateTs) {
        this.key = key;
        this.value = value;
        this.userId = userId;
        this.updateTs = updateTs;
    }
}
