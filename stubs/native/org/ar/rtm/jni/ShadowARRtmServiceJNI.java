package org.ar.rtm.jni;

import static org.ar.rtm.jni.ATTRIBUTE_OPERATION_ERR.*;
import static org.ar.rtm.jni.CHANNEL_MESSAGE_ERR_CODE.*;
import static org.ar.rtm.jni.CONNECTION_CHANGE_REASON.*;
import static org.ar.rtm.jni.CONNECTION_STATE.*;
import static org.ar.rtm.jni.GET_CHANNEL_MEMBER_COUNT_ERR.*;
import static org.ar.rtm.jni.GET_MEMBERS_ERR.*;
import static org.ar.rtm.jni.INVITATION_API_CALL_ERR_CODE.*;
import static org.ar.rtm.jni.JOIN_CHANNEL_ERR.*;
import static org.ar.rtm.jni.LEAVE_CHANNEL_ERR.*;
import static org.ar.rtm.jni.LOCAL_INVITATION_ERR_CODE.*;
import static org.ar.rtm.jni.LOCAL_INVITATION_STATE.*;
import static org.ar.rtm.jni.LOGIN_ERR_CODE.*;
import static org.ar.rtm.jni.LOGOUT_ERR_CODE.*;
import static org.ar.rtm.jni.MESSAGE_TYPE.*;
import static org.ar.rtm.jni.PEER_MESSAGE_ERR_CODE.*;
import static org.ar.rtm.jni.PEER_SUBSCRIPTION_OPTION.*;
import static org.ar.rtm.jni.PEER_SUBSCRIPTION_STATUS_ERR.*;
import static org.ar.rtm.jni.QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR.*;
import static org.ar.rtm.jni.QUERY_PEERS_ONLINE_STATUS_ERR.*;
import static org.ar.rtm.jni.REMOTE_INVITATION_ERR_CODE.*;
import static org.ar.rtm.jni.REMOTE_INVITATION_STATE.*;
import static org.ar.rtm.jni.RtmServer.*;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.ar.rtm.internal.LocalInvitationWrapper;
import org.ar.rtm.internal.RemoteInvitationWrapper;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.internal.DoNotInstrument;

/**
 * Stands in for the native RTM client library and its server, under Robolectric: every native
 * method of ARRtmServiceJNI, working on the shared in-memory service of RtmServer. A call checks
 * its arguments and answers at once; its result and the events it causes follow on the worker.
 */
@Implements(ARRtmServiceJNI.class)
@DoNotInstrument
public class ShadowARRtmServiceJNI {
    private static final int OK = 0;

    // --- the service: login, messages, online status, attributes, member counts

    @Implementation
    protected static synchronized int nativeLogin(long service, String token, String userId) {
        // The token is never checked, so any token logs in here, whereas the real service
        // authenticates the token it is given.
        Client c = get(service);
        if (TextUtils.isEmpty(userId)) return LOGIN_ERR_INVALID_ARGUMENT.swigValue();
        if (c.userId != null) {
            toClient(c, h -> h.onLoginFailure(LOGIN_ERR_ALREADY_LOGGED_IN.swigValue()));
            return OK;
        }
        toClient(c, h -> h.onConnectionStateChanged(CONNECTION_STATE_CONNECTING.swigValue(), CONNECTION_CHANGE_REASON_LOGIN.swigValue()));
        if (TextUtils.isEmpty(c.appId)) {
            toClient(c, h -> {
                h.onConnectionStateChanged(CONNECTION_STATE_DISCONNECTED.swigValue(), CONNECTION_CHANGE_REASON_LOGIN_FAILURE.swigValue());
                h.onLoginFailure(LOGIN_ERR_INVALID_APP_ID.swigValue());
            });
            return OK;
        }
        Client before = online.get(userId);
        if (before != null) {
            goOffline(before, CONNECTION_STATE_ABORTED.swigValue(), CONNECTION_CHANGE_REASON_REMOTE_LOGIN.swigValue());
        }
        c.userId = userId;
        online.put(userId, c);
        toClient(c, h -> {
            h.onConnectionStateChanged(CONNECTION_STATE_CONNECTED.swigValue(), CONNECTION_CHANGE_REASON_LOGIN_SUCCESS.swigValue());
            h.onLoginSuccess();
        });
        List<String[]> kept = offlineMessages.remove(userId);
        if (kept != null) {
            for (String[] m : kept) toClient(c, h -> deliver(m[1], true, message -> h.onMessageReceivedFromPeer(m[0], message)));
        }
        statusChanged(userId);
        return OK;
    }

