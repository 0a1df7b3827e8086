/*
 * Read access to an outgoing call invitation, with settable channel and content.
 */
package org.ar.rtm;

public interface LocalInvitation {
    String getCalleeId();

    String getChannelId();

    String getContent();

    String getResponse();

    int getState();

    void setChannelId(String channelId);

    void setContent(String content);
}
