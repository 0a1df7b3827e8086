/*
 * Bridges a uni-app JavaScript layer to an RTM client SDK. Each method marked with UniJSMethod
 * reads its arguments from a fastjson JSONObject and calls the single RtmClient in mRtmClient, or
 * one of its channels. Most methods answer through the JS callback with an object whose "code" is
 * 0 on success, -1 when the module itself fails or finds nothing to act on, and otherwise a result
 * or error code from the SDK. setCallBack must come first, so that rtmCallBack and the two
 * attribute lists exist; createInstance then builds the client with listeners taken from
 * rtmCallBack. Channels live in mRtmChannelList keyed by channel id, so join, leave,
 * sendChannelMessage, getMembers and channelRelease act only on ids that createChannel stored.
 * Received invitations are looked up in the map that rtmCallBack keeps, and logout and release
 * tear down every stored channel before touching the client.
 */
package org.ar.arrtm;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ar.rtm.ChannelAttributeOptions;
import org.ar.rtm.ErrorInfo;
import org.ar.rtm.LocalInvitation;
import org.ar.rtm.ResultCallback;
import org.ar.rtm.RtmAttribute;
import org.ar.rtm.RtmCallManager;
import org.ar.rtm.RtmChannel;
import org.ar.rtm.RtmChannelAttribute;
import org.ar.rtm.RtmChannelMember;
import org.ar.rtm.RtmChannelMemberCount;
import org.ar.rtm.RtmClient;
import org.ar.rtm.RtmMessage;
import org.ar.rtm.SendMessageOptions;
import org.json.JSONException;

public class RtmModule extends UniModule {
    /**
     * Log tag, used by setCallBack.
     */
    String TAG="RtmModule";
    /**
     * The one SDK client. It is null until createInstance succeeds and again after release, so
     * every method that calls it needs createInstance to have run first.
     */
    private RtmClient mRtmClient;
    /**
     * Message built by createMessage. Both send methods build their own message from their "text"
     * argument and do not read this field.
     */
    private RtmMessage mRtmMessage;
    /**
     * Holds the SDK listeners and the map of received invitations. It is read by createInstance,
     * createChannel, setCallEventListener and the two invitation replies.
     */
    private RtmCallBack rtmCallBack;
    /**
     * Channels by channel id. createChannel fills it; channelRelease empties it one id at a time,
     * and logout and release empty it all at once.
     */
    private HashMap<String, RtmChannel> mRtmChannelList=new HashMap<>();
    /**
     * Call manager cached by getRtmCallManager. The invitation methods fetch the manager from
     * mRtmClient on each call instead of reading this field.
     */
    private RtmCallManager mRtmCallManager;
    /**
     * Shared by setLocalUserAttributes and addOrUpdateLocalUserAttributes. Each call clears and
     * refills it, so it holds only the last call's attributes.
     */
    private List<RtmAttribute> mRtmAttributes;
    /**
     * Shared the same way by setChannelAttributes and addOrUpdateChannelAttributes. It is rebuilt
     * from "attributes" on each call.
     */
    private List<RtmChannelAttribute> mRtmChannelAttributes;
    /**
     * Options from the last channel-attribute call. Each of the four channel-attribute writers
     * replaces it with fresh options built from enableNoticeMembers.
     */
    private ChannelAttributeOptions mChannelAttributeOptions;
    /**
     * Return value of the most recent setLogFile, setLogFileSize or setLogFilter call, echoed back
     * as code.
     */
    private int ret;