    @Implementation
    protected static synchronized int nativeLogout(long service) {
        Client c = get(service);
        if (c.userId == null) return LOGOUT_ERR_USER_NOT_LOGGED_IN.swigValue();
        toClient(c, h -> h.onLogout(OK));
        goOffline(c, CONNECTION_STATE_DISCONNECTED.swigValue(), CONNECTION_CHANGE_REASON_LOGOUT.swigValue());
        return OK;
    }

    @Implementation
    protected static synchronized void nativeRelease(long service) {
        Client c = get(service);
        c.live = false;
        if (c.userId != null) goOffline(c, 0, 0);
        remove(service);
    }

    /**
     * Leaves every channel, ends the session's invitations (the other party is told), drops its
     * attributes and subscriptions, tells subscribers.
     */
    private static void goOffline(Client c, int state, int reason) {
        String userId = c.userId;
        online.remove(userId);
        for (Map<String, Channel> members : channels.values()) {
            Channel joined = members.get(userId);
            if (joined != null) leftChannel(joined);
        }
        for (Invitation i : invitations.values()) {
            Client caller = online.get(i.callerId), callee = online.get(i.calleeId);
            if (userId.equals(i.callerId) && callee != null) toCalls(callee, h -> h.onRemoteInvitationFailure(
                    remote(i, "", REMOTE_INVITATION_STATE_FAILURE.swigValue()), REMOTE_INVITATION_ERR_PEER_OFFLINE.swigValue()));
            if (userId.equals(i.calleeId) && caller != null) toCalls(caller, h -> h.onLocalInvitationFailure(
                    local(i, "", LOCAL_INVITATION_STATE_FAILURE.swigValue()), LOCAL_INVITATION_ERR_PEER_OFFLINE.swigValue()));
        }
        invitations.values().removeIf(i -> userId.equals(i.callerId) || userId.equals(i.calleeId));
        c.userId = null;
        c.attributes.clear();
        c.subscribed.clear();
        toClient(c, h -> h.onConnectionStateChanged(state, reason));
        statusChanged(userId);
    }

    private static PeerOnlineStatus[] statuses(String[] peerIds, int count) {
        PeerOnlineStatus[] statuses = new PeerOnlineStatus[count];
        for (int i = 0; i < count; i++) {
            statuses[i] = new PeerOnlineStatus();
            statuses[i].peerId = peerIds[i];
            statuses[i].isOnline = online.containsKey(peerIds[i]);
            statuses[i].onlineState = statuses[i].isOnline ? 0 : 2;
        }
        return statuses;
    }

    private static void statusChanged(String userId) {
        PeerOnlineStatus[] status = statuses(new String[]{userId}, 1);
        for (Client subscriber : online.values()) {
            if (subscriber.subscribed.contains(userId)) toClient(subscriber, h -> h.onPeersOnlineStatusChanged(status, 1));
        }
    }

    @Implementation
    protected static int nativeSetLogFile(long service, String filePath) {
        // The path is ignored and no log is written, whereas the native library writes its log to
        // this file.
        return OK;
    }

    @Implementation
    protected static int nativeSetLogFileSize(long service, int fileSizeInKBytes) {
        // Only the sign of the size is checked; no log file exists here to limit, whereas the
        // native library caps its log file at this size.
        return fileSizeInKBytes > 0 ? OK : -1;
    }

    @Implementation
    protected static int nativeSetLogFilter(long service, int filter) {
        // Any non-negative filter is accepted and nothing is filtered, because no log is written
        // here, whereas the native library applies the filter to its log output.
        return filter >= 0 ? OK : -1;
    }

    @Implementation
    protected static int nativeSetParameters(long service, String parameters) {
        // The JSON is parsed only to choose the return value, and no parameter takes effect,
        // whereas the native library applies the parameters it is given.
        try {
            new JSONObject(parameters);
            return OK;
        } catch (JSONException | NullPointerException e) {
            return -1;
        }
    }

