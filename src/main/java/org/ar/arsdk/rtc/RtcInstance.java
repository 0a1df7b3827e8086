/*
 * One shared instance, made by getInstance, holds the JS callback, the engine event handler, an
 * empty video source and a builder for blank video frames. The handler is a field, so the object
 * handed to the engine stays fixed while getInstance may swap the callback behind it. Each
 * overridden event method passes its name and argument pairs to send, which builds ordered JSON
 * and invokes the callback. Stats, arrays and probe results are put in unconverted and left to
 * fastjson to serialize.
 */
package org.ar.arsdk.rtc;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import org.ar.rtc.IRtcEngineEventHandler;
import org.ar.rtc.mediaio.IVideoSource;
import org.ar.rtc.video.ARVideoFrame;

import java.util.Arrays;

/**
 * 注册 rtc sdk 回调：每个引擎事件作为一个 JSON 对象
 * {"engineEvent":"<回调名>", ...参数名: 参数值} 发给 setCallBack 传入的 JS 回调。
 */
public class RtcInstance {
    /**
     * Null until the first getInstance; after that, every getInstance returns this same object.
     */
    public static RtcInstance mRtcInstance;
    /**
     * Replaced on every getInstance and read by send with no null check, so a non-null callback
     * must be set before the engine delivers its first event.
     */
    private JSCallback mCallback;

    /**
     * The empty body compiles only because IVideoSource leaves nothing abstract, so each of its
     * methods keeps its inherited behaviour.
     */
    public IVideoSource videoSource = new IVideoSource() {
    };

    /**
     * Keeps one instance; each call points it at the given callback.
     */
    public static synchronized RtcInstance getInstance(JSCallback callback) {
        // The synchronized method makes the null check and the creation one step, so two first
        // callers cannot each make an instance.
        if (mRtcInstance == null) {
            mRtcInstance = new RtcInstance();
        }
        mRtcInstance.mCallback = callback;
        return mRtcInstance;
    }

    /**
     * A black 640x480 I420 frame stamped with the current time.
     */
    public ARVideoFrame getARVideoFrameInstance() {
        // The Y plane is 640*480 = 307200 bytes, and U and V are 320*240 = 76800 bytes each. buf
        // therefore holds 307200 + 153600 = 460800 bytes, which is w*h*3/2. Y stays at the array's
        // zero. Filling from offset 307200 to the end with 128 sets both chroma planes to neutral,
        // which with zero luma gives black.
        int w = 640, h = 480;
        ARVideoFrame frame = new ARVideoFrame();
        frame.format = 1; // I420
        // The stride equals the width because the rows carry no padding.
        frame.stride = w;
        frame.height = h;
        // A new array is allocated on each call, so frames returned earlier are neither shared nor
        // overwritten.
        frame.buf = new byte[w * h * 3 / 2];
        Arrays.fill(frame.buf, w * h, frame.buf.length, (byte) 128);
        // Milliseconds since the epoch, read from the wall clock.
        frame.timeStamp = System.currentTimeMillis();
        return frame;
    }

    /** keyValues: name, value, name, value ... */
    private void send(String event, Object... keyValues) {
        // The true argument asks fastjson for an insertion-ordered map, so engineEvent comes first
        // and the arguments follow in the order passed.
        JSONObject json = new JSONObject(true);
        json.put("engineEvent", event);
        // keyValues are read as pairs: send("onNetworkQuality", "uid", "u1", "txQuality", 1,
        // "rxQuality", 2) gives
        // {"engineEvent":"onNetworkQuality","uid":"u1","txQuality":1,"rxQuality":2}. An odd count
        // throws on keyValues[i + 1].
        for (int i = 0; i < keyValues.length; i += 2) {
            json.put((String) keyValues[i], keyValues[i + 1]);
        }
        // invokeAndKeepAlive leaves the JS callback usable, so one callback receives every later
        // event.
        mCallback.invokeAndKeepAlive(json);
    }

    /**
     * Each override forwards its parameters under their own names. Events not overridden here are
     * not forwarded to JS by this class.
     */
    public IRtcEngineEventHandler rtcEngineEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onActiveSpeaker(String uid) {
            send("onActiveSpeaker", "uid", uid);
        }

        @Override
        public void onAudioEffectFinished(int soundId) {
            send("onAudioEffectFinished", "soundId", soundId);
        }

        @Override
        public void onAudioMixingFinished() {
            // An event without arguments sends only the engineEvent name; onConnectionLost,
            // onRequestToken and onTranscodingUpdated do the same.
            send("onAudioMixingFinished");
        }

