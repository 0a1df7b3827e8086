/*
 * Read access to an incoming call invitation, whose response can be set.
 */
package org.ar.rtm;

public interface RemoteInvitation {
    String getCallerId();

    String getChannelId();

    String getContent();

    String getResponse();

    int getState();

    void setResponse(String response);
}
