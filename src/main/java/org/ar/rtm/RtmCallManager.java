/*
 * Call-invitation operations: a LocalInvitation made by createLocalInvitation for a callee id is
 * what send and cancel take, and received RemoteInvitation objects are answered with accept or
 * refuse, each reporting through a ResultCallback with no value.
 */
package org.ar.rtm;

public abstract class RtmCallManager {
    public abstract void setEventListener(RtmCallEventListener listener);

    public abstract LocalInvitation createLocalInvitation(String calleeId);

    public abstract void sendLocalInvitation(LocalInvitation localInvitation, ResultCallback<Void> resultCallback);

    public abstract void cancelLocalInvitation(LocalInvitation localInvitation, ResultCallback<Void> resultCallback);

    public abstract void acceptRemoteInvitation(RemoteInvitation remoteInvitation, ResultCallback<Void> resultCallback);

    public abstract void refuseRemoteInvitation(RemoteInvitation remoteInvitation, ResultCallback<Void> resultCallback);
}
