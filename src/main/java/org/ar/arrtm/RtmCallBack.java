/*
 * One shared instance holds the three listener objects, the current JS callback and the invitation
 * map. Because the listeners are fields of that one object, they keep reporting to whichever
 * callback getInstance received last. Each listener method reduces its arguments to name/value
 * pairs, turning members and invitations into small JSON objects through the static helpers, and
 * hands them to send. Remote invitations that end go through remoteEnded, which removes their map
 * entry before the event is sent.
 */
package org.ar.arrtm;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ar.rtm.LocalInvitation;
import org.ar.rtm.RemoteInvitation;
import org.ar.rtm.RtmCallEventListener;
import org.ar.rtm.RtmChannelAttribute;
import org.ar.rtm.RtmChannelListener;
import org.ar.rtm.RtmChannelMember;
import org.ar.rtm.RtmClientListener;
import org.ar.rtm.RtmMessage;

/**
 * Turns the client, channel and call events into {"rtmEvent": name, ...arguments} on the JS
 * callback, and keeps each received remote invitation under its caller's id until it ends.
 */
public class RtmCallBack {
    public static RtmCallBack mInstance;
    private JSCallback mCallback;
    /**
     * Wrapped with synchronizedMap so each put, remove and get is atomic. A second invitation from
     * the same caller replaces the first under that caller's id.
     */
    public Map<String, RemoteInvitation> remoteInvitations = Collections.synchronizedMap(new HashMap<String, RemoteInvitation>());

    /**
     * Synchronized on the class, so concurrent first calls create one object. Every call
     * overwrites the callback, even with null. The listener fields are created along with the
     * object, so they stay the same across calls.
     */
    public static synchronized RtmCallBack getInstance(JSCallback callback) {
        if (mInstance == null) {
            mInstance = new RtmCallBack();
        }
        mInstance.mCallback = callback;
        return mInstance;
    }

    /**
     * args alternate name and value: send("onMemberCountUpdated", "memberCount", 3) yields
     * {"rtmEvent":"onMemberCountUpdated","memberCount":3}. An odd count throws on args[i + 1], and
     * a name that is not a String throws ClassCastException. This plain JSONObject does not keep
     * insertion order.
     */
    private void send(String event, Object... args) {
        JSONObject data = new JSONObject();
        data.put("rtmEvent", event);
        for (int i = 0; i < args.length; i += 2) {
            data.put((String) args[i], args[i + 1]);
        }
        // The callback is read once into a local, so a concurrent getInstance cannot change it
        // between the null check and the call. With no callback set, the event is dropped.
        JSCallback callback = mCallback;
        if (callback != null) {
            callback.invokeAndKeepAlive(data);
        }
    }

    private static JSONObject member(RtmChannelMember member) {
        JSONObject item = new JSONObject();
        item.put("userId", member.getUserId());
        item.put("channelId", member.getChannelId());
        return item;
    }

    /**
     * Local and remote invitations share this shape and differ only in the id key: calleeId for
     * the local side, callerId for the remote one.
     */
    private static JSONObject invitation(String idKey, String id, String channelId, String content, String response, int state) {
        JSONObject item = new JSONObject();
        item.put(idKey, id);
        item.put("channelId", channelId);
        item.put("content", content);
        item.put("response", response);
        item.put("state", state);
        return item;
    }

    private static JSONObject local(LocalInvitation i) {
        return invitation("calleeId", i.getCalleeId(), i.getChannelId(), i.getContent(), i.getResponse(), i.getState());
    }

    private static JSONObject remote(RemoteInvitation i) {
        // A null remote invitation becomes a null value rather than an object.
        return i == null ? null : invitation("callerId", i.getCallerId(), i.getChannelId(), i.getContent(), i.getResponse(), i.getState());
    }

