/*
 * Declares the client API for peer messages, channels, user and channel attributes, and peer
 * online status. createInstance is the only factory here, and it returns an RtmClientImpl. Most
 * operations return nothing and report their outcome through a ResultCallback, typed as Void or as
 * the requested list, set or map. The log and parameter setters, by contrast, return an int at
 * once.
 */
package org.ar.rtm;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ar.rtm.internal.RtmClientImpl;

public abstract class RtmClient {
    public abstract void addOrUpdateChannelAttributes(String channelId, List<RtmChannelAttribute> attributes, ChannelAttributeOptions channelAttributeOptions, ResultCallback<Void> resultCallback);

    public abstract void addOrUpdateLocalUserAttributes(List<RtmAttribute> attributes, ResultCallback<Void> resultCallback);

    public abstract void clearChannelAttributes(String channelId, ChannelAttributeOptions channelAttributeOptions, ResultCallback<Void> resultCallback);

    public abstract void clearLocalUserAttributes(ResultCallback<Void> resultCallback);

    /**
     * The declared RuntimeException tells callers that channel creation can fail by throwing
     * rather than through a callback.
     */
    public abstract RtmChannel createChannel(String channelId, RtmChannelListener rtmChannelListener) throws RuntimeException;

    public abstract RtmMessage createMessage();

    public abstract RtmMessage createMessage(String text);

    public abstract void deleteChannelAttributesByKeys(String channelId, List<String> keys, ChannelAttributeOptions channelAttributeOptions, ResultCallback<Void> resultCallback);

    public abstract void deleteLocalUserAttributesByKeys(List<String> keys, ResultCallback<Void> resultCallback);

    public abstract void getChannelAttributes(String channelId, ResultCallback<List<RtmChannelAttribute>> resultCallback);

    public abstract void getChannelAttributesByKeys(String channelId, List<String> keys, ResultCallback<List<RtmChannelAttribute>> resultCallback);

    public abstract void getChannelMemberCount(List<String> channelIds, ResultCallback<List<RtmChannelMemberCount>> resultCallback);

    public abstract RtmCallManager getRtmCallManager();

    public abstract void getUserAttributes(String userId, ResultCallback<List<RtmAttribute>> resultCallback);

    public abstract void getUserAttributesByKeys(String userId, List<String> keys, ResultCallback<List<RtmAttribute>> resultCallback);

    public abstract void login(String token, String userId, ResultCallback<Void> resultCallback);

    public abstract void logout(ResultCallback<Void> resultCallback);

    /**
     * The option is a boxed Integer, so callers can pass null.
     */
    public abstract void queryPeersBySubscriptionOption(Integer option, ResultCallback<Set<String>> resultCallback);

    public abstract void queryPeersOnlineStatus(Set<String> peerIds, ResultCallback<Map<String, Boolean>> resultCallback);

    public abstract void release();

    public abstract void sendMessageToPeer(String peerId, RtmMessage rtmMessage, ResultCallback<Void> resultCallback);

    /**
     * Same as the three-argument overload, with added SendMessageOptions.
     */
    public abstract void sendMessageToPeer(String peerId, RtmMessage rtmMessage, SendMessageOptions sendMessageOptions, ResultCallback<Void> resultCallback);

    public abstract void setChannelAttributes(String channelId, List<RtmChannelAttribute> attributes, ChannelAttributeOptions channelAttributeOptions, ResultCallback<Void> resultCallback);

    public abstract void setLocalUserAttributes(List<RtmAttribute> attributes, ResultCallback<Void> resultCallback);

    /**
     * This method and the three setters after it return an int status at once instead of using a
     * callback.
     */
    public abstract int setLogFile(String filePath);

    public abstract int setLogFileSize(int fileSizeInKBytes);

    public abstract int setLogFilter(int filter);

    public abstract int setParameters(String parameters);

    public abstract void subscribePeersOnlineStatus(Set<String> peerIds, ResultCallback<Void> resultCallback);

    public abstract void unsubscribePeersOnlineStatus(Set<String> peerIds, ResultCallback<Void> resultCallback);

    /**
     * Returns a fixed literal and does not ask the implementation for its version.
     */
    public static String getSdkVersion() {
        return "1.0.2.4";
    }

    /**
     * A null context makes this return null instead of throwing, so callers must check the result.
     * The appId and listener are not checked here, and the constructor may throw a checked
     * Exception.
     */
    public static RtmClient createInstance(Context context, String appId, RtmClientListener rtmEventListener) throws Exception {
        if (context != null) {
            return new RtmClientImpl(context, appId, rtmEventListener);
        }
        return null;
    }
}
