/*
 * Holds one boolean option that RtmClient takes in its channel-attribute calls, such as
 * setChannelAttributes and clearChannelAttributes.
 */
package org.ar.rtm;

public class ChannelAttributeOptions {
    /**
     * Stays false, the Java default, unless a setter or the one-argument constructor sets it.
     */
    private boolean enableNotificationToChannelMembers;

    public ChannelAttributeOptions() {
    }

    public boolean getEnableNotificationToChannelMembers() {
        return this.enableNotificationToChannelMembers;
    }

    public void setEnableNotificationToChannelMembers(boolean enableNotificationToChannelMembers) {
        this.enableNotificationToChannelMembers = enableNotificationToChannelMembers;
    }

    @Override
    public String toString() {
        return "ChannelAttributeOptions {enableNotificationToChannelMembers: " + this.enableNotificationToChannelMembers + "}";
    }

    public ChannelAttributeOptions(boolean enableNotificationToChannelMembers) {
        this.enableNotificationToChannelMembers = enableNotificationToChannelMembers;
    }
}