    /** Sends a remote invitation's event after dropping it when it has ended. */
    private void remoteEnded(String event, RemoteInvitation invitation, Object... args) {
        // The entry is removed before the event is sent, so code handling the event no longer
        // finds the invitation in the map.
        remoteInvitations.remove(invitation.getCallerId());
        // The invitation pair goes ahead of any extra pairs. For a failure with code 2 the array
        // is ["remoteInvitation", {...}, "errorCode", 2], so the JSON holds rtmEvent,
        // remoteInvitation and errorCode.
        Object[] all = new Object[args.length + 2];
        all[0] = "remoteInvitation";
        all[1] = remote(invitation);
        System.arraycopy(args, 0, all, 2, args.length);
        send(event, all);
    }

    public RtmClientListener mRtmClientListener = new RtmClientListener() {
        @Override
        public void onConnectionStateChanged(int state, int reason) {
            send("onConnectionStateChanged", "state", state, "reason", reason);
        }

        @Override
        public void onMessageReceived(RtmMessage message, String peerId) {
            // Only getText is read from the message; nothing else in the RtmMessage is forwarded.
            send("onMessageReceived", "message", message.getText(), "peerId", peerId);
        }

        @Override
        public void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus) {
            send("onPeersOnlineStatusChanged", "peersStatus", peersStatus);
        }
    };

    public RtmChannelListener mRtmChannelListener = new RtmChannelListener() {
        @Override
        public void onAttributesUpdated(List<RtmChannelAttribute> attributes) {
            // The attribute list is put in as it is and turned into JSON by fastjson on
            // serialization. Members, by contrast, are reduced to two fields.
            send("onAttributesUpdated", "attributes", attributes);
        }

        @Override
        public void onMemberCountUpdated(int memberCount) {
            send("onMemberCountUpdated", "memberCount", memberCount);
        }

        @Override
        public void onMemberJoined(RtmChannelMember member) {
            send("onMemberJoined", "member", member(member));
        }

        @Override
        public void onMemberLeft(RtmChannelMember member) {
            send("onMemberLeft", "member", member(member));
        }

        @Override
        public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
            send("onMessageReceived", "message", message.getText(), "fromMember", member(fromMember));
        }
    };

    public RtmCallEventListener mRtmCallEventListener = new RtmCallEventListener() {
        @Override
        public void onLocalInvitationReceivedByPeer(LocalInvitation localInvitation) {
            send("onLocalInvitationReceivedByPeer", "localInvitation", local(localInvitation));
        }

        @Override
        public void onLocalInvitationAccepted(LocalInvitation localInvitation, String response) {
            send("onLocalInvitationAccepted", "localInvitation", local(localInvitation), "response", response);
        }

        @Override
        public void onLocalInvitationRefused(LocalInvitation localInvitation, String response) {
            send("onLocalInvitationRefused", "localInvitation", local(localInvitation), "response", response);
        }

        @Override
        public void onLocalInvitationCanceled(LocalInvitation localInvitation) {
            send("onLocalInvitationCanceled", "localInvitation", local(localInvitation));
        }

        @Override
        public void onLocalInvitationFailure(LocalInvitation localInvitation, int errorCode) {
            send("onLocalInvitationFailure", "localInvitation", local(localInvitation), "errorCode", errorCode);
        }

        @Override
        public void onRemoteInvitationReceived(RemoteInvitation remoteInvitation) {
            // A null invitation is not stored but is still reported, with a null remoteInvitation
            // value.
            if (remoteInvitation != null) {
                remoteInvitations.put(remoteInvitation.getCallerId(), remoteInvitation);
            }
            send("onRemoteInvitationReceived", "remoteInvitation", remote(remoteInvitation));
        }

        @Override
        public void onRemoteInvitationAccepted(RemoteInvitation remoteInvitation) {
            remoteEnded("onRemoteInvitationAccepted", remoteInvitation);
        }

        @Override
        public void onRemoteInvitationRefused(RemoteInvitation remoteInvitation) {
            remoteEnded("onRemoteInvitationRefused", remoteInvitation);
        }

        @Override
        public void onRemoteInvitationCanceled(RemoteInvitation remoteInvitation) {
            remoteEnded("onRemoteInvitationCanceled", remoteInvitation);
        }

        @Override
        public void onRemoteInvitationFailure(RemoteInvitation remoteInvitation, int errorCode) {
            remoteEnded("onRemoteInvitationFailure", remoteInvitation, "errorCode", errorCode);
        }
    };
}