    @Implementation
    protected static long nativeCreateMessageSWIG1(long service, String text) {
        Message message = new Message();
        message.text = text;
        return add(message);
    }

    @Implementation
    protected static int nativeSendMessageToPeerSWIG0(long service, String peerId, long message) {
        return sendToPeer(service, peerId, message, false);
    }

    @Implementation
    protected static int nativeSendMessageToPeerSWIG1(long service, String peerId, long message, boolean offline, boolean historical) {
        // Only offline affects the send; historical is ignored and no message history is kept,
        // whereas the service stores the message as history when historical messaging is on.
        return sendToPeer(service, peerId, message, offline);
    }

    /** Delivers to an online peer; with offline messaging on, keeps it for an offline one until login. */
    private static synchronized int sendToPeer(long service, String peerId, long messagePtr, boolean offline) {
        Client c = get(service);
        Message message = get(messagePtr);
        if (message == null || TextUtils.isEmpty(message.text)) return PEER_MESSAGE_ERR_INVALID_MESSAGE.swigValue();
        if (TextUtils.isEmpty(peerId)) return PEER_MESSAGE_ERR_INVALID_USERID.swigValue();
        Client peer = online.get(peerId);
        String from = c.userId, text = message.text;
        int err = from == null ? PEER_MESSAGE_ERR_USER_NOT_LOGGED_IN.swigValue() : peer != null ? OK
                : offline ? PEER_MESSAGE_ERR_CACHED_BY_SERVER.swigValue() : PEER_MESSAGE_ERR_PEER_UNREACHABLE.swigValue();
        toClient(c, h -> h.onSendMessageResult(messagePtr, err));
        if (err == OK) toClient(peer, h -> deliver(text, false, m -> h.onMessageReceivedFromPeer(from, m)));
        if (err == PEER_MESSAGE_ERR_CACHED_BY_SERVER.swigValue()) {
            offlineMessages.computeIfAbsent(peerId, id -> new ArrayList<>()).add(new String[]{from, text});
        }
        return OK;
    }

    @Implementation
    protected static synchronized int nativeQueryPeersOnlineStatus(long service, String[] peerIds, int count, long requestId) {
        Client c = get(service);
        if (c.userId == null) return QUERY_PEERS_ONLINE_STATUS_ERR_USER_NOT_LOGGED_IN.swigValue();
        if (count <= 0) return QUERY_PEERS_ONLINE_STATUS_ERR_INVALID_ARGUMENT.swigValue();
        PeerOnlineStatus[] statuses = statuses(peerIds, count);
        toClient(c, h -> h.onQueryPeersOnlineStatusResult(statuses, count, requestId));
        return OK;
    }

    @Implementation
    protected static int nativeSubscribePeersOnlineStatus(long service, String[] peerIds, int count, long requestId) {
        return subscription(service, peerIds, count, requestId, true);
    }

    @Implementation
    protected static int nativeUnsubscribePeersOnlineStatus(long service, String[] peerIds, int count, long requestId) {
        return subscription(service, peerIds, count, requestId, false);
    }

    private static synchronized int subscription(long service, String[] peerIds, int count, long requestId, boolean subscribe) {
        if (count <= 0) return PEER_SUBSCRIPTION_STATUS_ERR_INVALID_ARGUMENT.swigValue();
        Client c = get(service);
        if (c.userId == null) {
            toClient(c, h -> h.onSubscriptionRequestResult(requestId, PEER_SUBSCRIPTION_STATUS_ERR_USER_NOT_LOGGED_IN.swigValue()));
            return OK;
        }
        List<String> peers = Arrays.asList(peerIds).subList(0, count);
        if (subscribe) c.subscribed.addAll(peers); else c.subscribed.removeAll(peers);
        PeerOnlineStatus[] statuses = statuses(peerIds, count);
        toClient(c, h -> {
            h.onSubscriptionRequestResult(requestId, OK);
            if (subscribe) h.onPeersOnlineStatusChanged(statuses, count);
        });
        return OK;
    }