        @Override
        public void onAudioMixingStateChanged(int state, int errorCode) {
            send("onAudioMixingStateChanged", "state", state, "errorCode", errorCode);
        }

        @Override
        public void onAudioPublishStateChanged(String channel, int oldState, int newState, int elapseSinceLastState) {
            send("onAudioPublishStateChanged", "channel", channel, "oldState", oldState, "newState", newState, "elapseSinceLastState", elapseSinceLastState);
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            send("onAudioRouteChanged", "routing", routing);
        }

        @Override
        public void onAudioSubscribeStateChanged(String channel, String uid, int oldState, int newState, int elapseSinceLastState) {
            send("onAudioSubscribeStateChanged", "channel", channel, "uid", uid, "oldState", oldState, "newState", newState, "elapseSinceLastState", elapseSinceLastState);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            // The speakers array is put in as it is, so each AudioVolumeInfo becomes JSON through
            // fastjson's serializer and not through fields picked here.
            send("onAudioVolumeIndication", "speakers", speakers, "totalVolume", totalVolume);
        }

        @Override
        public void onChannelMediaRelayEvent(int code) {
            send("onChannelMediaRelayEvent", "code", code);
        }

        @Override
        public void onChannelMediaRelayStateChanged(int state, int code) {
            send("onChannelMediaRelayStateChanged", "state", state, "code", code);
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            send("onClientRoleChanged", "oldRole", oldRole, "newRole", newRole);
        }

        @Override
        public void onConnectionLost() {
            send("onConnectionLost");
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            send("onConnectionStateChanged", "state", state, "reason", reason);
        }

        @Override
        public void onError(int err) {
            send("onError", "err", err);
        }

