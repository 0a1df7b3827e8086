/*
 * Holds the data of an outgoing call invitation. The callee ID is set at creation. Callers may set
 * the content and channel ID before sending. The response and state have no setters here.
 * Instances come from create and are passed to the call manager, which accepts only this class.
 */
package org.ar.rtm.internal;

import org.ar.rtm.LocalInvitation;
import org.ar.rtm.jni.LOCAL_INVITATION_STATE;

/**
 * 本地呼叫邀请对象。
 *
 */
public class LocalInvitationWrapper implements LocalInvitation {
    private final static String TAG = "LocalInvitationWrapper";

    private String calleeId;    ///<被叫用户ID >
    private String content = "";    ///<通话邀请消息内容 >
    private String channelId = ""; ///<频道id >
    private String response = "";  ///<回复
    /**
     * Defaults to 0 unless the full constructor sets it.
     */
    private int state;

    private LocalInvitationWrapper(String calleeId) {
        this.calleeId = calleeId;
    }

    /**
     * Sets every field at once, including response and state, which have no public setters.
     */
    private LocalInvitationWrapper(String calleeId, String content, String channelId, String response, int state) {
        this.calleeId = calleeId;
        this.content = content;
        this.channelId = channelId;
        this.response = response;
        this.state = state;
    }


    static LocalInvitationWrapper create(String calleeId) {
        return new LocalInvitationWrapper(calleeId);
    }

    @Override
    public String getCalleeId() {
        return calleeId;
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
        // Maps the stored code through LOCAL_INVITATION_STATE and back, returning the enum's own
        // value.
        return LOCAL_INVITATION_STATE.swigToEnum(state).swigValue();
    }

    @Override
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    public String toString() {
        return "localInvitation {callee: " + getCalleeId() + ", channelId: " + getChannelId() + "}";
    }


}