    @Implementation
    protected static synchronized int nativeQueryPeersBySubscriptionOption(long service, int option, long requestId) {
        if (option != PEER_SUBSCRIPTION_OPTION_ONLINE_STATUS.swigValue()) return QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR_FAILURE.swigValue();
        Client c = get(service);
        String[] peers = c.subscribed.toArray(new String[0]);
        int err = c.userId == null ? QUERY_PEERS_BY_SUBSCRIPTION_OPTION_ERR_USER_NOT_LOGGED_IN.swigValue() : OK;
        toClient(c, h -> h.onQueryPeersBySubscriptionOptionResult(requestId, peers, peers.length, err));
        return OK;
    }

    /** The result event of an attribute operation. */
    private interface Result {
        void send(IRtmServiceEventHandler handler, long requestId, int err);
    }

    /** Checks, answers with the result event, and runs the change for a logged-in client. */
    private static int attributes(long service, long requestId, boolean valid, Consumer<Client> change, Result result) {
        if (!valid) return ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT.swigValue();
        Client c = get(service);
        int err = c.userId == null ? ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN.swigValue() : OK;
        toClient(c, h -> result.send(h, requestId, err));
        if (err == OK) change.accept(c);
        return OK;
    }

    private static boolean valid(IRtmAttribute[] attributes) {
        return attributes != null && attributes.length > 0
                && Arrays.stream(attributes).allMatch(a -> !TextUtils.isEmpty(a.key) && a.value != null);
    }

    private static boolean valid(String[] keys) {
        return keys != null && keys.length > 0 && Arrays.stream(keys).noneMatch(TextUtils::isEmpty);
    }

    @Implementation
    protected static synchronized int nativeSetLocalUserAttributes(long service, IRtmAttribute[] attributes, long requestId) {
        return attributes(service, requestId, valid(attributes), c -> {
            c.attributes.clear();
            for (IRtmAttribute a : attributes) c.attributes.put(a.key, a.value);
        }, IRtmServiceEventHandler::onSetLocalUserAttributesResult);
    }

    @Implementation
    protected static synchronized int nativeAddOrUpdateLocalUserAttributes(long service, IRtmAttribute[] attributes, long requestId) {
        return attributes(service, requestId, valid(attributes), c -> {
            for (IRtmAttribute a : attributes) c.attributes.put(a.key, a.value);
        }, IRtmServiceEventHandler::onAddOrUpdateLocalUserAttributesResult);
    }

    @Implementation
    protected static synchronized int nativeDeleteLocalUserAttributesByKeys(long service, String[] keys, long requestId) {
        return attributes(service, requestId, valid(keys), c -> c.attributes.keySet().removeAll(Arrays.asList(keys)),
                IRtmServiceEventHandler::onDeleteLocalUserAttributesResult);
    }

    @Implementation
    protected static synchronized int nativeClearLocalUserAttributes(long service, long requestId) {
        return attributes(service, requestId, true, c -> c.attributes.clear(), IRtmServiceEventHandler::onClearLocalUserAttributesResult);
    }

    @Implementation
    protected static int nativeGetUserAttributes(long service, String userId, long requestId) {
        return userAttributes(service, userId, null, requestId);
    }

    @Implementation
    protected static int nativeGetUserAttributesByKeys(long service, String userId, String[] keys, long requestId) {
        return valid(keys) ? userAttributes(service, userId, keys, requestId) : ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT.swigValue();
    }

    private static synchronized int userAttributes(long service, String userId, String[] keys, long requestId) {
        if (TextUtils.isEmpty(userId)) return ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT.swigValue();
        Client c = get(service), of = online.get(userId);
        List<IRtmAttribute> found = new ArrayList<>();
        if (of != null) {
            for (Map.Entry<String, String> e : of.attributes.entrySet()) {
                if (keys != null && !Arrays.asList(keys).contains(e.getKey())) continue;
                IRtmAttribute a = new IRtmAttribute();
                a.key = e.getKey();
                a.value = e.getValue();
                found.add(a);
            }
        }
        IRtmAttribute[] result = found.toArray(new IRtmAttribute[0]);
        int err = c.userId == null ? ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN.swigValue() : OK;
        toClient(c, h -> h.onGetUserAttributesResult(result, userId, requestId, result.length, err));
        return OK;
    }