        @Override
        public void onFacePositionChanged(int imageWidth, int imageHeight, ARFacePositionInfo[] faces) {
            // imageWidth and imageHeight travel next to faces, an array of face positions put in
            // unconverted.
            send("onFacePositionChanged", "imageWidth", imageWidth, "imageHeight", imageHeight, "faces", faces);
        }

        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            send("onFirstLocalAudioFrame", "elapsed", elapsed);
        }

        @Override
        public void onFirstLocalAudioFramePublished(int elapsed) {
            send("onFirstLocalAudioFramePublished", "elapsed", elapsed);
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            send("onFirstLocalVideoFrame", "width", width, "height", height, "elapsed", elapsed);
        }

        @Override
        public void onFirstLocalVideoFramePublished(int elapsed) {
            send("onFirstLocalVideoFramePublished", "elapsed", elapsed);
        }

        @Override
        public void onFirstRemoteAudioDecoded(String uid, int elapsed) {
            send("onFirstRemoteAudioDecoded", "uid", uid, "elapsed", elapsed);
        }

        @Override
        public void onFirstRemoteAudioFrame(String uid, int elapsed) {
            send("onFirstRemoteAudioFrame", "uid", uid, "elapsed", elapsed);
        }

        @Override
        public void onFirstRemoteVideoDecoded(String uid, int width, int height, int elapsed) {
            send("onFirstRemoteVideoDecoded", "uid", uid, "width", width, "height", height, "elapsed", elapsed);
        }

        @Override
        public void onFirstRemoteVideoFrame(String uid, int width, int height, int elapsed) {
            send("onFirstRemoteVideoFrame", "uid", uid, "width", width, "height", height, "elapsed", elapsed);
        }

        @Override
        public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
            // The uid is a String throughout this handler, so JS receives it as a string value.
            send("onJoinChannelSuccess", "channel", channel, "uid", uid, "elapsed", elapsed);
        }

        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {
            // The probe result object is put in unconverted, like the stats objects below.
            send("onLastmileProbeResult", "result", result);
        }

        @Override
        public void onLastmileQuality(int quality) {
            send("onLastmileQuality", "quality", quality);
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            // onLeaveChannel and onRtcStats both send an RtcStats under the key stats, so JS tells
            // them apart only by engineEvent.
            send("onLeaveChannel", "stats", stats);
        }

        @Override
        public void onLocalAudioStateChanged(int state, int error) {
            send("onLocalAudioStateChanged", "state", state, "error", error);
        }

        @Override
        public void onLocalAudioStats(LocalAudioStats stats) {
            send("onLocalAudioStats", "stats", stats);
        }

        @Override
        public void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover) {
            send("onLocalPublishFallbackToAudioOnly", "isFallbackOrRecover", isFallbackOrRecover);
        }

        @Override
        public void onLocalVideoStateChanged(int localVideoState, int error) {
            send("onLocalVideoStateChanged", "localVideoState", localVideoState, "error", error);
        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            send("onLocalVideoStats", "stats", stats);
        }

        @Override
        public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
            send("onNetworkQuality", "uid", uid, "txQuality", txQuality, "rxQuality", rxQuality);
        }

        @Override
        public void onNetworkTypeChanged(int type) {
            send("onNetworkTypeChanged", "type", type);
        }

        @Override
        public void onRejoinChannelSuccess(String channel, String uid, int elapsed) {
            send("onRejoinChannelSuccess", "channel", channel, "uid", uid, "elapsed", elapsed);
        }

        @Override
        public void onRemoteAudioStateChanged(String uid, int state, int reason, int elapsed) {
            send("onRemoteAudioStateChanged", "uid", uid, "state", state, "reason", reason, "elapsed", elapsed);
        }

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            send("onRemoteAudioStats", "stats", stats);
        }

        @Override
        public void onRemoteSubscribeFallbackToAudioOnly(String uid, boolean isFallbackOrRecover) {
            send("onRemoteSubscribeFallbackToAudioOnly", "uid", uid, "isFallbackOrRecover", isFallbackOrRecover);
        }

        @Override
        public void onRemoteVideoStateChanged(String uid, int state, int reason, int elapsed) {
            send("onRemoteVideoStateChanged", "uid", uid, "state", state, "reason", reason, "elapsed", elapsed);
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            send("onRemoteVideoStats", "stats", stats);
        }

        @Override
        public void onRequestToken() {
            send("onRequestToken");
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            send("onRtcStats", "stats", stats);
        }

        @Override
        public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
            send("onRtmpStreamingStateChanged", "url", url, "state", state, "errCode", errCode);
        }

        @Override
        public void onStreamInjectedStatus(String url, String uid, int status) {
            send("onStreamInjectedStatus", "url", url, "uid", uid, "status", status);
        }

        @Override
        public void onStreamMessage(String uid, int streamId, byte[] data) {
            // data is a raw byte array put in unconverted. How it appears in JS depends on how
            // fastjson serializes byte arrays.
            send("onStreamMessage", "uid", uid, "streamId", streamId, "data", data);
        }

        @Override
        public void onStreamMessageError(String uid, int streamId, int error, int missed, int cached) {
            // error, missed and cached are three separate ints, kept under their own names next to
            // uid and streamId.
            send("onStreamMessageError", "uid", uid, "streamId", streamId, "error", error, "missed", missed, "cached", cached);
        }

        @Override
        public void onStreamPublished(String url, int error) {
            send("onStreamPublished", "url", url, "error", error);
        }

        @Override
        public void onStreamUnpublished(String url) {
            send("onStreamUnpublished", "url", url);
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            // The token string is forwarded as received, under the key token.
            send("onTokenPrivilegeWillExpire", "token", token);
        }

        @Override
        public void onTranscodingUpdated() {
            send("onTranscodingUpdated");
        }

        @Override
        public void onUserJoined(String uid, int elapsed) {
            send("onUserJoined", "uid", uid, "elapsed", elapsed);
        }

        @Override
        public void onUserOffline(String uid, int reason) {
            // reason is forwarded as the SDK's int code, not translated to text.
            send("onUserOffline", "uid", uid, "reason", reason);
        }

        @Override
        public void onVideoPublishStateChanged(String channel, int oldState, int newState, int elapseSinceLastState) {
            send("onVideoPublishStateChanged", "channel", channel, "oldState", oldState, "newState", newState, "elapseSinceLastState", elapseSinceLastState);
        }

        @Override
        public void onVideoSizeChanged(String uid, int width, int height, int rotation) {
            send("onVideoSizeChanged", "uid", uid, "width", width, "height", height, "rotation", rotation);
        }

        @Override
        public void onVideoSubscribeStateChanged(String channel, String uid, int oldState, int newState, int elapseSinceLastState) {
            send("onVideoSubscribeStateChanged", "channel", channel, "uid", uid, "oldState", oldState, "newState", newState, "elapseSinceLastState", elapseSinceLastState);
        }

        @Override
        public void onWarning(int warning) {
            // This is the last forwarded event. Adding an event means a new override here that
            // passes its name and argument pairs to send.
            send("onWarning", "warning", warning);
        }
    };
}
