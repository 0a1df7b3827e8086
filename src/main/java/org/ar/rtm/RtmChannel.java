/*
 * One messaging channel: join and leave it, list its members, and send messages, each result
 * arriving through a ResultCallback, with release as a separate step.
 */
package org.ar.rtm;

import java.util.List;

public abstract class RtmChannel {
    public abstract String getId();

    public abstract void getMembers(ResultCallback<List<RtmChannelMember>> resultCallback);

    public abstract void join(ResultCallback<Void> resultCallback);

    public abstract void leave(ResultCallback<Void> resultCallback);

    public abstract void release();

    public abstract void sendMessage(RtmMessage message, ResultCallback<Void> resultCallback);

    /**
     * Same as the two-argument send, plus options for offline and historical messaging.
     */
    public abstract void sendMessage(RtmMessage message, SendMessageOptions options, ResultCallback<Void> resultCallback);
}