    /** Changes a channel's attributes and, when the options ask, tells its members. */
    private static int channelAttributes(long service, String channelId, boolean valid, IChannelAttributeOptions options, long requestId,
                                         BiConsumer<Client, Map<String, IRtmChannelAttribute>> change, Result result) {
        return attributes(service, requestId, valid && !TextUtils.isEmpty(channelId), c -> {
            Map<String, IRtmChannelAttribute> all = RtmServer.channelAttributes.computeIfAbsent(channelId, id -> new LinkedHashMap<>());
            change.accept(c, all);
            if (options != null && options.enableNotificationToChannelMembers) {
                IRtmChannelAttribute[] now = all.values().toArray(new IRtmChannelAttribute[0]);
                for (Channel member : members(channelId).values()) toChannel(member, h -> h.onAttributesUpdated(now));
            }
        }, result);
    }

    private static boolean valid(IRtmChannelAttribute[] attributes) {
        return attributes != null && attributes.length > 0
                && Arrays.stream(attributes).allMatch(a -> !TextUtils.isEmpty(a.key) && a.value != null);
    }

    private static void put(Map<String, IRtmChannelAttribute> all, IRtmChannelAttribute[] attributes, String userId) {
        for (IRtmChannelAttribute a : attributes) {
            IRtmChannelAttribute stored = new IRtmChannelAttribute();
            stored.key = a.key;
            stored.value = a.value;
            stored.LastUpdateUserId = userId;
            stored.LastUpdateTs = System.currentTimeMillis();
            all.put(a.key, stored);
        }
    }

    @Implementation
    protected static synchronized int nativeSetChannelAttributes(long service, String channelId, IRtmChannelAttribute[] attributes,
                                                                 IChannelAttributeOptions options, long requestId) {
        return channelAttributes(service, channelId, valid(attributes), options, requestId, (c, all) -> {
            all.clear();
            put(all, attributes, c.userId);
        }, IRtmServiceEventHandler::onSetChannelAttributesResult);
    }

    @Implementation
    protected static synchronized int nativeAddOrUpdateChannelAttributes(long service, String channelId, IRtmChannelAttribute[] attributes,
                                                                         IChannelAttributeOptions options, long requestId) {
        return channelAttributes(service, channelId, valid(attributes), options, requestId, (c, all) -> put(all, attributes, c.userId),
                IRtmServiceEventHandler::onAddOrUpdateChannelAttributesResult);
    }

    @Implementation
    protected static synchronized int nativeDeleteChannelAttributesByKeys(long service, String channelId, String[] keys,
                                                                          IChannelAttributeOptions options, long requestId) {
        return channelAttributes(service, channelId, valid(keys), options, requestId, (c, all) -> all.keySet().removeAll(Arrays.asList(keys)),
                IRtmServiceEventHandler::onDeleteChannelAttributesResult);
    }

    @Implementation
    protected static synchronized int nativeClearChannelAttributes(long service, String channelId, IChannelAttributeOptions options, long requestId) {
        return channelAttributes(service, channelId, true, options, requestId, (c, all) -> all.clear(),
                IRtmServiceEventHandler::onClearChannelAttributesResult);
    }

    @Implementation
    protected static int nativeGetChannelAttributes(long service, String channelId, long requestId) {
        return getChannelAttributes(service, channelId, null, requestId);
    }

    @Implementation
    protected static int nativeGetChannelAttributesByKeys(long service, String channelId, String[] keys, long requestId) {
        return valid(keys) ? getChannelAttributes(service, channelId, keys, requestId) : ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT.swigValue();
    }

    private static synchronized int getChannelAttributes(long service, String channelId, String[] keys, long requestId) {
        if (TextUtils.isEmpty(channelId)) return ATTRIBUTE_OPERATION_ERR_INVALID_ARGUMENT.swigValue();
        Client c = get(service);
        List<IRtmChannelAttribute> found = new ArrayList<>();
        for (IRtmChannelAttribute a : RtmServer.channelAttributes.getOrDefault(channelId, Map.of()).values()) {
            if (keys == null || Arrays.asList(keys).contains(a.key)) found.add(a);
        }
        IRtmChannelAttribute[] result = found.toArray(new IRtmChannelAttribute[0]);
        int err = c.userId == null ? ATTRIBUTE_OPERATION_ERR_USER_NOT_LOGGED_IN.swigValue() : OK;
        toClient(c, h -> h.onGetChannelAttributesResult(result, result.length, err, requestId));
        return OK;
    }

