/*
 * Holds the data of an incoming call invitation, fixed by the public constructor except for the
 * response. Callers may set the response before the call manager accepts or refuses the
 * invitation. toString shows only the caller and channel.
 */
package org.ar.rtm.internal;

import org.ar.rtm.RemoteInvitation;
import org.ar.rtm.jni.REMOTE_INVITATION_STATE;

/**
 * 远端呼叫邀请对象。
 *
 */
public class RemoteInvitationWrapper implements RemoteInvitation {
    private final static String TAG = "RemoteInvitationWrapper";

    private String callerId = "";   ///<主叫用户ID >
    private String response = "";   ///<通话邀请回应消息内容 >
    private String content = "";    ///<通话邀请消息内容 >
    private String channelId = "";  ///<频道id >
    private int state;

    public RemoteInvitationWrapper(String callerId, String response, String content, String channelId, int state) {
        this.callerId = callerId;
        this.response = response;
        this.content = content;
        this.channelId = channelId;
        this.state = state;
    }


    @Override
    public String getCallerId() {
        return callerId;
    }

    @Override
    public String getChannelId() {
        return channelId;
    }

    @Override
    public String getContent() {
        return content;
    }

    @Override
    public String getResponse() {
        return response;
    }

    @Override
    public int getState() {
        // Maps the stored code through REMOTE_INVITATION_STATE and back, returning the enum's own
        // value.
        return REMOTE_INVITATION_STATE.swigToEnum(state).swigValue();
    }

    @Override
    public void setResponse(String response) {
        // The only mutable field; caller, content and channel stay as constructed.
        this.response = response;
    }

    public String toString() {
        return "RemoteInvitation {callerId: " + getCallerId() + ", channelId: " + getChannelId() + "}";
    }


}