    /**
     * Answers a received invitation stored in rtmCallBack.remoteInvitations under calleeId,
     * attaching the caller's response text first. With no stored entry it replies -1 without
     * calling the SDK.
     */
    @UniJSMethod
    public void acceptRemoteInvitation(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String calleeId = params.getString("calleeId");
        String response=params.getString("response");

        if(rtmCallBack.remoteInvitations.containsKey(calleeId)){
            // The response is set on the stored object itself, so the same object passed to
            // acceptRemoteInvitation below carries it.
            rtmCallBack.remoteInvitations.get(calleeId).setResponse(response);

            // The result arrives asynchronously, and either branch fills the data object captured
            // here. invokeAndKeepAlive leaves the JS callback usable for later calls.
            mRtmClient.getRtmCallManager().acceptRemoteInvitation(rtmCallBack.remoteInvitations.get(calleeId), new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    data.put("code",0);
                    callback.invokeAndKeepAlive(data);
                }
                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    data.put("code",errorInfo.getErrorCode());
                    callback.invokeAndKeepAlive(data);
                }
            });
        }else {
            data.put("code",-1);
            callback.invokeAndKeepAlive(data);
        }
    }
    /**
     * Adds or overwrites channel attributes, one RtmChannelAttribute per key of "attributes". That
     * key must be present, since keySet is called on it directly. For {"topic":"news","size":3} it
     * sends ("topic","news") and ("size","3"), because getString turns the number into text.
     */
    @UniJSMethod
    public void addOrUpdateChannelAttributes(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String channelId = params.getString("channelId");
        // getBooleanValue yields false when the flag is missing, so members are not notified by
        // default.
        boolean enableNoticeMembers = params.getBooleanValue("enableNoticeMembers");
        JSONObject attributes = (JSONObject) params.get("attributes");
        Set<String> keys = attributes.keySet();
        // The shared list is emptied first, so attributes from an earlier call are not sent again.
        mRtmChannelAttributes.clear();
        if (keys.size() != 0) {
            for (String key:keys){
                String value = attributes.getString(key);
                RtmChannelAttribute attribute = new RtmChannelAttribute(key, value);
                mRtmChannelAttributes.add(attribute);
            }
        }

        // Replaces the shared options field on every call.
        mChannelAttributeOptions = new ChannelAttributeOptions(enableNoticeMembers);

        mRtmClient.addOrUpdateChannelAttributes(channelId, mRtmChannelAttributes, mChannelAttributeOptions, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                data.put("code",0);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });
    }
    /**
     * Turns every top-level key of params into a local user attribute, so params is the attribute
     * set itself rather than a wrapper. An empty params object sends an empty list. For example,
     * {"level":2} sends one attribute, ("level","2").
     */
    @UniJSMethod
    public void addOrUpdateLocalUserAttributes(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        Set<String> keys = params.keySet();
        // Cleared because the list is shared with setLocalUserAttributes and reused across calls.
        mRtmAttributes.clear();
        if (keys.size() != 0) {
            for (String key:keys){
                String value = params.getString(key);
                RtmAttribute attribute = new RtmAttribute(key, value);
                mRtmAttributes.add(attribute);
            }
        }

        mRtmClient.addOrUpdateLocalUserAttributes(mRtmAttributes, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                data.put("code",0);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });
    }
    /**
     * Cancels an invitation by building a new LocalInvitation from calleeId, channelId and content
     * and handing it to the call manager. It does not reuse an object from sendLocalInvitation.
     * Unlike that method, it sets channelId and content even when they are empty or null.
     */
    @UniJSMethod
    public void cancelLocalInvitation(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String calleeId = params.getString("calleeId");
        String channelId = params.getString("channelId");
        String content = params.getString("content");
        LocalInvitation localInvitation = mRtmClient.getRtmCallManager().createLocalInvitation(calleeId);
        localInvitation.setChannelId(channelId);
        localInvitation.setContent(content);
        mRtmClient.getRtmCallManager().cancelLocalInvitation(localInvitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                data.put("code",0);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });
    }
    /**
     * Releases and forgets one stored channel synchronously and replies at once. An unknown
     * channelId replies -1.
     */
    @UniJSMethod
    public void channelRelease(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String channelId = params.getString("channelId");
        if (mRtmChannelList.containsKey(channelId)){
            mRtmChannelList.get(channelId).release();
            // With the entry removed, later join, leave, getMembers or send calls on this id reply
            // -1 until createChannel runs again.
            mRtmChannelList.remove(channelId);
            data.put("code",0);
            callback.invokeAndKeepAlive(data);
        }else {
            data.put("code",-1);
            callback.invokeAndKeepAlive(data);
        }
    }
    /**
     * Removes all attributes of a channel by id. The channel need not be stored in
     * mRtmChannelList, because the call goes through the client.
     */
    @UniJSMethod
    public void clearChannelAttributes(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String channelId = params.getString("channelId");
        // A missing flag reads as false.
        boolean enableNoticeMembers = params.getBooleanValue("enableNoticeMembers");

        mChannelAttributeOptions = new ChannelAttributeOptions(enableNoticeMembers);
        mRtmClient.clearChannelAttributes(channelId, mChannelAttributeOptions, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                data.put("code",0);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });
    }
    /**
     * Takes no params and clears every attribute of the local user through the client.
     */
    @UniJSMethod
    public void clearLocalUserAttributes(JSCallback callback){
        JSONObject data=new JSONObject();
        mRtmClient.clearLocalUserAttributes(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                data.put("code",0);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });
    }
    /**
     * Creates a channel object through the client, using the channel listener from rtmCallBack,
     * and stores it under channelId. It replies 0 at once, because creation returns synchronously
     * and joining is a separate step.
     */
    @UniJSMethod
    public void createChannel(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String channelId = params.getString("channelId");
        RtmChannel rtmChannel = mRtmClient.createChannel(channelId, rtmCallBack.mRtmChannelListener);
        // put replaces any channel already stored under the same id.
        mRtmChannelList.put(channelId,rtmChannel);
        data.put("code",0);
        callback.invokeAndKeepAlive(data);
    }

    /**
     * Builds the client from the app context and appId, with the client listener from rtmCallBack.
     * Any exception, including one from a missing rtmCallBack, ends in code -1 with the trace
     * printed, and mRtmClient keeps its former value.
     */
    @UniJSMethod
    public void createInstance(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String appId = params.getString("appId");
        try {
            // The context comes from the uni-app instance this module is attached to.
            mRtmClient = RtmClient.createInstance(mUniSDKInstance.getContext(), appId, rtmCallBack.mRtmClientListener);
            data.put("code",0);
        } catch (Exception e) {
            data.put("code",-1);
            e.printStackTrace();
        }
        // Placed after the try block, so the caller hears back on both the success and the
        // exception path.
        callback.invokeAndKeepAlive(data);
    }
    @UniJSMethod
    public void createLocalInvitation(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        data.put("code",0);
        callback.invokeAndKeepAlive(data);
    }
    /**
     * Stores a new message in mRtmMessage. Text "" or a missing text calls createMessage(); "hi"
     * calls createMessage("hi").
     */
    @UniJSMethod
    public void createMessage(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String text = params.getString("text");
        if (TextUtils.isEmpty(text)) {
            mRtmMessage = mRtmClient.createMessage();
        } else {
            mRtmMessage = mRtmClient.createMessage(text);
        }
        data.put("code",0);
        callback.invokeAndKeepAlive(data);
    }
    /**
     * Deletes the named attributes from a channel. "attributeKeys" is the JSON array from params,
     * passed on through an unchecked cast, so its elements are not checked to be strings here.
     */
    @UniJSMethod
    public void deleteChannelAttributesByKeys(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String channelId = params.getString("channelId");
        List<String> attributeKeys = (List<String>) params.get("attributeKeys");
        boolean enableNoticeMembers = params.getBooleanValue("enableNoticeMembers");
        // Fresh options from the flag, which reads as false when absent.
        mChannelAttributeOptions =new ChannelAttributeOptions(enableNoticeMembers);
        mRtmClient.deleteChannelAttributesByKeys(channelId,attributeKeys,mChannelAttributeOptions,new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                data.put("code",0);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });
    }
    /**
     * Deletes the local user's attributes named in "attributeKeys", with the same unchecked cast
     * as the channel variant.
     */
    @UniJSMethod
    public void deleteLocalUserAttributesByKeys(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        List<String> attributeKeys = (List<String>) params.get("attributeKeys");
        mRtmClient.deleteLocalUserAttributesByKeys(attributeKeys,new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                data.put("code",0);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });
    }
    /**
     * Fetches all attributes of a channel and replies with the SDK's list as-is under
     * "rtmChannelAttributes". On failure that key is absent.
     */
    @UniJSMethod
    public void getChannelAttributes(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String channelId = params.getString("channelId");
        mRtmClient.getChannelAttributes(channelId,new ResultCallback<List<RtmChannelAttribute>>() {
            @Override
            public void onSuccess(List<RtmChannelAttribute> rtmChannelAttributes) {
                data.put("code",0);
                data.put("rtmChannelAttributes",rtmChannelAttributes);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });
    }
    /**
     * Works like getChannelAttributes but is limited to the keys in "attributeKeys".
     */
    @UniJSMethod
    public void getChannelAttributesByKeys(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String channelId = params.getString("channelId");
        List<String> attributeKeys = (List<String>) params.get("attributeKeys");
        mRtmClient.getChannelAttributesByKeys(channelId,attributeKeys,new ResultCallback<List<RtmChannelAttribute>>() {
            @Override
            public void onSuccess(List<RtmChannelAttribute> rtmChannelAttributes) {
                data.put("code",0);
                data.put("rtmChannelAttributes",rtmChannelAttributes);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });
    }
    /**
     * Asks for the member count of each id in "channelIds"; those channels need not be stored
     * here. Replies with the SDK's list under "rtmChannelMemberCounts".
     */
    @UniJSMethod
    public void getChannelMemberCount(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        List<String> channelIds = (List<String>) params.get("channelIds");
        mRtmClient.getChannelMemberCount(channelIds,new ResultCallback<List<RtmChannelMemberCount>>() {

            @Override
            public void onSuccess(List<RtmChannelMemberCount> rtmChannelMemberCounts) {
                data.put("code",0);
                data.put("rtmChannelMemberCounts",rtmChannelMemberCounts);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });
    }
    /**
     * Lists the members of a stored channel. An id that createChannel did not store replies -1
     * without calling the SDK.
     */
    @UniJSMethod
    public void getMembers(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String channelId=params.getString("channelId");
        if (mRtmChannelList.containsKey(channelId)){
            mRtmChannelList.get(channelId).getMembers(new ResultCallback<List<RtmChannelMember>>() {
                @Override
                public void onSuccess(List<RtmChannelMember> rtmChannelMembers) {
                    data.put("code",0);
                    JSONObject item;
                    JSONArray array = new JSONArray();
                    for (RtmChannelMember member:rtmChannelMembers){
                        item = new JSONObject();
                        item.put("channelId",member.getChannelId());
                        item.put("userId",member.getUserId());
                        array.add(item);
                    }
                    // The reply carries the SDK's member list under "members".
                    data.put("members",rtmChannelMembers);
                    callback.invokeAndKeepAlive(data);
                }
                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    data.put("code",errorInfo.getErrorCode());
                    callback.invokeAndKeepAlive(data);
                }
            });
        }else {
            data.put("code",-1);
            callback.invokeAndKeepAlive(data);
        }

    }
    /**
     * Caches the client's call manager in mRtmCallManager and replies 0. The invitation methods do
     * not depend on this call, because they ask the client directly.
     */
    @UniJSMethod
    public void getRtmCallManager(JSCallback callback){
        JSONObject data=new JSONObject();
        mRtmCallManager = mRtmClient.getRtmCallManager();
        data.put("code",0);
        callback.invokeAndKeepAlive(data);
    }

    /**
     * Reads all attributes of any user by id and replies with them under "rtmAttributes".
     */
    @UniJSMethod
    public void getUserAttributes(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String userId = params.getString("userId");
        mRtmClient.getUserAttributes(userId,new ResultCallback<List<RtmAttribute>>() {
            @Override
            public void onSuccess(List<RtmAttribute> rtmAttributes) {
                data.put("code",0);
                data.put("rtmAttributes",rtmAttributes);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });
    }
    /**
     * Works like getUserAttributes but is limited to the keys in "attributeKeys".
     */
    @UniJSMethod
    public void getUserAttributesByKeys(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String userId = params.getString("userId");
        List<String> attributeKeys = (List<String>) params.get("attributeKeys");
        mRtmClient.getUserAttributesByKeys(userId,attributeKeys,new ResultCallback<List<RtmAttribute>>() {
            @Override
            public void onSuccess(List<RtmAttribute> rtmAttributes) {
                data.put("code",0);
                data.put("rtmAttributes",rtmAttributes);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });
    }

    /**
     * Joins a stored channel, with the result coming from the SDK asynchronously. An unknown id
     * replies -1 at once.
     */
    @UniJSMethod
    public void join(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String channelId = params.getString("channelId");
        if (mRtmChannelList.containsKey(channelId)){
            mRtmChannelList.get(channelId).join(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    data.put("code",0);
                    callback.invokeAndKeepAlive(data);
                }
                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    data.put("code",errorInfo.getErrorCode());
                    callback.invokeAndKeepAlive(data);
                }
            });
        }else {
            data.put("code",-1);
            callback.invokeAndKeepAlive(data);
        }
    }
    /**
     * Leaves a stored channel but keeps it in mRtmChannelList, so join can be called on it again.
     * Only channelRelease, logout and release drop it.
     */
    @UniJSMethod
    public void leave(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String channelId = params.getString("channelId");
        if (mRtmChannelList.containsKey(channelId)){
            mRtmChannelList.get(channelId).leave(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    data.put("code",0);
                    callback.invokeAndKeepAlive(data);
                }
                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    data.put("code",errorInfo.getErrorCode());
                    callback.invokeAndKeepAlive(data);
                }
            });
        }else {
            data.put("code",-1);
            callback.invokeAndKeepAlive(data);
        }
    }
    /**
     * Logs the client in with token and userId. It needs createInstance first, because mRtmClient
     * is used directly.
     */
    @UniJSMethod
    public void login(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String token = params.getString("token");
        String userId = params.getString("userId");
        mRtmClient.login(token, userId, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                data.put("code",0);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });
    }
    /**
     * Leaves and releases every stored channel, empties the map and then logs the client out. The
     * client object itself is kept.
     */
    @UniJSMethod
    public void logout(JSCallback callback){
        for (Map.Entry<String, RtmChannel> entry : mRtmChannelList.entrySet()) {
            // A null callback means the leave results are not reported, and release follows at
            // once.
            entry.getValue().leave(null);
            entry.getValue().release();
        }
        // Cleared after the loop, because removing entries while iterating entrySet would throw
        // ConcurrentModificationException.
        mRtmChannelList.clear();
        JSONObject data=new JSONObject();
        mRtmClient.logout(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                data.put("code",0);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });
    }

    /**
     * Asks for the peers matching the given subscription option, read as a boxed Integer. The
     * returned peer ids are placed under "options".
     */
    @UniJSMethod
    public void queryPeersBySubscriptionOption(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        Integer option = params.getInteger("option");

        mRtmClient.queryPeersBySubscriptionOption(option,new ResultCallback<Set<String>>() {
            @Override
            public void onSuccess(Set<String> peerIds) {
                data.put("code",0);
                data.put("options",peerIds);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });
    }
    /**
     * Queries the online state of the ids in "peerIds" and turns each result into {peerId, state}.
     * state is 0 when the SDK reports true and 2 when it reports false.
     */
    @UniJSMethod
    public void queryPeersOnlineStatus(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        // Copying into a HashSet drops duplicates, so ["a","a","b"] becomes {"a","b"}. "peerIds"
        // must be present, since the raw value goes straight to the HashSet constructor.
        Set<String> peerIds=new HashSet<>((Collection<? extends String>) params.get("peerIds"));
        mRtmClient.queryPeersOnlineStatus(peerIds,new ResultCallback<Map<String, Boolean>>() {
            @Override
            public void onSuccess(Map<String, Boolean> stringBooleanMap) {
                data.put("code",0);
                JSONObject item;
                JSONArray array = new JSONArray();
                for (Map.Entry<String,Boolean> entry:stringBooleanMap.entrySet()) {
                    item = new JSONObject();
                    item.put("peerId",entry.getKey());
                    // For example, {"a":true,"b":false} yields
                    // [{"peerId":"a","state":0},{"peerId":"b","state":2}], in the map's iteration
                    // order.
                    item.put("state",entry.getValue()?0:2);
                    array.add(item);
                }
                data.put("peerOnlineStatus",array);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });
    }
    /**
     * Declines a received invitation: the invitation stored for calleeId gets the response text
     * and is then refused. With no stored entry it replies -1.
     */
    @UniJSMethod
    public void refuseRemoteInvitation(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String calleeId = params.getString("calleeId");
        String response=params.getString("response");

        if (rtmCallBack.remoteInvitations.containsKey(calleeId)){

            // Set on the stored object before that same object is passed to
            // refuseRemoteInvitation.
            rtmCallBack.remoteInvitations.get(calleeId).setResponse(response);

            mRtmClient.getRtmCallManager().refuseRemoteInvitation(rtmCallBack.remoteInvitations.get(calleeId), new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    data.put("code",0);
                    callback.invokeAndKeepAlive(data);
                }
                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    data.put("code",errorInfo.getErrorCode());
                    callback.invokeAndKeepAlive(data);
                }
            });
        }else {
            data.put("code",-1);
            callback.invokeAndKeepAlive(data);
        }
    }
    /**
     * Tears everything down: it leaves and releases each stored channel, releases the client, then
     * drops the client reference and the static RtmCallBack.mInstance. It replies 0 without
     * waiting for any SDK result.
     */
    @UniJSMethod
    public void release(JSCallback callback){
        for (Map.Entry<String, RtmChannel> entry : mRtmChannelList.entrySet()) {
            entry.getValue().leave(null);
            entry.getValue().release();
        }
        // Cleared after the loop for the same reason as in logout.
        mRtmChannelList.clear();
        JSONObject data=new JSONObject();
        mRtmClient.release();
        // With the field null, every later method that uses mRtmClient needs createInstance to run
        // again.
        mRtmClient = null;
        // Clears the static instance in RtmCallBack; this module's rtmCallBack field still points
        // to the old object.
        RtmCallBack.mInstance=null;
        data.put("code",0);
        callback.invokeAndKeepAlive(data);
    }
    /**
     * Sends text to a stored channel, using a new message built from "text" rather than the one in
     * mRtmMessage. Both flags must be present, because getBoolean returns a Boolean that is
     * unboxed here, so a missing flag throws before anything is sent.
     */
    @UniJSMethod
    public void sendChannelMessage(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        final SendMessageOptions options = new SendMessageOptions();
        String channelId = params.getString("channelId");
        String text = params.getString("text");
        boolean enableHistoricalMessaging = params.getBoolean("enableHistoricalMessaging");
        boolean enableOfflineMessaging = params.getBoolean("enableOfflineMessaging");


        // Copies the two flags onto the options; false leaves history and offline delivery off.
        if (enableHistoricalMessaging){
            options.enableHistoricalMessaging=true;
        }else {
            options.enableHistoricalMessaging=false;
        }
        if (enableOfflineMessaging){
            options.enableOfflineMessaging=true;
        }else {
            options.enableOfflineMessaging=false;
        }
        // The channel check comes after the options are built, and an unknown id replies -1
        // without sending anything.
        if (mRtmChannelList.containsKey(channelId)){
            mRtmChannelList.get(channelId).sendMessage(mRtmClient.createMessage(text), options, new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void responseInfo) {
                    data.put("code",0);
                    callback.invokeAndKeepAlive(data);
                }
                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    data.put("code",errorInfo.getErrorCode());
                    callback.invokeAndKeepAlive(data);
                }
            });
        }else {
            data.put("code",-1);
            callback.invokeAndKeepAlive(data);
        }
    }
    /**
     * Sends an invitation to calleeId. An empty or missing calleeId replies -1 without touching
     * the SDK.
     */
    @UniJSMethod
    public void sendLocalInvitation(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String calleeId = params.getString("calleeId");
        String channelId = params.getString("channelId");
        String content = params.getString("content");
        if (TextUtils.isEmpty(calleeId)){
            data.put("code",-1);
            callback.invokeAndKeepAlive(data);
            return;
        }

        // Fetched from the client on each call rather than from mRtmCallManager.
        LocalInvitation localInvitation = mRtmClient.getRtmCallManager().createLocalInvitation(calleeId);

        // channelId and content are set only when non-empty; otherwise the invitation keeps
        // whatever createLocalInvitation gave it.
        if (!TextUtils.isEmpty(channelId)){
            localInvitation.setChannelId(channelId);
        }
        if (!TextUtils.isEmpty(content)){
            localInvitation.setContent(content);
        }

        mRtmClient.getRtmCallManager().sendLocalInvitation(localInvitation, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                data.put("code",0);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });
    }
    /**
     * Sends text straight to one peer through the client, so no channel needs to exist. The flags
     * follow the same rules as in sendChannelMessage, and both must be present.
     */
    @UniJSMethod
    public void sendMessageToPeer(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String peerId = params.getString("peerId");
        String text = params.getString("text");
        SendMessageOptions options = new SendMessageOptions();
        boolean enableHistoricalMessaging = params.getBoolean("enableHistoricalMessaging");
        boolean enableOfflineMessaging = params.getBoolean("enableOfflineMessaging");

        // The same flag copy as in sendChannelMessage.
        if (enableHistoricalMessaging){
            options.enableHistoricalMessaging=true;
        }else {
            options.enableHistoricalMessaging=false;
        }
        if (enableOfflineMessaging){
            options.enableOfflineMessaging=true;
        }else {
            options.enableOfflineMessaging=false;
        }
        mRtmClient.sendMessageToPeer(peerId, mRtmClient.createMessage(text), options, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                data.put("code",0);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });
    }

    /**
     * Must run before createInstance, createChannel, setCallEventListener and the attribute
     * methods. It sets rtmCallBack, whose listeners those methods pass to the SDK, and creates the
     * two attribute lists that they fill. It runs off the UI thread, and the same JS callback
     * is handed to RtmCallBack.getInstance.
     */
    @UniJSMethod(uiThread = false)
    public void setCallBack(JSCallback callback) {
        JSONObject data=new JSONObject();
        rtmCallBack=RtmCallBack.getInstance(callback);
        mRtmAttributes = new ArrayList<>();
        mRtmChannelAttributes = new ArrayList<>();
        Log.i(TAG, "setCallBack: --->");
        data.put("code",0);
        callback.invokeAndKeepAlive(data);
    }

    /**
     * Registers the call-event listener from rtmCallBack on the client's call manager. It takes no
     * callback, so the caller gets no reply, and mRtmClient and rtmCallBack must both be set.
     */
    @UniJSMethod
    public void setCallEventListener(){
        mRtmClient.getRtmCallManager().setEventListener(rtmCallBack.mRtmCallEventListener);
    }

    /**
     * Sends the attributes in "attributes" through setChannelAttributes. They are built exactly as
     * in addOrUpdateChannelAttributes, into the same shared list; only the SDK call differs.
     */
    @UniJSMethod
    public void setChannelAttributes(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String channelId = params.getString("channelId");
        boolean enableNoticeMembers = params.getBooleanValue("enableNoticeMembers");
        JSONObject attributes = (JSONObject) params.get("attributes");
        Set<String> keys = attributes.keySet();
        // Emptied so that keys from an earlier set or add call are not sent along.
        mRtmChannelAttributes.clear();
        if (keys.size() != 0) {
            for (String key:keys){
                String value = attributes.getString(key);
                RtmChannelAttribute attribute = new RtmChannelAttribute(key, value);
                mRtmChannelAttributes.add(attribute);
            }
        }

        mChannelAttributeOptions = new ChannelAttributeOptions(enableNoticeMembers);

        mRtmClient.setChannelAttributes(channelId, mRtmChannelAttributes, mChannelAttributeOptions, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                data.put("code",0);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });
    }
    /**
     * As in addOrUpdateLocalUserAttributes, every top-level key of params becomes an attribute,
     * but the list goes to setLocalUserAttributes.
     */
    @UniJSMethod
    public void setLocalUserAttributes(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        Set<String> keys = params.keySet();
        // The shared list is cleared before reuse.
        mRtmAttributes.clear();
        if (keys.size() != 0) {
            for (String key:keys){
                String value = params.getString(key);
                RtmAttribute attribute = new RtmAttribute(key, value);
                mRtmAttributes.add(attribute);
            }
        }

        mRtmClient.setLocalUserAttributes(mRtmAttributes, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                data.put("code",0);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });
    }

    /**
     * Passes "filePath" to the client and replies with the synchronous return value as code, so
     * code here is the SDK's result rather than 0 or -1.
     */
    @UniJSMethod
    public void setLogFile(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        String filePath = params.getString("filePath");
        ret=mRtmClient.setLogFile(filePath);
        data.put("code",ret);
        callback.invokeAndKeepAlive(data);
    }
    @UniJSMethod
    public void setLogFileSize(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        // getIntValue gives 0 when the key is missing, and 0 is then passed on.
        int fileSizeInKBytes = params.getIntValue("fileSizeInKBytes");
        ret=mRtmClient.setLogFileSize(fileSizeInKBytes);
        data.put("code",ret);
        callback.invokeAndKeepAlive(data);
    }
    @UniJSMethod
    public void setLogFilter(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        // A missing filter also reads as 0.
        int filter = params.getIntValue("filter");
        ret=mRtmClient.setLogFilter(filter);
        data.put("code",ret);
        callback.invokeAndKeepAlive(data);
    }
    /**
     * Takes no params. It builds a fixed configuration command, passes it to the client as a JSON
     * string and replies 0 whatever the client does with it.
     */
    @UniJSMethod
    public void setParameters(JSCallback callback){
        JSONObject data=new JSONObject();
        // Points the SDK at a private cloud server
        org.json.JSONObject jsonObject = new org.json.JSONObject();
        // Uses org.json here rather than fastjson; its put declares JSONException, which is why
        // the catch is needed.
        try {
            jsonObject.put("Cmd", "ConfPriCloudAddr");
            jsonObject.put("ServerAdd", "rtm-server.example");
            jsonObject.put("Port", 6080);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The string has the form {"Cmd":...,"ServerAdd":...,"Port":...}. If a put threw, the keys
        // added before it are still sent.
        mRtmClient.setParameters(jsonObject.toString());
        data.put("code",0);
        callback.invokeAndKeepAlive(data);
    }

    /**
     * Subscribes to online-state changes of the ids in "peerIds", deduplicated through a HashSet
     * as in queryPeersOnlineStatus; "peerIds" must be present.
     */
    @UniJSMethod
    public void subscribePeersOnlineStatus(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        Set<String> peerIds=new HashSet<>((Collection<? extends String>) params.get("peerIds"));
        mRtmClient.subscribePeersOnlineStatus(peerIds,new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                data.put("code",0);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });

    }
    /**
     * Unsubscribes the given ids, with the same HashSet copy and the same need for "peerIds" to be
     * present.
     */
    @UniJSMethod
    public void unsubscribePeersOnlineStatus(JSONObject params, JSCallback callback){
        JSONObject data=new JSONObject();
        Set<String> peerIds=new HashSet<>((Collection<? extends String>) params.get("peerIds"));
        mRtmClient.unsubscribePeersOnlineStatus(peerIds,new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void responseInfo) {
                data.put("code",0);
                callback.invokeAndKeepAlive(data);
            }
            @Override
            public void onFailure(ErrorInfo errorInfo) {
                data.put("code",errorInfo.getErrorCode());
                callback.invokeAndKeepAlive(data);
            }
        });

    }
}