    @Implementation
    protected static synchronized int nativeGetChannelMemberCount(long service, String[] channelIds, long requestId) {
        if (!valid(channelIds)) return GET_CHANNEL_MEMBER_COUNT_ERR_INVALID_ARGUMENT.swigValue();
        Client c = get(service);
        IRtmChannelMemberCount[] counts = new IRtmChannelMemberCount[channelIds.length];
        for (int i = 0; i < counts.length; i++) {
            counts[i] = new IRtmChannelMemberCount();
            counts[i].channelId = channelIds[i];
            counts[i].count = members(channelIds[i]).size();
        }
        int err = c.userId == null ? GET_CHANNEL_MEMBER_COUNT_ERR_USER_NOT_LOGGED_IN.swigValue() : OK;
        toClient(c, h -> h.onGetChannelMemberCountResult(counts, counts.length, err, requestId));
        return OK;
    }

    // --- channels and their members

    @Implementation
    protected static synchronized long nativeCreateChannel(long service, String channelId, IChannelEventHandler handler) {
        return TextUtils.isEmpty(channelId) ? 0 : add(new Channel(get(service), channelId, handler));
    }

    @Implementation
    protected static String nativeGetChannelId(long channel) {
        return RtmServer.<Channel>get(channel).id;
    }

    @Implementation
    protected static synchronized int nativeGetChannelMembers(long channel) {
        Channel ch = get(channel);
        Map<String, Channel> members = members(ch.id);
        if (ch.client.userId == null) {
            toChannel(ch, h -> h.onGetMembers(null, GET_MEMBERS_ERR_USER_NOT_LOGGED_IN.swigValue()));
        } else if (members.get(ch.client.userId) != ch) {
            toChannel(ch, h -> h.onGetMembers(null, GET_MEMBERS_ERR_NOT_IN_CHANNEL.swigValue()));
        } else {
            IChannelMember[] list = members.keySet().stream().map(userId -> member(userId, ch.id)).toArray(IChannelMember[]::new);
            toChannel(ch, h -> h.onGetMembers(list, OK));
        }
        return OK;
    }

    @Implementation
    protected static synchronized int nativeChannelJoin(long channel) {
        Channel ch = get(channel);
        String userId = ch.client.userId;
        Map<String, Channel> members = members(ch.id);
        if (userId == null) {
            toChannel(ch, h -> h.onJoinFailure(JOIN_CHANNEL_ERR_USER_NOT_LOGGED_IN.swigValue()));
        } else if (members.containsKey(userId)) {
            toChannel(ch, h -> h.onJoinFailure(JOIN_CHANNEL_ERR_ALREADY_JOINED.swigValue()));
        } else {
            toChannel(ch, IChannelEventHandler::onJoinSuccess);
            for (Channel other : members.values()) toChannel(other, h -> h.onMemberJoined(userId));
            members.put(userId, ch);
            memberCount(members);
        }
        return OK;
    }

    @Implementation
    protected static synchronized int nativeChannelLeave(long channel) {
        Channel ch = get(channel);
        int err = ch.client.userId == null ? LEAVE_CHANNEL_ERR_USER_NOT_LOGGED_IN.swigValue()
                : members(ch.id).get(ch.client.userId) != ch ? LEAVE_CHANNEL_ERR_NOT_IN_CHANNEL.swigValue() : OK;
        toChannel(ch, h -> h.onLeave(err));
        if (err == OK) leftChannel(ch);
        return OK;
    }

    private static void leftChannel(Channel ch) {
        String userId = ch.client.userId;
        Map<String, Channel> members = members(ch.id);
        members.remove(userId);
        for (Channel other : members.values()) toChannel(other, h -> h.onMemberLeft(userId));
        memberCount(members);
    }

