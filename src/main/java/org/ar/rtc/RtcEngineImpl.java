/*
 * Bridges an Android app to a native real-time audio and video engine through JNI, keeping the
 * Java-side state the native calls cannot hold: the camera capturer, render views, audio routing
 * and network type. The constructor builds an EGL context and a camera capturer, hands both with
 * engineEventHandler to nativeCreate, then starts ARAudioManager, whose device callbacks report
 * the audio route and headset state. Native events reach engineEventHandler, which forwards each
 * one to the app handler while it is set. joinChannel starts a thread that polls connectivity once
 * a second and pushes each type change to the app and to native; leaveChannel and release stop it.
 * Remote views live in m_remote_render_list keyed by uid and are released on user offline, leave,
 * disableVideo and release; the native libraries must be loaded, for example through
 * initializeNativeLibs, before the constructor runs nativeCreate.
 */
package org.ar.rtc;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.ar.rtc.internal.ARDeviceUtil;
import org.ar.rtc.internal.EncryptionConfig;
import org.ar.rtc.internal.LastmileProbeConfig;
import org.ar.rtc.internal.RtcChannelImpl;
import org.ar.rtc.live.LiveInjectStreamConfig;
import org.ar.rtc.live.LiveTranscoding;
import org.ar.rtc.mediaio.IVideoSink;
import org.ar.rtc.mediaio.IVideoSource;
import org.ar.rtc.net.ARNetUtil;
import org.ar.rtc.video.ARVideoFrame;
import org.ar.rtc.video.CameraCapturerConfiguration;
import org.ar.rtc.video.ChannelMediaInfo;
import org.ar.rtc.video.ChannelMediaRelayConfiguration;
import org.ar.rtc.video.VideoCanvas;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.ARAudioManager;
import org.webrtc.ARMainHandler;
import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.VideoCapturerAndroid;
import org.webrtc.VideoRenderer;
import org.webrtc.voiceengine.WebRtcAudioEffects;

/**
 * Engine entry point; it also serves as its own audio effect manager, since getAudioEffectManager
 * returns this, and it is passed to ARDeviceUtil as the lifecycle listener.
 */
public class RtcEngineImpl extends RtcEngine implements IAudioEffectManager, ARDeviceUtil.LifecycleEvent {
    /**
     * Extra handlers registered through addHandler and reinitialize, stored with a constant value
     * of 0 so the map acts as a concurrent set; removeHandler takes them out.
     */
    private final ConcurrentHashMap<IRtcEngineEventHandler,Integer> mRtcHandlers;

    /**
     * The single app handler that engineEventHandler forwards to; release sets it to null, which
     * is why every forwarding method checks it first.
     */
    private IRtcEngineEventHandler handler;
    /**
     * Static, so shared by every engine instance; setAudioProfile sets it for profiles 2 to 5,
     * leaveChannel clears it, and isMusicMode reads it.
     */
    private static boolean b_audio_is_music_ = false;
    /**
     * Held weakly so the engine does not keep an Activity alive; each use calls get(), which
     * yields null once the context has been collected.
     */
    private WeakReference<Context> mContext;
    private static RtcEngineImpl mInstance = null;

    /**
     * Guards initializeNativeLibs so the libraries are loaded at most once per process.
     */
    private static boolean sLibLoaded = false;

    /**
     * Checked by joinChannel: empty or longer than 32 characters makes the join return 101 before
     * any native call.
     */
    private String appId = "";
    private int channelProfile = 0;
    private int role = 2;
    private List<MediaAddress> addressList = new ArrayList<>();
    /**
     * initCameraManager leaves 1 when a front camera is found, 0 when only a back camera is found
     * and -1 when neither is; switchCamera and setCameraCapturerConfiguration change it, and
     * isFrontCamera reads it to choose mirroring.
     */
    private int mCameraId = 1;
    /**
     * Handle returned by nativeCreate; doDestroy zeroes it after nativeRelease.
     */
    private long fNativeAppId;


    /**
     * Created in the constructor before nativeCreate, which receives its context; release frees
     * it.
     */
    private final EglBase mEglBase;

    /**
     * Built in initCameraManager and passed to nativeCreate; doDestroy sets it to null, after
     * which every camera query below falls back to its default.
     */
    private VideoCapturerAndroid mVideoCapturer;

    /**
     * The current connectivity poller, replaced on each joinChannel and stopped by leaveChannel
     * and release through its exit flag.
     */
    ARNetWorkThread arNetWorkThread;

    /**
     * Wrapper for the channel joined through joinChannel; createRtcChannel returns it for a
     * matching id and destroyRtcChannel refuses it. Reads and writes happen under synchronized
     * (this).
     */
    private RtcChannelImpl mDefaultRtcChannel = null;
    /**
     * Extra channels made by createRtcChannel, searched by id and removed by destroyRtcChannel,
     * all under the same lock as the default channel.
     */
    private final LinkedList<RtcChannelImpl> mRtcChannels = new LinkedList<RtcChannelImpl>();

    /**
     * Last network type reported; starts at NETWORK_NO, is updated by getNetWorkStatus and is
     * reset by leaveChannel so the next join reports the first reading as a change.
     */
    private ARNetUtil.NetworkType mCurNetWorkType = ARNetUtil.NetworkType.NETWORK_NO;
    /**
     * Latches a loss of network so it is reported once; it is cleared only when a connected
     * network is seen again.
     */
    private boolean isNoNet = false;
    /**
     * Tracked from the capturer callbacks: true on opening or first frame, false on close;
     * switchCamera does nothing while it is false.
     */
    private boolean isCameraOpen = false;
    private ARAudioManager arAudioManager;
    /**
     * Selects the video input mode: 1 at start and after setExternalVideoSource(false), 2 after
     * setVideoSource with a source, 0 after setVideoSource(null), 3 while an external source is
     * enabled. startPreview and setupLocalVideo refuse mode 3, pushExternalVideoFrame needs it,
     * and switchCamera needs mode 1.
     */
    private int mVideoSourceType = 1;
    /**
     * Source format comes from setExternalAudioSource and goes with every pushed frame. The sink
     * fields start at -1, so pullPlaybackAudioFrame returns -1 until setExternalAudioSink has
     * accepted 1 or 2 channels.
     */
    private int mExAudioSampleRate = 0,mExAudioChannels = 0,mExAudioSinkChannels = -1,mExAudioSinkSampleRate = -1;
    ARDeviceUtil arDeviceUtil;
    /**
     * Remembered so it can be applied to the capturer; the constructor's initCameraManager call
     * runs while it is still false, and enableFaceDetection updates both field and capturer.
     */
    private boolean enableFaceDetection;

