package org.ar.rtm;

/**
 * Two send flags, both false unless set by the caller.
 */
public class SendMessageOptions {
    public boolean enableOfflineMessaging;
    public boolean enableHistoricalMessaging;
}