    /** Tells every member of a channel how many members it has now. */
    private static void memberCount(Map<String, Channel> members) {
        int count = members.size();
        for (Channel member : members.values()) toChannel(member, h -> h.onMemberCountUpdated(count));
    }

    @Implementation
    protected static synchronized void nativeChannelRelease(long channel) {
        Channel ch = get(channel);
        ch.live = false;
        if (ch.client.userId != null && members(ch.id).get(ch.client.userId) == ch) leftChannel(ch);
        remove(channel);
    }

    @Implementation
    protected static int nativeChannelSendMessageSWIG0(long channel, long message) {
        return sendToChannel(channel, message);
    }

    @Implementation
    protected static int nativeChannelSendMessageSWIG1(long channel, long message, boolean offline, boolean historical) {
        // Both offline and historical are ignored, so a channel message reaches only the members
        // joined at the moment it is sent, whereas the service honours these flags.
        return sendToChannel(channel, message);
    }

    private static synchronized int sendToChannel(long channel, long messagePtr) {
        Channel ch = get(channel);
        Message message = get(messagePtr);
        if (message == null || TextUtils.isEmpty(message.text)) return CHANNEL_MESSAGE_ERR_INVALID_MESSAGE.swigValue();
        String from = ch.client.userId, text = message.text;
        Map<String, Channel> members = members(ch.id);
        int err = from == null ? CHANNEL_MESSAGE_ERR_USER_NOT_LOGGED_IN.swigValue()
                : members.get(from) != ch ? CHANNEL_MESSAGE_ERR_NOT_IN_CHANNEL.swigValue() : OK;
        toChannel(ch, h -> h.onSendMessageResult(messagePtr, err));
        if (err == OK) {
            for (Channel other : members.values()) {
                if (other != ch) toChannel(other, h -> deliver(text, false, m -> h.onMessageReceived(from, m)));
            }
        }
        return OK;
    }

    @Implementation
    protected static String nativeChannelMemberGetUserId(long member) {
        return RtmServer.<String[]>get(member)[0];
    }

    @Implementation
    protected static String nativeChannelMemberGetChannelId(long member) {
        return RtmServer.<String[]>get(member)[1];
    }

    @Implementation
    protected static void nativeChannelMemberRelease(long member) {
        remove(member);
    }

    // --- messages: text only, as the callers send them

    @Implementation
    protected static long nativeMessageGetId(long message) {
        return message;
    }

    @Implementation
    protected static int nativeMessageGetType(long message) {
        return MESSAGE_TYPE_TEXT.swigValue();
    }

    @Implementation
    protected static String nativeMessageGetText(long message) {
        return RtmServer.<Message>get(message).text;
    }

    @Implementation
    protected static void nativeSetText(long message, String text) {
        RtmServer.<Message>get(message).text = text;
    }

    @Implementation
    protected static byte[] nativeGetRawMessageData(long message) {
        // This gives an empty array and the next method gives 0 for every message, whereas the
        // native library returns the bytes of a raw message.
        return new byte[0];
    }

    @Implementation
    protected static int nativeGetRawMessageLength(long message) {
        return 0;
    }

    @Implementation
    protected static long nativeGetServerReceivedTs(long message) {
        // The receive time comes from the local clock when deliver runs, and it is 0 for a message
        // this client created, whereas the native library reports a time the server sets.
        return RtmServer.<Message>get(message).receivedTs;
    }

    @Implementation
    protected static boolean nativeIsOfflineMessage(long message) {
        return RtmServer.<Message>get(message).offline;
    }

    @Implementation
    protected static void nativeMessageRelease(long message) {
        remove(message);
    }

    // --- call invitations: the call manager's pointer names its client

    @Implementation
    protected static synchronized long nativeGetRtmCallManager(long service, IRtmCallEventHandler handler) {
        Client c = get(service);
        c.calls = handler;
        return add(c);
    }

    @Implementation
    protected static synchronized void nativeCallManagerRelease(long callManager) {
        RtmServer.<Client>get(callManager).calls = null;
        remove(callManager);
    }