    /**
     * Compares the calling thread with the main looper's thread, logs the result under AR_Log and
     * returns it.
     */
    public static boolean checkIfInUIThread(String tag) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            Log.i("AR_Log", tag + " not in UI Thread");
            return false;
        } else {
            Log.i("AR_Log", tag + " in UI Thread");
            return true;
        }
    }
    /**
     * From API 23 onward it returns 0 without asking ARDeviceUtil; on older releases the
     * per-process rate comes from ARDeviceUtil.
     */
    private double getCpuAppPercent() {
        if(Build.VERSION.SDK_INT>=23){
            return 0 ;
        }
        return arDeviceUtil.getProcessCpuRate() ;
    }
    private String getCpuName() {
        return arDeviceUtil.getCpuName() ;
    }
    /**
     * Same version cut as the per-app figure: 0 from API 23 on, otherwise the system-wide usage
     * measured by ARDeviceUtil.
     */
    private double getCpuSysPrecent() {
        if(Build.VERSION.SDK_INT>=23){
            return 0 ;
        }
        return arDeviceUtil.getCpuUsage() ;
    }
    private String getOsVersion() {
        return Build.VERSION.RELEASE ;
    }
    /**
     * Yields "unknown" in three cases: API 23 or later, an empty or null device id, or any
     * exception from the telephony lookup, such as the one thrown when the phone-state permission
     * is missing.
     */
    private String getImei() {
        if(Build.VERSION.SDK_INT>=23){
            return "unknown" ;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            if(TextUtils.isEmpty(telephonyManager.getDeviceId())){
                return  "unknown" ;
            }
            return telephonyManager.getDeviceId() ;
        }catch (Exception e){
            return  "unknown" ;
        }
    }
    /**
     * Both external storage permissions must be granted; read access alone yields false, and
     * setLogFile then returns -1.
     */
    private boolean haveFilePerm() {
        if (mContext.get().checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        && mContext.get().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }

    }
    private boolean haveCameraPerm() {
        if (mContext.get().checkCallingOrSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }

    }
    private boolean haveRECPerm() {
        if (mContext.get().checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Memory figures are measured entirely by ARDeviceUtil; these three methods only expose them.
     */
    private int getMemApp() {
        return arDeviceUtil.getProcessMemUsage();
    }
    private double getMemAppPercent() {
        return arDeviceUtil.getProcessPercentValue();
    }
    private double getMemSysPercent() {
        return  arDeviceUtil.getSysUsedPercentValue();
    }
    /**
     * A stored type whose code is -1 is replaced by NETWORK_NO first, so the caller receives
     * NETWORK_NO's code instead of -1.
     */
    private int getNetType() {
        if(mCurNetWorkType.type == -1){
            mCurNetWorkType = ARNetUtil.NetworkType.NETWORK_NO ;
        }
        return mCurNetWorkType.type;
    }
    /**
     * Reads the SIM operator name straight from the telephony service on each call, without
     * caching.
     */
    public String getNetOperator() {
        TelephonyManager telephonyManager = (TelephonyManager) mContext.get().getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.getSimOperatorName();
    }
    /**
     * Runs once a second on the poller thread. When connected, it compares the detected type with
     * the stored one and, on a change, stores it, tells the app handler and pushes it to native
     * through notifyNetChanged. With no active network it stores NETWORK_NO and reports only the
     * first time. A network that exists but is not yet connected changes nothing.
     */
    private void getNetWorkStatus() {
        ConnectivityManager manager = (ConnectivityManager) mContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info != null) {
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                isNoNet = false;
                ARNetUtil.NetworkType newNetType = ARNetUtil.getNetworkType();
                if (mCurNetWorkType == null) {
                    mCurNetWorkType = newNetType;
                    if (handler != null) {
                        handler.onNetworkTypeChanged(newNetType.type);
                    }
                    notifyNetChanged();
                }
                // Compares by enum name. After the branch above has stored newNetType the names
                // match, so a first reading is reported once, not twice. Example: after a loss the
                // stored type is NETWORK_NO; when Wi-Fi connects the names differ and one change
                // is reported.
                if (!newNetType.name().equals(mCurNetWorkType.name())) {
                    mCurNetWorkType = newNetType;
                    if (handler != null) {
                        handler.onNetworkTypeChanged(newNetType.type);
                    }
                    notifyNetChanged();
                }
            }

        } else {
            // No active network at all: the type is forced to NETWORK_NO every poll, but isNoNet
            // lets only the first poll reach the handler and native.
            mCurNetWorkType = ARNetUtil.NetworkType.NETWORK_NO;
            if (!isNoNet) {
                isNoNet = true;
                if (handler != null) {
                    handler.onNetworkTypeChanged(mCurNetWorkType.type);
                }
                notifyNetChanged();
            }

        }
    }
    /**
     * Polling loop for connectivity. exit is volatile so a flag set on another thread is seen on
     * the next pass; because of the one-second sleep, a stopped poller can still run one more
     * check after exit is set. An interrupt only logs and the loop goes on.
     */
    private class ARNetWorkThread extends Thread {
        public volatile  boolean exit = false;

        @Override
        public void run() {
            super.run();
            while (!exit) {
                getNetWorkStatus();
                try {
                    Thread.sleep(1 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Default capture setup using the CD_640x480 constant and the front camera;
     * setCameraCapturerConfiguration replaces it and pushes the new one to the capturer.
     */
    private CameraCapturerConfiguration cameraCapturerConfiguration = new CameraCapturerConfiguration(CameraCapturerConfiguration.CD_640x480, CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT);


    /**
     * Passed to nativeCreate as the native event sink, and also called directly by the audio
     * device callback to report route changes. Each override relays its event to the app handler
     * while release has not cleared it.
     */
    private IRtcEngineEventHandler engineEventHandler = new IRtcEngineEventHandler() {


        // Pattern for every override in this block: the base implementation runs first, then the
        // event goes to the app handler if one is set.
        @Override
        public void onActiveSpeaker(String uid) {
            super.onActiveSpeaker(uid);
            if (handler != null) {
                handler.onActiveSpeaker(uid);
            }
        }

        @Override
        public void onAudioEffectFinished(int soundId) {
            super.onAudioEffectFinished(soundId);
            if (handler != null) {
                handler.onAudioEffectFinished(soundId);
            }
        }


        @Override
        public void onAudioMixingFinished() {
            super.onAudioMixingFinished();
            if (handler != null) {
                handler.onAudioMixingFinished();
            }
        }

        @Override
        public void onAudioMixingStateChanged(int state, int errorCode) {
            super.onAudioMixingStateChanged(state, errorCode);
            if (handler != null) {
                handler.onAudioMixingStateChanged(state, errorCode);
            }
        }

        @Override
        public void onAudioPublishStateChanged(String channel, int oldState, int newState, int elapseSinceLastState) {
            super.onAudioPublishStateChanged(channel, oldState, newState, elapseSinceLastState);
            if (handler != null) {
                handler.onAudioPublishStateChanged(channel, oldState, newState, elapseSinceLastState);
            }
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            super.onAudioRouteChanged(routing);
            if (handler != null) {
                handler.onAudioRouteChanged(routing);
            }
        }

        @Override
        public void onAudioSubscribeStateChanged(String channel, String uid, int oldState, int newState, int elapseSinceLastState) {
            super.onAudioSubscribeStateChanged(channel, uid, oldState, newState, elapseSinceLastState);
            if (handler != null) {
                handler.onAudioSubscribeStateChanged(channel, uid, oldState, newState, elapseSinceLastState);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            if (handler != null) {
                handler.onAudioVolumeIndication(speakers, totalVolume);
            }
        }

        @Override
        public void onChannelMediaRelayEvent(int code) {
            super.onChannelMediaRelayEvent(code);
            if (handler != null) {
                handler.onChannelMediaRelayEvent(code);
            }
        }

        @Override
        public void onChannelMediaRelayStateChanged(int state, int code) {
            super.onChannelMediaRelayStateChanged(state, code);
            if (handler != null) {
                handler.onChannelMediaRelayStateChanged(state, code);
            }
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole) {
            super.onClientRoleChanged(oldRole, newRole);
            if (handler != null) {
                handler.onClientRoleChanged(oldRole, newRole);
            }
        }

        @Override
        public void onConnectionLost() {
            super.onConnectionLost();
            if (handler != null) {
                handler.onConnectionLost();
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            if (handler != null) {
                handler.onConnectionStateChanged(state, reason);
            }
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            if (handler != null) {
                handler.onError(err);
            }
        }

        @Override
        public void onFacePositionChanged(int imageWidth, int imageHeight, ARFacePositionInfo[] faces) {
            super.onFacePositionChanged(imageWidth, imageHeight, faces);
            if (handler != null) {
                handler.onFacePositionChanged(imageWidth, imageHeight, faces);
            }
        }

        @Override
        public void onFirstLocalAudioFrame(int elapsed) {
            super.onFirstLocalAudioFrame(elapsed);
            if (handler != null) {
                handler.onFirstLocalAudioFrame(elapsed);
            }
        }

        @Override
        public void onFirstLocalAudioFramePublished(int elapsed) {
            super.onFirstLocalAudioFramePublished(elapsed);
            if (handler != null) {
                handler.onFirstLocalAudioFramePublished(elapsed);
            }
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            super.onFirstLocalVideoFrame(width, height, elapsed);
            if (handler != null) {
                handler.onFirstLocalVideoFrame(width, height, elapsed);
            }
        }

        @Override
        public void onFirstLocalVideoFramePublished(int elapsed) {
            super.onFirstLocalVideoFramePublished(elapsed);
            if (handler != null) {
                handler.onFirstLocalVideoFramePublished(elapsed);
            }
        }

        @Override
        public void onFirstRemoteAudioDecoded(String uid, int elapsed) {
            super.onFirstRemoteAudioDecoded(uid, elapsed);
            if (handler != null) {
                handler.onFirstRemoteAudioDecoded(uid, elapsed);
            }
        }

        @Override
        public void onFirstRemoteAudioFrame(String uid, int elapsed) {
            super.onFirstRemoteAudioFrame(uid, elapsed);
            if (handler != null) {
                handler.onFirstRemoteAudioFrame(uid, elapsed);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(String uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            if (handler != null) {
                handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onFirstRemoteVideoFrame(String uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            if (handler != null) {
                handler.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            if (handler != null) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onLastmileProbeResult(LastmileProbeResult result) {
            super.onLastmileProbeResult(result);
            if (handler != null) {
                handler.onLastmileProbeResult(result);
            }
        }

        @Override
        public void onLastmileQuality(int quality) {
            super.onLastmileQuality(quality);
            if (handler != null) {
                handler.onLastmileQuality(quality);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            if (handler != null) {
                handler.onLeaveChannel(stats);
            }
        }

        @Override
        public void onLocalAudioStateChanged(int state, int error) {
            super.onLocalAudioStateChanged(state, error);
            if (handler != null) {
                handler.onLocalAudioStateChanged(state, error);
            }
        }

        @Override
        public void onLocalAudioStats(LocalAudioStats stats) {
            super.onLocalAudioStats(stats);
            if (handler != null) {
                handler.onLocalAudioStats(stats);
            }
        }

        @Override
        public void onLocalPublishFallbackToAudioOnly(boolean isFallbackOrRecover) {
            super.onLocalPublishFallbackToAudioOnly(isFallbackOrRecover);
            if (handler != null) {
                handler.onLocalPublishFallbackToAudioOnly(isFallbackOrRecover);
            }
        }

        @Override
        public void onLocalVideoStateChanged(int localVideoState, int error) {
            super.onLocalVideoStateChanged(localVideoState, error);
            if (handler != null) {
                handler.onLocalVideoStateChanged(localVideoState, error);
            }
        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            super.onLocalVideoStats(stats);
            if (handler != null) {
                handler.onLocalVideoStats(stats);
            }
        }

        @Override
        public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            if (handler != null) {
                handler.onNetworkQuality(uid, txQuality, rxQuality);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, String uid, int elapsed) {
            super.onRejoinChannelSuccess(channel, uid, elapsed);
            if (handler != null) {
                handler.onRejoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onRemoteAudioStateChanged(String uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
            if (handler != null) {
                handler.onRemoteAudioStateChanged(uid, state, reason, elapsed);
            }
        }

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            super.onRemoteAudioStats(stats);
            if (handler != null) {
                handler.onRemoteAudioStats(stats);
            }
        }

        @Override
        public void onRemoteSubscribeFallbackToAudioOnly(String uid, boolean isFallbackOrRecover) {
            super.onRemoteSubscribeFallbackToAudioOnly(uid, isFallbackOrRecover);
            if (handler != null) {
                handler.onRemoteSubscribeFallbackToAudioOnly(uid, isFallbackOrRecover);
            }
        }

        @Override
        public void onRemoteVideoStateChanged(String uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            if (handler != null) {
                handler.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            }


        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            super.onRemoteVideoStats(stats);
            if (handler != null) {
                handler.onRemoteVideoStats(stats);
            }
        }

        @Override
        public void onRequestToken() {
            super.onRequestToken();
            if (handler != null) {
                handler.onRequestToken();
            }

        }

        @Override
        public void onRtcStats(RtcStats stats) {
            super.onRtcStats(stats);
            if (handler != null) {
                handler.onRtcStats(stats);
            }
        }

        @Override
        public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
            super.onRtmpStreamingStateChanged(url, state, errCode);
            if (handler != null) {
                handler.onRtmpStreamingStateChanged(url, state, errCode);
            }
        }

        @Override
        public void onStreamInjectedStatus(String url, String uid, int status) {
            super.onStreamInjectedStatus(url, uid, status);
            if (handler != null) {
                handler.onStreamInjectedStatus(url, uid, status);
            }
        }

        @Override
        public void onStreamMessage(String uid, int streamId, byte[] data) {
            super.onStreamMessage(uid, streamId, data);
            if (handler != null) {
                handler.onStreamMessage(uid, streamId, data);
            }
        }

        @Override
        public void onStreamMessageError(String uid, int streamId, int error, int missed, int cached) {
            super.onStreamMessageError(uid, streamId, error, missed, cached);
            if (handler != null) {
                handler.onStreamMessageError(uid, streamId, error, missed, cached);
            }
        }

        @Override
        public void onStreamPublished(String url, int error) {
            super.onStreamPublished(url, error);
            if (handler != null) {
                handler.onStreamPublished(url, error);
            }
        }

        @Override
        public void onStreamUnpublished(String url) {
            super.onStreamUnpublished(url);
            if (handler != null) {
                handler.onStreamUnpublished(url);
            }
        }

        @Override
        public void onTokenPrivilegeWillExpire(String token) {
            super.onTokenPrivilegeWillExpire(token);
            if (handler != null) {
                handler.onTokenPrivilegeWillExpire(token);
            }
        }

        @Override
        public void onTranscodingUpdated() {
            super.onTranscodingUpdated();
            if (handler != null) {
                handler.onTranscodingUpdated();
            }
        }

        @Override
        public void onUserJoined(String uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            if (handler != null) {
                handler.onUserJoined(uid, elapsed);
            }
        }

        // Unlike the others, this override skips the base call and also frees the leaving user's
        // view. It releases the view and drops the uid from m_remote_render_list, so a later
        // setupRemoteVideo for the same uid starts from an empty slot.
        @Override
        public void onUserOffline(String uid, int reason) {
            if (handler != null) {
                handler.onUserOffline(uid, reason);
            }

            if (m_remote_render_list.containsKey(uid)) {
                if (m_remote_render_list.get(uid).getView() != null) {
                    m_remote_render_list.get(uid).getView().release();
                }

                m_remote_render_list.remove(uid);
            }

        }

        @Override
        public void onVideoPublishStateChanged(String channel, int oldState, int newState, int elapseSinceLastState) {
            super.onVideoPublishStateChanged(channel, oldState, newState, elapseSinceLastState);
            if (handler != null) {
                handler.onVideoPublishStateChanged(channel, oldState, newState, elapseSinceLastState);
            }
        }

        @Override
        public void onVideoSizeChanged(String uid, int width, int height, int rotation) {
            super.onVideoSizeChanged(uid, width, height, rotation);
            if (handler != null) {
                handler.onVideoSizeChanged(uid, width, height, rotation);
            }
        }

        @Override
        public void onVideoSubscribeStateChanged(String channel, String uid, int oldState, int newState, int elapseSinceLastState) {
            super.onVideoSubscribeStateChanged(channel, uid, oldState, newState, elapseSinceLastState);
            if (handler != null) {
                handler.onVideoSubscribeStateChanged(channel, uid, oldState, newState, elapseSinceLastState);
            }
        }

        @Override
        public void onWarning(int warning) {
            super.onWarning(warning);
            if (handler != null) {
                handler.onWarning(warning);
            }
        }
    };







    /**
     * Order matters here. handler is assigned before initCameraManager, which hands it to the
     * capturer, and the EGL context and capturer exist before nativeCreate receives them. The
     * audio manager is started only after nativeCreate, so any device callback, which calls
     * nativeSetHead, comes after the native engine exists.
     */
    public RtcEngineImpl(Context context, String appId, IRtcEngineEventHandler handler) {
        mRtcHandlers = new ConcurrentHashMap<IRtcEngineEventHandler,Integer>();
        mContext = new WeakReference<>(context);

        this.appId = appId;
        this.handler = handler;

        /**
         * 初始化显示模块，音频模块
         */
        mEglBase =  EglBase.create();

        initCameraManager();

        // Called for its side effect only: Android creates the app-specific external files
        // directory if it is missing, and the returned path is discarded.
        context.getExternalFilesDir(context.getPackageName());

        arDeviceUtil = new ARDeviceUtil(mContext.get(),this);


        // The returned handle is kept in fNativeAppId; the native side receives the EGL context,
        // the event sink and the camera capturer in one call.
        fNativeAppId = nativeCreate(mContext.get(), mEglBase.getEglBaseContext(), appId, context.getPackageName(), engineEventHandler, mVideoCapturer);



        arAudioManager = ARAudioManager.create(context.getApplicationContext());
        arAudioManager.start(new ARAudioManager.AudioManagerEvents() {
            @Override
            public void onAudioDeviceChanged(ARAudioManager.AudioDevice selectedAudioDevice, Set<ARAudioManager.AudioDevice> availableAudioDevices) {
                // Stored so setInEarMonitoring can tell whether a wired headset is the active
                // device.
                curAudioDevice = selectedAudioDevice;
                // report the new route to the app and tell native whether a wired headset is in use
                switch (selectedAudioDevice) {
                    case BLUETOOTH:
                        engineEventHandler.onAudioRouteChanged(5);
                        nativeSetHead(false);
                        break;
                    case WIRED_HEADSET:
                        engineEventHandler.onAudioRouteChanged(0);
                        // Reapplies the monitoring the app asked for, so a request made while no
                        // headset was plugged in takes effect once one is.
                        setInEarMonitoring(isOpenEarMonitoring);
                        nativeSetHead(true);
                        break;
                    case SPEAKER_PHONE:
                        engineEventHandler.onAudioRouteChanged(3);
                        nativeSetHead(false);
                        break;
                    case EARPIECE:
                        engineEventHandler.onAudioRouteChanged(1);
                        nativeSetHead(false);
                        break;
                    default:
                        break;
                }

            }
        });

    }

    private native long nativeCreate(Object context, Object eglContext, String appId, String packageName, Object eventHandler, Object capturer);

    /**
     * Read-only view of the static flag kept by setAudioProfile and leaveChannel.
     */
    public static boolean isMusicMode() {
        return b_audio_is_music_;
    }

    /**
     * Picks the camera for the capturer, preferring front over back. Example: a device with only a
     * back camera gets mCameraId 0 and the back camera's name. With neither found, mCameraId
     * becomes -1 and an error is logged, but the capturer is still created with the name returned
     * for index 0.
     */
    private void initCameraManager() {

        mCameraId = 0;
        String cameraName = CameraEnumerationAndroid.getDeviceName(0);
        String frontCameraName = CameraEnumerationAndroid.getNameOfFrontFacingDevice();
        String backCameraName = CameraEnumerationAndroid.getNameOfBackFacingDevice();
        int cameraNum = CameraEnumerationAndroid.getDeviceCount();
        if (cameraNum >= 1 && frontCameraName != null) {
            mCameraId = 1;
            cameraName = frontCameraName;
        } else if (cameraNum >= 1 && mCameraId == 0 && backCameraName != null) {
            mCameraId = 0;
            cameraName = backCameraName;
        } else {
            mCameraId = -1;
            Log.e("AR_Log", "no camera!");
        }

        // The camera callbacks only log and keep isCameraOpen in step with the device state.
        mVideoCapturer = VideoCapturerAndroid.create(cameraName, new CameraVideoCapturer.CameraEventsHandler() {
            @Override
            public void onCameraError(String errorDescription) {
                Log.e("AR_Log", "onCameraError");
            }

            @Override
            public void onCameraDisconnected() {
                Log.d("AR_Log", "onCameraDisconnected");
            }

            @Override
            public void onCameraFreezed(String errorDescription) {
                Log.d("AR_Log", "onCameraFreezed");
            }

            @Override
            public void onCameraOpening(String cameraName) {
                isCameraOpen = true;
                Log.d("AR_Log", "onCameraOpening name:" + cameraName);
            }

            @Override
            public void onFirstFrameAvailable() {
                isCameraOpen = true;
                Log.d("AR_Log", "onFirstFrameAvailable");
            }

            @Override
            public void onCameraClosed() {
                isCameraOpen = false;
                Log.d("AR_Log", "onCameraClosed");
            }
        });
        // Applies the current capture configuration, the app handler and the face detection flag
        // to the new capturer before nativeCreate receives it.
        mVideoCapturer.setCameraCapturerConfiguration(cameraCapturerConfiguration);
        mVideoCapturer.setRtcEngineEventHandler(handler);
        mVideoCapturer.enableFaceDetection(enableFaceDetection);
    }


    /**
     * Synchronized and static, so concurrent callers load at most once. If System.loadLibrary
     * throws, the flag stays false and the error reaches the caller, so a later call tries again.
     */
    public synchronized static boolean initializeNativeLibs() {
        if (!sLibLoaded) {
            loadNativeLibrary();
            sLibLoaded = true;
        }
        return sLibLoaded;
    }

    public Context getContext() {
        return mContext.get();
    }

    public EglBase getEglBase() {
        return mEglBase;
    }

    /**
     * Decided from mCameraId alone, not by asking the capturer which camera is active.
     */
    private boolean isFrontCamera(){
        return mCameraId == 1;
    }

    /**
     * Asks the package manager for the low-latency audio feature on each call.
     */
    private boolean isLowLatencyOutputSupported(){
        return getContext().getPackageManager().hasSystemFeature(
                "android.hardware.audio.low_latency");
    }
    public boolean isLowLatencyInputSupported(){
        //其实判断条件就是系统是否支持低延迟输出
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && isLowLatencyOutputSupported();
    }
    /**
     * Delegates to the WebRTC audio effects check for a hardware echo canceller.
     */
    private boolean isHWAecSupport(){
        return WebRtcAudioEffects.canUseAcousticEchoCanceler();
    }

    public void addHandler(IRtcEngineEventHandler handler) {
        mRtcHandlers.put(handler,0);
    }

    /**
     * Both setters record the value on the Java side before handing it to native and return the
     * native result unchanged.
     */
    @Override
    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return nativeSetChannelProfile(profile);
    }
    @Override
    public int setClientRole(int role) {
        this.role = role;
        return nativeSetClientRole(role);
    }

    /**
     * Returns 101 for an empty or over-32-character appId and 102 for an empty or
     * over-64-character channel, before any thread or native work. Example: a 65-character channel
     * gives 102. A null token or info becomes an empty string. The default channel wrapper is
     * created once after the native join, whatever that join returned.
     */
    @Override
    public int joinChannel(String token, String channel, String info, String optionalUid) {

        // check null
        if(TextUtils.isEmpty(appId)){
            return 101 ;
        }
        if(appId.length()>32){
            return 101 ;
        }
        if(TextUtils.isEmpty(channel)){
            return 102 ;
        }
        if(channel.length()>64){
            return 102 ;
        }

        if(token == null){
            token = "" ;
        }
        if(info == null){
            info = "" ;
        }
        // Each call starts a new 1 s network poller before the native join, after telling an
        // earlier one to exit. leaveChannel and release stop it.
        if (arNetWorkThread != null) {
            arNetWorkThread.exit = true;
        }
        arNetWorkThread = new ARNetWorkThread();
        arNetWorkThread.exit = false;
        arNetWorkThread.start();
        int nRet = nativeJoinChannel(token, channel, info, optionalUid);
        // Same lock as createRtcChannel, destroyRtcChannel and leaveChannel, so the wrapper is
        // created at most once even with concurrent joins.
        synchronized (this){
            if (null == mDefaultRtcChannel) {
                mDefaultRtcChannel = new RtcChannelImpl();
                mDefaultRtcChannel.initialize(this, nativeGetDefaultRtcChannel());
            }
        }
        return nRet;
    }

    /**
     * Applies the same channel checks as joinChannel but not the appId checks, and passes the
     * token through unchanged, null included.
     */
    @Override
    public int switchChannel(String token, String channel) {
        // check null

        if(TextUtils.isEmpty(channel)){
            return 102 ;
        }
        if(channel.length()>64){
            return 102 ;
        }
        return nativeSwitchChannel(token, channel);
    }

    /**
     * Frees every remote view, stops the poller, resets the network type and music flag, and drops
     * the default channel wrapper so the next joinChannel builds a fresh one from
     * nativeGetDefaultRtcChannel; the native leave runs last.
     */
    @Override
    public int leaveChannel() {
        // release video resourcer

        Set<Map.Entry<String,VideoCanvas>> remotes =  m_remote_render_list.entrySet();
        for (Map.Entry<String,VideoCanvas> entry:remotes) {
            if(entry.getValue().getView() !=null){
                entry.getValue().getView().release();
            }
        }
        m_remote_render_list.clear();


        if(arNetWorkThread!=null){
            arNetWorkThread.exit = true ;
            arNetWorkThread = null ;
        }
        mCurNetWorkType = ARNetUtil.NetworkType.NETWORK_NO ;
        b_audio_is_music_ = false ;
        synchronized (this) {
            if (mDefaultRtcChannel != null) {
                mDefaultRtcChannel = null;
            }
        }

        return nativeLeaveChannle();
    }

    /**
     * Returns -1 when either storage permission is missing or the path is empty; otherwise the
     * native result.
     */
    @Override
    public int setLogFile(String filePath) {
        // check perm
        if(!haveFilePerm()){
            return -1 ;
        }

        if(TextUtils.isEmpty(filePath)){
            return -1 ;
        }

        return nativeSetLogFile(filePath);
    }

    @Override
    public int renewToken(String token) {
        return nativeReNewToken(token);
    }

    /**
     * Returns null for an empty id. A matching id returns the existing default channel or an
     * initialized extra channel instead of creating a duplicate. Otherwise a native channel is
     * made; a handle of 0 means failure and gives null, and anything else is wrapped and
     * remembered.
     */
    @Override
    public RtcChannel createRtcChannel(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }

        synchronized (this){
            if (mDefaultRtcChannel!=null && mDefaultRtcChannel.channelId().equals(channelId)) {
                return mDefaultRtcChannel;
            }

            for (RtcChannelImpl _channel : mRtcChannels) {
                if (_channel.channelId()!=null && _channel.channelId().equals(channelId) && _channel.isInitialized()) {
                    return _channel;
                }
            }

            long nativeRtcChannel = nativeCreateRtcChannel(channelId);
            if (nativeRtcChannel != 0) {
                RtcChannelImpl channel = new RtcChannelImpl();
                channel.initialize(this, nativeRtcChannel);
                mRtcChannels.add(channel);
                return channel;
            }

            return null;
        }

    }

    /**
     * Returns -102 for a null or empty id and -5 for the default channel's id. The first matching
     * extra channel is released natively and removed; removal inside the loop is safe only because
     * the method returns at once. No match returns 0.
     */
    public int destroyRtcChannel(String channelId) {
        if (channelId == null || channelId.length() <= 0) {
            return -102;
        }

        synchronized (this){
            if (mDefaultRtcChannel!=null && mDefaultRtcChannel.channelId().equals(channelId)) {
                return -5;
            }
            int res = 0;
            for (RtcChannelImpl _channel : mRtcChannels) {
                if (_channel.channelId()!=null && _channel.channelId().equals(channelId)) {
                    res = nativeRtcChannelRelease(_channel.getNativeHandle());
                    mRtcChannels.remove(_channel);
                    return res;
                }
            }

            return res;
        }

    }

    @Override
    public String getCallId() {
        return nativeGetCallId();
    }

    @Override
    public int setLogFileSize(int size) {
        return nativesetLogFileSize(size);
    }

    /**
     * A handler that was never added is ignored.
     */
    public void removeHandler(IRtcEngineEventHandler handler) {
        if(mRtcHandlers.containsKey(handler)){
            mRtcHandlers.remove(handler);
        }
    }

    @Override
    public int setLogFilter(int filter) {
        return nativesetLogFilter(filter);
    }

    /**
     * Does nothing once release has cleared the audio manager.
     */
    @Override
    public void setAudioMode(boolean b) {
        if (arAudioManager != null) {
            arAudioManager.setMode(b);
        }
    }
    /**
     * True only when the audio manager's selected device is the speakerphone; false with a log
     * line after release.
     */
    @Override
    public boolean isSpeakerphoneEnabled() {
        if (arAudioManager != null) {
            return arAudioManager.getSelectedAudioDevice() == ARAudioManager.AudioDevice.SPEAKER_PHONE;
        }else{
            Log.d("AR_Log","Audiomanager is null");
            return false;
        }
    }
    /**
     * LifecycleEvent callback from ARDeviceUtil; it takes no action here.
     */
    @Override
    public void onBackGround(boolean run) {
    }

    /**
     * Only a true argument changes anything; false leaves the current default device as is. The
     * result is 0 either way.
     */
    @Override
    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        if (defaultToSpeaker && arAudioManager != null) {
            arAudioManager.setDefaultAudioDevice(ARAudioManager.AudioDevice.SPEAKER_PHONE);
        }
        return 0;
    }

    @Override
    public String getErrorDescription(int code) {
        return nativeGetErrorDescription(code);
    }

    /**
     * Profiles 2, 3, 4 and 5 switch music mode on and every other value switches it off; example:
     * profile 4 sets it, profile 1 clears it. The native result is returned.
     */
    @Override
    public int setAudioProfile(int profile, int scenario) {
        if (profile == 2 || profile == 3 || profile == 4 || profile == 5) {
            b_audio_is_music_ = true;
        } else {
            b_audio_is_music_ = false;
        }
        return nativeSetAudioProfile(profile, scenario);



    }

    @Override
    public int muteLocalAudioStream(boolean muted) {
        return nativeMuteLocalAudioStream(muted);
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean muted) {
        return nativeMuteAllRemoteAudioStreams(muted);
    }

    @Override
    public int muteRemoteAudioStream(String uid, boolean muted) {
        return nativeMuteRemoteAudioStream(uid, muted);
    }

    @Override
    public int setDefaultMuteAllRemoteAudioStreams(boolean muted) {

        return nativeSetDefaultMuteAllRemoteAudioStreams(muted);
    }

    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean muted) {

        return nativeSetDefaultMuteAllRemoteVideoStreams(muted);
    }

    @Override
    public int muteLocalVideoStream(boolean muted) {

        return nativeMuteLocalVideoStream(muted);
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean muted) {

        return nativeMuteAllRemoteVideoStreams(muted);
    }

    @Override
    public int muteRemoteVideoStream(String uid, boolean muted) {

        return nativeMuteRemoteVideoStream(uid, muted);
    }

    @Override
    public int disableAudio() {

        return nativeDisableAudio();
    }

    @Override
    public int enableAudio() {

        return nativeEnableAudio();
    }

    @Override
    public int enableLocalAudio(boolean enabled) {

        return nativeEnableLocalAudio(enabled);
    }

    /**
     * Fixed answer, with no native query.
     */
    @Override
    public boolean isTextureEncodeSupported() {

        return false;
    }

    /**
     * Accepts 0 to 400 inclusive; 401 or -1 returns -1 without a native call.
     */
    @Override
    public int adjustPlaybackSignalVolume(int volume) {

        if(volume<0 || volume > 400){
            return -1 ;
        }
        return nativeAdjustPlaybackSignalVolume(volume);
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {

        if(volume<0 || volume > 400){
            return -1 ;
        }
        return nativeAdjustRecordingSignalVolume(volume);
    }

    /**
     * Refuses with -1 until setExternalAudioSink has stored 1 or 2 channels; the stored sample
     * rate and channel count go with each pull.
     */
    @Override
    public int pullPlaybackAudioFrame(byte[] data, int lengthInByte) {

        if (mExAudioSinkChannels != 1 && mExAudioSinkChannels != 2) {
            return -1;
        }
        return nativePullAudioFrame(data, lengthInByte, mExAudioSinkSampleRate, mExAudioSinkChannels);
    }

    /**
     * Returns -1 for a channel count other than 1 or 2 and -2 for a rate outside 8000, 16000,
     * 32000, 44100 and 48000; example: 22050 Hz gives -2. The format is stored before the native
     * call, whatever enable is.
     */
    @Override
    public int setExternalAudioSink(boolean enable, int sampleRate, int channels) {

        if (channels != 1 && channels != 2) {
            return -1;
        }
        if (sampleRate != 8000 && sampleRate != 16000 && sampleRate != 32000 && sampleRate != 44100 && sampleRate != 48000) {
            return -2;
        }
        mExAudioSinkChannels = channels;
        mExAudioSinkSampleRate = sampleRate;
        return nativeSetExternalAudioSink(enable, sampleRate, channels);
    }

    /**
     * Uses the format saved by setExternalAudioSource; both values are 0 if that was never called.
     */
    @Override
    public int pushExternalAudioFrame(byte[] data, long timestamp) {
        return  nativePushExternalAudioFrame(data, timestamp, mExAudioSampleRate, mExAudioChannels) ;
    }

    /**
     * Stores rate and channels without checking them, for later use by pushExternalAudioFrame.
     */
    @Override
    public int setExternalAudioSource(boolean enabled, int sampleRate, int channels) {
        mExAudioSampleRate = sampleRate;
        mExAudioChannels = channels;
        return nativeSetExternalAudioSource(enabled, sampleRate, channels);
    }

    /**
     * The native result is ignored; the caller always receives 0.
     */
    @Override
    public int setLocalVoiceEqualization(int bandFrequency, int bandGain) {
        nativeSetLocalVoiceEqualization(bandFrequency, bandGain);
        return 0;
    }

    /**
     * Returns 0 without changing anything.
     */
    @Override
    public int setLocalVoiceReverbPreset(int preset) {

        return 0;
    }

    /**
     * The request is remembered in isOpenEarMonitoring so the audio device callback can apply it
     * when a wired headset appears.
     */
    @Override
    public int enableInEarMonitoring(boolean enabled) {
        isOpenEarMonitoring = enabled;
        return setInEarMonitoring(enabled);
    }

    // in-ear monitoring is only switched on while a wired headset is the active device
    private int setInEarMonitoring(boolean enable){
        // isOpeningEarMonitoring records whether native monitoring is on, so repeated enables or
        // disables do not call native again. Example: enabling with no headset returns 0 and
        // leaves native off; plugging one in later makes the device callback enable it.
        if(enable){
            if(curAudioDevice== ARAudioManager.AudioDevice.WIRED_HEADSET && !isOpeningEarMonitoring){
                isOpeningEarMonitoring = true ;
                return nativeEnableInEarMonitoring(enable) ;
            }
        }else {
            if(isOpeningEarMonitoring){
                isOpeningEarMonitoring = false  ;
                return  nativeEnableInEarMonitoring(enable) ;
            }
        }
        return 0 ;
    }

    @Override
    public int setInEarMonitoringVolume(int volume) {
        // Accepts 1 to 100; 0 or 101 returns 0 with no native call.
        if(volume>0 && volume<=100){
            return  nativeSetInEarMonitoringVolume(volume) ;
        }
        return 0 ;
    }

    @Override
    public int enableLocalVideo(boolean enabled) {
        return nativeEnableLocalVideo(enabled);
    }

    @Override
    public int enableVideo() {

        return nativeEnableVideo();
    }

    /**
     * Frees and forgets every remote view before the native disable, so views must be set up again
     * after video is enabled.
     */
    @Override
    public int disableVideo() {

        // release video resource

        for (String uid : m_remote_render_list.keySet()) {

            if (m_remote_render_list.get(uid) != null) {

                m_remote_render_list.get(uid).getView().release();

            }

        }


        m_remote_render_list.clear();
        return nativeDisableVideo();
    }

    /**
     * Stored for later capturers and applied at once to the current one; always returns 0.
     */
    @Override
    public int enableFaceDetection(boolean enabled) {
        enableFaceDetection = enabled;
        if (mVideoCapturer != null) {
            mVideoCapturer.enableFaceDetection(enabled);
        }
        return 0;
    }

    /**
     * A null source switches the mode to 0 and returns -1; otherwise the mode becomes 2 and the
     * source goes to native.
     */
    @Override
    public int setVideoSource(IVideoSource videoSource) {
        if(videoSource == null){
            mVideoSourceType = 0 ;
            return -1  ;
        }
        mVideoSourceType = 2 ;
        nativeAddVideoCapturer(videoSource) ;
        return 0 ;
    }

    /**
     * Mode 3 on enable, back to camera mode 1 on disable, and native is told in both cases.
     */
    @Override
    public void setExternalVideoSource(boolean enabled, boolean useTexture, boolean pushMode) {
        if(enabled){
            mVideoSourceType = 3 ;
        }else {
            mVideoSourceType = 1 ;
        }
        nativeSetExternalVideoSource(enabled, useTexture, pushMode);
    }

    @Override
    public boolean pushExternalVideoFrame(ARVideoFrame videoFrame) {

        // Frames are refused with false when null or when the external source mode (3) is not
        // active; accepted frames return true whatever native does.
        if(videoFrame == null || mVideoSourceType != 3){
            return false ;
        }else {
            nativePushExternalVideoFrame(videoFrame) ;
            return true ;
        }
    }

    @Override
    public int getConnectionState() {
        return nativeGetConnectionState();
    }

    /**
     * Only registers the handler; the context and appId arguments are not used.
     */
    public void reinitialize(Context context, String appId, IRtcEngineEventHandler handler) {

        addHandler(handler);

    }

    /**
     * Frees Java-side resources: audio manager, local view, EGL context, remote views and poller.
     * It also clears the app handler so native events stop reaching the app. The native engine is
     * not freed here; doDestroy does that. Returns 0.
     */
    @Override
    public int release() {
        if (arAudioManager != null) {
            arAudioManager.stop();
            arAudioManager = null;
        }
        if (m_local_video_canvas != null && m_local_video_canvas.getView() != null) {
            m_local_video_canvas.getView().release();
            m_local_video_canvas.view = null;
            m_local_video_canvas = null;
        }
        if (mEglBase != null) {
            mEglBase.release();
        }
        handler = null;
        for (Map.Entry<String,VideoCanvas> entry : m_remote_render_list.entrySet()) {
            if (entry.getValue().getView() != null) {
                entry.getValue().getView().release();
            }
        }
        m_remote_render_list.clear();
        if (arNetWorkThread != null) {
            arNetWorkThread.exit = true ;
            arNetWorkThread = null ;
        }
        return 0;
    }



    @Override
    public int setupRemoteVideo(VideoCanvas canvas) {
        // Returns -1 for a null canvas or empty uid.
        if(canvas == null || TextUtils.isEmpty(canvas.uid)){
            return -1 ;
        }
        // A canvas without a view is accepted as a no-op, leaving any view already registered for
        // that uid in place.
        if (canvas.view == null)
            return 0;


        // A new view for a uid already shown replaces it: the old view is released and removed
        // first.
        if (m_remote_render_list.containsKey(canvas.uid)) {

            if (m_remote_render_list.get(canvas.uid).getView() != null) {

                m_remote_render_list.get(canvas.uid).getView().release();

            }

            m_remote_render_list.remove(canvas.uid);

        }


        // renderMode 1 fills and crops, any other value fits with borders; mirroring applies only
        // for mirrorMode 1.
        canvas.getView().setScalingType(canvas.renderMode == 1 ? RendererCommon.ScalingType.SCALE_ASPECT_FILL : RendererCommon.ScalingType.SCALE_ASPECT_FIT);


        canvas.getView().setMirror(canvas.mirrorMode == 1);

        if (m_remote_render_list.containsKey(canvas.uid) == false && !TextUtils.isEmpty(canvas.uid)) {
            // The canvas is kept so later calls can release it, and native receives the pointer of
            // a renderer built over its view.
            m_remote_render_list.put(canvas.uid, canvas);
            return nativeSetupVideoRemote(new VideoRenderer(canvas.getView()).GetRenderPointer(),canvas.mirrorMode,canvas.uid) ;
        }

        return 0;
    }
    @Override
    public int setupLocalVideo(VideoCanvas canvas) {
        // Returns -1 while an external video source (mode 3) is active, and also when the canvas
        // or its view is null.
        if (mVideoSourceType == 3) {
            return -1 ;
        } else if (canvas!=null && canvas.view!=null){

            // mirrorMode 0 mirrors only with the front camera, 1 always mirrors, and any other
            // value does not; example: mode 0 on the back camera is not mirrored. The mode is
            // saved for setLocalRenderMode and switchCamera.
            canvas.getView().setMirror(canvas.mirrorMode == 0 ? isFrontCamera() :(canvas.mirrorMode==1)) ;
            m_localRenderMirrorMode = canvas.mirrorMode ;
            canvas.getView().setScalingType(canvas.renderMode == 1 ? RendererCommon.ScalingType.SCALE_ASPECT_FILL : RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            VideoRenderer renderer = new VideoRenderer(canvas.getView()) ;

            m_local_video_canvas = canvas ;

            if(mVideoCapturer!=null){

                // The capturer also receives the view so preview frames reach it.
                mVideoCapturer.setLocalSurface(canvas.view) ;

            }
            return nativeSetupJavaVideoLocal(renderer.GetRenderPointer(),canvas.renderMode,canvas.mirrorMode,canvas.uid) ;
        }

        return -1 ;
    }


    @Override
    public int setLocalRenderMode(int renderMode, int mirror) {
        // Without a local canvas it returns 0 and stores nothing, including the render mode.
        if(m_local_video_canvas==null || m_local_video_canvas.getView() == null){
            return 0 ;
        }else {
            m_localRenderMode = renderMode ;
            m_local_video_canvas.getView().setScalingType(renderMode == 1 ? RendererCommon.ScalingType.SCALE_ASPECT_FILL : RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            // Mirroring is touched only when the mode changes. Here mode 1 mirrors only while the
            // front camera is active, and mode 0 follows the camera facing.
            if(m_localRenderMirrorMode!=mirror){
                m_localRenderMirrorMode = mirror ;
                m_local_video_canvas.getView().setMirror(mirror == 0 ? isFrontCamera() : ((isFrontCamera() && mirror == 1)));
            }
        }
        return 0 ;
    }

    /**
     * The Java cleanup in release is posted to the main handler, while nativeRelease runs at once
     * on the calling thread. So native teardown happens first unless the post has already run, and
     * the handle and capturer are cleared right away.
     */
    public void doDestroy() {
        ARMainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                release() ;
            }
        });
        nativeRelease() ;
        fNativeAppId = 0 ;
        mVideoCapturer = null ;
    }
    /**
     * Returns -1 for an empty uid and 0 for an unknown one, without changes. The scaling type is
     * always reapplied; mirroring changes only when the requested mode differs from the stored
     * one.
     */
    @Override
    public int setRemoteRenderMode(String uid, int renderMode, int mirror) {
        if(TextUtils.isEmpty(uid)){
            return -1 ;
        }
        if (m_remote_render_list.containsKey(uid)) {
            VideoCanvas videoCanvas = m_remote_render_list.get(uid) ;
            videoCanvas.getView().setScalingType(renderMode == 1 ? RendererCommon.ScalingType.SCALE_ASPECT_FILL : RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            videoCanvas.renderMode = renderMode ;
            if(videoCanvas.mirrorMode!=mirror){
                videoCanvas.getView().setMirror(mirror==1);
                videoCanvas.mirrorMode = mirror ;
            }
        }
       return 0 ;

    }

    @Override
    public int startPreview() {
        // Returns -4 while an external source (mode 3) is active; otherwise the native result.
        if(mVideoSourceType == 3){
            return -4 ;
        }
        return nativeStartPreview() ;
    }

    @Override
    public int stopPreview() {

        return nativeStopPreview();
    }

    /**
     * Returns -1 unless the camera source (mode 1) is active. With an open camera, a capturer and
     * more than one device, mCameraId advances modulo the device count; example: 2 cameras, id 1
     * becomes 0. The call waits for the switch callback, and the result is 0 whether or not a
     * switch happened or failed.
     */
    @Override
    public int switchCamera() {
        if (mVideoSourceType != 1) {
            return -1;
        }
        if (isCameraOpen && mVideoCapturer != null && CameraEnumerationAndroid.getDeviceCount() > 1) {
            final CountDownLatch switchLatch = new CountDownLatch(1);
            mCameraId = (mCameraId + 1) % CameraEnumerationAndroid.getDeviceCount();
            mVideoCapturer.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                @Override
                public void onCameraSwitchDone(boolean isFrontFacing) {
                    if (m_local_video_canvas != null && m_local_video_canvas.getView() != null) {
                        // Mirror mode 0 follows the new facing; mode 1 mirrors only a front
                        // camera; other modes end unmirrored.
                        boolean mirror = isFrontFacing;
                        if (m_localRenderMirrorMode != 0) {
                            mirror = isFrontFacing && m_localRenderMirrorMode == 1;
                        }
                        m_local_video_canvas.getView().setMirror(mirror);
                    }
                    switchLatch.countDown();
                }

                @Override
                public void onCameraSwitchError(String errorDescription) {
                    switchLatch.countDown();
                }
            });
            // block until the capturer reports the switch result
            try {
                switchLatch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public int setLocalPublishFallbackOption(int option) {

        return nativeSetLocalPublishFallbackOption(option);
    }

    @Override
    public int setRemoteSubscribeFallbackOption(int option) {

        return nativeSetRemoteSubscribeFallbackOption(option);
    }

    @Override
    public int setRemoteDefaultVideoStreamType(int streamType) {

        return nativeSetRemoteDefaultVideoStreamType(streamType);
    }

    @Override
    public int setRemoteVideoStreamType(String uid, int streamType) {

        return nativeSetRemoteVideoStreamType(uid, streamType);
    }

    @Override
    public int setRemoteUserPriority(String uid, int userPriority) {

        return nativeSetRemoteUserPriority(uid, userPriority);
    }

    @Override
    public int enableEncryption(boolean enabled, EncryptionConfig config) {

        // Flattens the config into its mode value and key for native; config must not be null.
        return  nativeEnableEncryption(enabled, config.encryptionMode.getValue(), config.encryptionKey);
    }

    @Override
    public int getAudioMixingPublishVolume() {

        return nativeGetAudioMixingPublishVolume();
    }

    @Override
    public int getAudioMixingPlayoutVolume() {

        return nativeGetAudioMixingPlayoutVolume();
    }

    @Override
    public int adjustAudioMixingPlayoutVolume(int volume) {

        return nativeAdjustAudioMixingPlayoutVolume(volume);
    }

    @Override
    public int adjustAudioMixingPublishVolume(int volume) {

        return nativeAdjustAudioMixingPublishVolume(volume);
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {

        return nativeAdjustAudioMixingVolume(volume);
    }

    @Override
    public int startLastmileProbeTest(LastmileProbeConfig config) {
        // Unpacks the probe config fields into separate native arguments.
        return nativeStartLastmileProbeTest(config.probeUplink,config.probeDownlink,config.expectedUplinkBitrate,config.expectedDownlinkBitrate) ;
    }

    @Override
    public int stopLastmileProbeTest() {
        return nativeStopLastmileProbeTest();
    }

    @Override
    public int enableLastmileTest() {
        return nativeEnableLastmileTest();
    }

    @Override
    public int disableLastmileTest() {
        return nativeDisableLastmileTest();
    }

    @Override
    public int enableDualStreamMode(boolean on) {

        return nativeEnableDualStreamMode(on);
    }

    @Override
    public int createDataStream(boolean reliable, boolean ordered) {

        return nativeCreateDataStream(reliable, ordered);
    }

    @Override
    public int sendStreamMessage(int streamId, byte[] data) {
        // Native takes the data before the stream id, the reverse of this method's parameters.
        return  nativeSendStreamMessage(data, streamId) ;
    }

    @Override
    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {

        VideoEncoderConfiguration.VideoDimensions dimensions = config.dimensions;
        // Flattens the configuration into plain ints, turning the orientation and degradation
        // enums into their values.
        return  nativeSetVideoEncoderConfiguration(dimensions.width, dimensions.height,
                                config.frameRate,config.minFrameRate, config.bitrate, config.minBitrate, config.orientationMode.getValue(),
                                config.degradationPrefer.getValue(), config.mirrorMode) ;
    }

    @Override
    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {

        return nativeAddPublishStreamUrl(url, transcodingEnabled);
    }

    @Override
    public int removePublishStreamUrl(String url) {

        return nativeRemovePublishStreamUrl(url);
    }

    @Override
    public int setLiveTranscoding(LiveTranscoding transcoding) {
        // The user array, watermark and background image go as separate arguments beside the
        // transcoding object.
        return nativeSetLiveTranscoding(transcoding, transcoding.getUserArray(), transcoding.watermark, transcoding.backgroundImage);
    }

    @Override
    public int addInjectStreamUrl(String url, LiveInjectStreamConfig config) {
        // Either argument null returns -2 before native is called.
        if(url==null || config==null){
            return -2  ;
        }
        return  nativeAddInjectStreamUrl(url, config);
    }

    @Override
    public int removeInjectStreamUrl(String url) {
        if(url == null){
            return -2 ;
        }
        return nativeRemoveInjectStreamUrl(url);
    }

    @Override
    public int startChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        // Needs a source and 1 to 3 destinations; example: 4 destinations or 0 gives -2. Each
        // destination also needs a non-empty channel name and uid, otherwise -2. The destinations
        // are gathered in a HashSet, so the order passed to native is not the map order.
        if (configuration == null || configuration.getDestChannelMediaInfos().size() == 0 ||
                configuration.getSrcChannelMediaInfo() == null || configuration.getDestChannelMediaInfos().size() >= 4) {
            return -2;
        }
        Set<ChannelMediaInfo> destinations = new HashSet<>();
        for (Map.Entry<String, ChannelMediaInfo> e : configuration.getDestChannelMediaInfos().entrySet()) {
            if (TextUtils.isEmpty(e.getValue().channelName) || TextUtils.isEmpty(e.getValue().uid)) {
                return -2;
            }
            destinations.add(e.getValue());
        }
        return nativeStartChannelMediaRelay(configuration.getSrcChannelMediaInfo(), destinations.toArray());
    }
    @Override
    public int updateChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        // Same rules as startChannelMediaRelay; only the native call differs.
        if (configuration == null || configuration.getDestChannelMediaInfos().size() == 0 ||
                configuration.getSrcChannelMediaInfo() == null || configuration.getDestChannelMediaInfos().size() >= 4) {
            return -2;
        }
        Set<ChannelMediaInfo> destinations = new HashSet<>();
        for (Map.Entry<String, ChannelMediaInfo> e : configuration.getDestChannelMediaInfos().entrySet()) {
            if (TextUtils.isEmpty(e.getValue().channelName) || TextUtils.isEmpty(e.getValue().uid)) {
                return -2;
            }

            destinations.add(e.getValue());
        }
        return nativeUpdateChannelMediaRelay(configuration.getSrcChannelMediaInfo(), destinations.toArray());
    }

    @Override
    public int stopChannelMediaRelay() {
        return nativeStopChannelMediaRelay();
    }

    @Override
    public int adjustUserPlaybackSignalVolume(String uid, int volume) {

        // Same 0 to 400 range as the global playback volume; out of range returns -1.
        if(volume < 0 || volume > 400){
            return -1 ;
        }
        return nativeAdjustUserPlaybackSignalVolume(uid, volume);
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth, boolean report_vad) {

        return nativeEnableAudioVolumeIndication(interval, smooth, report_vad);
    }

    @Override
    public int startAudioRecording(String filePath, int sampleRate, int quality) {
        // Returns -2 for an empty path; rate and quality pass through unchecked.
        if(TextUtils.isEmpty(filePath)){
            return -2 ;
        }
        return nativeStartAudioRecording(filePath,sampleRate,quality) ;
    }

    @Override
    public int startAudioMixing(String path, boolean loopback, boolean replace, int cycle) {

        return nativeStartAudioMixing(path, loopback, replace, cycle);
    }

    @Override
    public int stopAudioMixing() {

        return nativeStopAudioMixing();
    }

    @Override
    public int stopAudioRecording() {
        return nativeStopAudioRecording();
    }

    @Override
    public int pauseAudioMixing() {

        return nativePauseAudioMixing();
    }

    @Override
    public int resumeAudioMixing() {

        return nativeResumeAudioMixing();
    }



    @Override
    public int startEchoTest(int i) {

        return nativeStartEchoTest(i);
    }

    @Override
    public int stopEchoTest() {


        return nativeStopEchoTest();
    }






    @Override
    public int setParameters(String parameters) {

        return nativeSetParameters(parameters);
    }

    /**
     * Camera queries fall back to 0, false, or a return of 0 when no capturer exists, for example
     * after doDestroy.
     */
    @Override
    public float getCameraMaxZoomFactor() {
        float maxZoom = 0;
        if (mVideoCapturer != null){
            maxZoom = mVideoCapturer.getMaxZoom();
        }
        return maxZoom;
    }

    @Override
    public boolean isCameraFocusSupported() {
        boolean isFocus = false;
        if (mVideoCapturer != null){
            isFocus = mVideoCapturer.isFocusSupported();
        }
        return isFocus;
    }

    @Override
    public int setCameraFocusPositionInPreview(float x, float y) {
        if (mVideoCapturer != null){
            return mVideoCapturer.setFocus(x, y);
        }
        return 0;
    }

    @Override
    public boolean isCameraTorchSupported() {
        boolean isTorch = false;
        if (mVideoCapturer != null){
            isTorch = mVideoCapturer.isTorchSupported();
        }
        return isTorch;
    }

    /**
     * Exceptions from the capturer, such as a camera without torch support, are logged and the
     * result is still 0.
     */
    @Override
    public int setCameraTorchOn(boolean isOn) {
        try {
            if (mVideoCapturer != null){
                mVideoCapturer.setTorchMode(isOn);
            }
        } catch (Exception e) {
            Log.e("AR_Log", "not support Torch");
        }
        return 0;
    }

    @Override
    public boolean isCameraExposurePositionSupported() {
        boolean isExposureSupported = false;
        if (mVideoCapturer != null){
            isExposureSupported = mVideoCapturer.isExposureSupported();
        }
        return isExposureSupported;
    }

    @Override
    public int setCameraExposurePosition(float x, float y) {
        if (mVideoCapturer != null){
            return mVideoCapturer.setExposure(x, y);
        }
        return 0;
    }

    @Override
    public boolean isCameraZoomSupported() {
        boolean isZoomSupported = false;
        if (mVideoCapturer != null){
            isZoomSupported = mVideoCapturer.isZoomSupported();
        }
        return isZoomSupported;
    }

    @Override
    public int setCameraZoomFactor(float factor) {
        if (mVideoCapturer != null){
            return mVideoCapturer.setZoom(factor);
        }
        return 0;
    }

    @Override
    public boolean isCameraAutoFocusFaceModeSupported() {
        boolean isAutoFaceFocus = false;
        if (mVideoCapturer != null){
            isAutoFaceFocus = mVideoCapturer.isAutoFaceFocusSupported();
        }
        return isAutoFaceFocus;
    }

    @Override
    public int setCameraAutoFocusFaceModeEnabled(boolean enabled) {
        if (mVideoCapturer != null){
            mVideoCapturer.setCameraAutoFocusFaceModeEnabled(enabled);
        }
        return 0;
    }

    @Override
    public int setCameraCapturerConfiguration(CameraCapturerConfiguration config) {
        // Returns -1 for null. Otherwise the config is stored, and with a capturer present
        // mCameraId follows the direction: value 0 selects the back camera when one exists, any
        // other value selects the front camera when one exists. The capturer then receives the
        // config.
        if (config == null) {
            return -1;
        }
        cameraCapturerConfiguration = config;
        if (mVideoCapturer != null) {
            String frontCameraName = CameraEnumerationAndroid.getNameOfFrontFacingDevice();
            String backCameraName = CameraEnumerationAndroid.getNameOfBackFacingDevice();
            int cameraNum = CameraEnumerationAndroid.getDeviceCount();
            if (cameraCapturerConfiguration.cameraDirection.getValue() == 0) {
                if (cameraNum >= 1 && backCameraName != null) {
                    mCameraId = 0;
                }
            } else if (cameraNum >= 1 && frontCameraName != null) {
                mCameraId = 1;
            }
            mVideoCapturer.setCameraCapturerConfiguration(cameraCapturerConfiguration);
        }
        return 0;
    }

    @Override
    public int setEffectsVolume(double volume) {

        return nativeSetEffectsVolume(volume);
    }

    @Override
    public int setVolumeOfEffect(int soundId, double volume) {

        return nativeSetVolumeOfEffect(soundId, volume);
    }

    @Override
    public int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {

        return nativePlayEffect(soundId, filePath, loopCount, pitch, pan, gain, publish);
    }

    /**
     * Sends the current type to native as a JSON command through the same path as setParameters,
     * with Cmd set to LocalNetChanged and netType set to the type code. A JSON error is only
     * printed.
     */
    private void notifyNetChanged() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Cmd", "LocalNetChanged");
            jsonObject.put("netType", mCurNetWorkType.type);
            nativeSetParameters(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads both libraries in a fixed order; a missing library throws from System.loadLibrary.
     */
    public static void loadNativeLibrary() {
        System.loadLibrary("arrtc");
        System.loadLibrary("videv");
    }

    @Override
    public int stopEffect(int soundId) {

        return nativeStopEffect(soundId);
    }

    @Override
    public int stopAllEffects() {

        return nativeStopAllEffects();
    }

    @Override
    public int preloadEffect(int soundId, String filePath) {

        return nativePreloadEffect(soundId, filePath);
    }

    @Override
    public int unloadEffect(int soundId) {

        return nativeUnloadEffect(soundId);
    }

    @Override
    public int pauseEffect(int soundId) {

        return nativePauseEffect(soundId);
    }

    @Override
    public int pauseAllEffects() {

        return nativePauseAllEffects();
    }

    @Override
    public int resumeEffect(int soundId) {

        return nativeResumeEffect(soundId);
    }

    @Override
    public int resumeAllEffects() {

        return nativeResumeAllEffects();
    }

    /**
     * Returns 0 without changing anything.
     */
    @Override
    public int setAudioEffectPreset(int preset) {

        return 0;
    }

    /**
     * The native result is dropped and 0 is returned.
     */
    @Override
    public int setVoiceBeautifierPreset(int preset) {

        nativeSetVoiceBeautifierPreset(preset);
        return 0;
    }

    @Override
    public IAudioEffectManager getAudioEffectManager() {
        return this;
    }

    /**
     * true sets the speakerphone as the default device, false sets the earpiece; nothing happens
     * after release, and the result is always 0.
     */
    @Override
    public int setEnableSpeakerphone(boolean enabled) {
        if(arAudioManager!=null){
            if(enabled){
                arAudioManager.setDefaultAudioDevice(ARAudioManager.AudioDevice.SPEAKER_PHONE);
            }else {
                arAudioManager.setDefaultAudioDevice(ARAudioManager.AudioDevice.EARPIECE);
            }
        }
        return 0;
    }

    @Override
    public long getNativehanlde() {
        return nativeGetNativehanlde();
    }

    /**
     * Both renderer setters discard the native result and return 0.
     */
    @Override
    public int setRemoteVideoRenderer(String uid, IVideoSink videoSink) {

        nativeSetRemoteVideoRenderer(uid, videoSink);
        return 0;
    }

    @Override
    public int setLocalVideoRenderer(IVideoSink videoSink) {

        nativeSetLocalVideoRenderer(videoSink);
        return 0;
    }

    @Override
    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        return nativeRegisterAudioFrameObserver(observer);
    }
    @Override
    public double getEffectsVolume() {
        return nativeGetEffectsVolume();
    }

    /**
     * JNI entry points backed by the libraries from loadNativeLibrary; the wrappers above forward
     * to them, some after validation or Java-side bookkeeping.
     */
    private native int nativePullAudioFrame(byte[] data, int lengthInByte, int sampleRate, int channels);

    private native int nativePushExternalAudioFrame(byte[] data, long timeStamp, int sampleRate, int channels);

    private native int nativePushExternalVideoFrame(ARVideoFrame videoFrame);

    private native int nativeMuteAllRemoteVideoStreams(boolean muted);

    private native int nativeAddVideoCapturer(IVideoSource videoSource);

    private native int nativeMuteAllRemoteAudioStreams(boolean muted);

    private native int nativeMuteLocalVideoStream(boolean muted);

    private native int nativeSetParameters(String parameters);

    private native int nativeSetExternalVideoSource(boolean enabled, boolean useTexture, boolean pushMode);

    private native int nativeStartEchoTest(int i);

    private native int nativeStopEchoTest();

    private native long nativeGetDefaultRtcChannel();

    private native void nativeRelease();

    private native int nativeJoinChannel(String token, String channel, String info, String optionalUid);

    private native int nativeSwitchChannel(String token, String channel);

    private native String nativeGetCallId();

    private native int nativeUnloadEffect(int soundId);

    private native int nativePauseEffect(int soundId);

    private native int nativePauseAllEffects();

    private native int nativeResumeEffect(int soundId);

    private native int nativeResumeAllEffects();

    private native double nativeGetEffectsVolume();

    private native int nativeSetEffectsVolume(double volume);

    private native int nativeSetVolumeOfEffect(int soundId, double volume);

    private native int nativeEnableAudio();

    private native int nativeSetAudioProfile(int profile, int scenario);

    private native int nativeSetChannelProfile(int profile);

    private native int nativeSetClientRole(int role);

    private native int nativeReNewToken(String token);

    private native int nativeMuteLocalAudioStream(boolean muted);

    private native int nativeLeaveChannle();

    private native int nativeDisableAudio();

    private native int nativeDisableVideo();

    private native int nativeEnableVideo();

    private native int nativeAdjustPlaybackSignalVolume(int volume);

    private native int nativeAdjustRecordingSignalVolume(int volume);

    private native int nativeEnableInEarMonitoring(boolean enabled);

    private native int nativeSetInEarMonitoringVolume(int volume);

    /**
     * Called from the audio device callback with true only for a wired headset.
     */
    private native void nativeSetHead(boolean isHeadset);
    private native int nativeEnableLocalVideo(boolean enabled);

    private native int nativeGetAudioMixingPlayoutVolume();

    private native int nativeGetAudioMixingPublishVolume();

    private native int nativeAdjustAudioMixingPlayoutVolume(int volume);

    private native int nativeAdjustAudioMixingPublishVolume(int volume);

    private native int nativeAdjustAudioMixingVolume(int volume);

    private native int nativeMuteRemoteAudioStream(String uid, boolean muted);

    private native int nativeStartPreview();

    private native int nativeStopPreview();

    private native int nativeSetLocalPublishFallbackOption(int option);

    private native int nativeSetRemoteSubscribeFallbackOption(int option);

    private native int nativeSetRemoteDefaultVideoStreamType(int streamType);

    private native int nativeGetConnectionState();

    private native int nativeSetRemoteVideoStreamType(String uid, int streamType);

    private native int nativeSetDefaultMuteAllRemoteAudioStreams(boolean muted);

    private native int nativeSetDefaultMuteAllRemoteVideoStreams(boolean muted);

    private native int nativeSetExternalAudioSink(boolean enabled, int sampleRate, int channels);

    private native int nativeSetExternalAudioSource(boolean enabled, int sampleRate, int channels);

    private native int nativeStartLastmileProbeTest(boolean probeUplink, boolean probeDownlink, int expectedUplinkBitrate, int expectedDownlinkBitrate);

    private native int nativeStopLastmileProbeTest();

    private native int nativeEnableLastmileTest();

    private native int nativeDisableLastmileTest();

    private native int nativeCreateDataStream(boolean reliable, boolean ordered);

    private native int nativeSendStreamMessage(byte[] data, int streamId);

    private native int nativeSetVideoEncoderConfiguration(int width, int height, int frameRate, int minFrameRate, int bitrate, int minBitrate, int orientationMode, int degradationPrefer, int mirrorMode);

    public native int nativeAddPublishStreamUrl(String url, boolean transcodingEnabled);

    public native int nativeRemovePublishStreamUrl(String url);

    public native int nativeSetLiveTranscoding(LiveTranscoding transcoding, LiveTranscoding.TranscodingUser[] users, LiveTranscoding.RtcImage watermark, LiveTranscoding.RtcImage backgroundImage);

    private native int nativeAddInjectStreamUrl(String url, LiveInjectStreamConfig config);

    private native int nativeRemoveInjectStreamUrl(String url);

    private native int nativeStartChannelMediaRelay(ChannelMediaInfo srcInfo, Object[] destInfos);

    private native int nativeUpdateChannelMediaRelay(ChannelMediaInfo srcInfo, Object[] destInfos);

    private native int nativeStopChannelMediaRelay();

    private native int nativeAdjustUserPlaybackSignalVolume(String uid, int volume);

    private native int nativeEnableDualStreamMode(boolean enabled);

    private native int nativeSetLocalVideoRenderer(IVideoSink videoSink);

    /**
     * Receives the pointer of a VideoRenderer built over the remote view in setupRemoteVideo.
     */
    private native int nativeSetupVideoRemote(long renderPointer,int mirrorMode,String uid);

    private native int nativeSetupJavaVideoLocal(long renderPointer, int renderMode,int mirrorMode,String uid);

    private native int nativeSetRemoteVideoRenderer(String uid, IVideoSink videoSink);

    private native int nativeEnableAudioVolumeIndication(int interval, int smooth, boolean reportVad);

    private native int nativeStartAudioRecording(String filePath, int sampleRate, int quality);

    private native int nativesetLogFilter(int filter);

    private native int nativeStartAudioMixing(String path, boolean loopback, boolean replace, int cycle);

    private native int nativeStopAudioMixing();

    private native int nativeRegisterAudioFrameObserver(IAudioFrameObserver observer);

    private native int nativePauseAudioMixing();

    private native int nativeStopAudioRecording();

    private native int nativeResumeAudioMixing();

    private native String nativeGetErrorDescription(int errorCode);

    private native int nativeSetLocalVoiceEqualization(int bandFrequency, int bandGain);

    private native int nativeSetVoiceBeautifierPreset(int preset);

    private native long nativeGetNativehanlde();

    private native int nativeMuteRemoteVideoStream(String uid, boolean muted);

    private native int nativeEnableLocalAudio(boolean enabled);

    private native int nativeSetRemoteUserPriority(String uid, int userPriority);

    /**
     * A return of 0 marks failure, which createRtcChannel turns into a null channel.
     */
    private native long nativeCreateRtcChannel(String channelId);

    private native int nativesetLogFileSize(int size);

    /**
     * Takes the native handle of an extra channel being destroyed; its result is what
     * destroyRtcChannel returns.
     */
    private native int nativeRtcChannelRelease(long nativeHandle);

    private native int nativeEnableEncryption(boolean enabled, int encryptionMode, String encryptionKey);

    private native int nativeSetLogFile(String filePath);

    private native int nativeStopEffect(int soundId);

    private native int nativeStopAllEffects();

    private native int nativePreloadEffect(int soundId, String filePath);

    private native int nativePlayEffect(int soundId, String path, int loopCount, double pitch, double pan, double gain, boolean publish);
}