    /** The caller's view of an invitation, built as native code builds it. */
    private static LocalInvitationWrapper local(Invitation i, String response, int state) {
        try {
            Constructor<LocalInvitationWrapper> make = LocalInvitationWrapper.class.getDeclaredConstructor(
                    String.class, String.class, String.class, String.class, int.class);
            make.setAccessible(true);
            return make.newInstance(i.calleeId, i.content, i.channelId, response, state);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static RemoteInvitationWrapper remote(Invitation i, String response, int state) {
        return new RemoteInvitationWrapper(i.callerId, response, i.content, i.channelId, state);
    }

    @Implementation
    protected static synchronized int nativeSendLocalInvitation(long callManager, LocalInvitationWrapper invitation) {
        if (TextUtils.isEmpty(invitation.getCalleeId())) return INVITATION_API_CALL_ERR_INVALID_ARGUMENT.swigValue();
        Client c = get(callManager);
        Invitation i = new Invitation(c, invitation.getCalleeId(), invitation.getChannelId(), invitation.getContent());
        if (invitations.containsKey(i.key())) return INVITATION_API_CALL_ERR_ALREADY_SENT.swigValue();
        Client callee = online.get(i.calleeId);
        if (c.userId == null || callee == null) {
            int err = c.userId == null ? LOCAL_INVITATION_ERR_USER_NOT_LOGGED_IN.swigValue() : LOCAL_INVITATION_ERR_PEER_OFFLINE.swigValue();
            toCalls(c, h -> h.onLocalInvitationFailure(local(i, "", LOCAL_INVITATION_STATE_FAILURE.swigValue()), err));
            return OK;
        }
        invitations.put(i.key(), i);
        toCalls(callee, h -> h.onRemoteInvitationReceived(remote(i, "", REMOTE_INVITATION_STATE_INVITATION_RECEIVED.swigValue())));
        toCalls(c, h -> h.onLocalInvitationReceivedByPeer(local(i, "", LOCAL_INVITATION_STATE_RECEIVED_BY_REMOTE.swigValue())));
        return OK;
    }

    @Implementation
    protected static synchronized int nativeCancelLocalInvitation(long callManager, LocalInvitationWrapper invitation) {
        Client c = get(callManager);
        Invitation i = invitations.remove(c.userId + "\n" + invitation.getCalleeId());
        if (i == null) return INVITATION_API_CALL_ERR_ALREADY_END.swigValue();
        toCalls(c, h -> h.onLocalInvitationCanceled(local(i, "", LOCAL_INVITATION_STATE_CANCELED.swigValue())));
        Client callee = online.get(i.calleeId);
        if (callee != null) toCalls(callee, h -> h.onRemoteInvitationCanceled(remote(i, "", REMOTE_INVITATION_STATE_CANCELED.swigValue())));
        return OK;
    }

    @Implementation
    protected static int nativeAcceptRemoteInvitation(long callManager, RemoteInvitationWrapper invitation) {
        return answer(callManager, invitation, true);
    }

    @Implementation
    protected static int nativeRefuseRemoteInvitation(long callManager, RemoteInvitationWrapper invitation) {
        return answer(callManager, invitation, false);
    }

    private static synchronized int answer(long callManager, RemoteInvitationWrapper invitation, boolean accept) {
        Client c = get(callManager);
        Invitation i = invitations.remove(invitation.getCallerId() + "\n" + c.userId);
        if (i == null) return INVITATION_API_CALL_ERR_ALREADY_END.swigValue();
        String response = invitation.getResponse();
        if (accept) {
            toCalls(c, h -> h.onRemoteInvitationAccepted(remote(i, response, REMOTE_INVITATION_STATE_ACCEPTED.swigValue())));
            toCalls(i.caller, h -> h.onLocalInvitationAccepted(local(i, response, LOCAL_INVITATION_STATE_ACCEPTED_BY_REMOTE.swigValue()), response));
        } else {
            toCalls(c, h -> h.onRemoteInvitationRefused(remote(i, response, REMOTE_INVITATION_STATE_REFUSED.swigValue())));
            toCalls(i.caller, h -> h.onLocalInvitationRefused(local(i, response, LOCAL_INVITATION_STATE_REFUSED_BY_REMOTE.swigValue()), response));
        }
        return OK;
    }
}
