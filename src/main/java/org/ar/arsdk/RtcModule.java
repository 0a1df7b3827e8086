/*
 * Bridges JavaScript calls from a uni-app page to the native RtcEngine. Each @UniJSMethod reads
 * its inputs from the JSONObject, calls the matching engine method, and hands the outcome back
 * through the JSCallback as an object whose "code" holds the result. The engine sits in the static
 * mRtcEngine, which every module instance shares, while the event handler holder and the last
 * result are kept per instance. Calls need an order: setCallBack, then create, then the rest.
 * Before create, or after destroyRtc nulls the engine, the other engine calls dereference null.
 * getSdkVersion calls a static engine method, so it works without an engine.
 */
package org.ar.arsdk;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.common.UniModule;

import org.ar.arsdk.rtc.LocalViewManager;
import org.ar.arsdk.rtc.RTCUtil;
import org.ar.arsdk.rtc.RtcInstance;
import org.ar.rtc.RtcEngine;
import org.ar.rtc.VideoEncoderConfiguration;
import org.ar.rtc.video.CameraCapturerConfiguration;
import org.ar.rtc.video.VideoCanvas;

/**
 * RTC 通讯，处理js 中的响应调用,
 * 都是单例模式
 */
public class RtcModule extends UniModule {

    /**
     * Filled lazily by getInstance. Because it is static, every caller of getInstance gets the
     * same module, and so the same mRtcInstance and ret.
     */
    public static RtcModule instance;//RtcModule 实例化
    String TAG = "RtcModule";

    /**
     * Set by create and cleared by destroyRtc. It is static, so all module instances share it.
     * Most methods here dereference it without a null check, so calling them before create or
     * after destroyRtc throws NullPointerException.
     */
    public static RtcEngine mRtcEngine;//c++ sdk sdkEngine


    /**
     * handle 实例化
     *
     * @return
     */
    @UniJSMethod()
    public static RtcModule getInstance() {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops a thread that waited on the lock from creating a second module.
        if (instance == null) {
            synchronized (RtcModule.class) {
                if (instance == null) {
                    instance = new RtcModule();
                }
            }
        }
        return instance;
    }

    /**
     * Set by setCallBack. create reads its rtcEngineEventHandler, and setVideoSource and
     * pushExternalVideoFrame read its video source and frame, so setCallBack has to run before any
     * of them.
     */
    public RtcInstance mRtcInstance;//注册rtcsdk 回调

    /**
     * Holds the return of the most recent engine call made by a method that assigns it. Not every
     * method writes it: addPublishStreamUrl and getCameraMaxZoomFactor use locals, and
     * removePublishStreamUrl, setExternalVideoSource and setLiveTranscoding don't store a result.
     * The value is therefore only meaningful right after an assignment.
     */
    public int ret;//sdk sdk 方法执行结果，默认为0

    /**
     * 设置回调对象
     * RtcInstance
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setCallBack(JSCallback uniJSCallback) {
        JSONObject json = new JSONObject();
        // The JS callback is passed into RtcInstance.getInstance, and the returned holder is kept
        // for create and the video-source methods. The same callback then receives an immediate
        // acknowledgement.
        mRtcInstance = RtcInstance.getInstance(uniJSCallback);
        json.put("code", "成功");
        // invokeAndKeepAlive leaves the JS callback usable after this reply, instead of releasing
        // it after one invocation.
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * rtc 初始化
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void create(JSONObject jsonOption, JSCallback uniJSCallback) {
        Log.e(TAG, "create 成功调用!");
        // appId is the only value create reads from the JS options. The capture size and camera
        // direction below are fixed.
        String appId = jsonOption.getString("appId");
        JSONObject json = new JSONObject();
        // mRtcInstance must already be set by setCallBack. If it is null, reading its handler
        // throws inside this try, and the catch turns that into a RuntimeException.
        try {
            // 创建 RtcEngine 对象
            mRtcEngine = RtcEngine.create(mUniSDKInstance.getContext(), appId, mRtcInstance.rtcEngineEventHandler);

            // 设置相机采集偏好
            mRtcEngine.setCameraCapturerConfiguration(new CameraCapturerConfiguration(new CameraCapturerConfiguration.CaptureDimensions(720, 1280), CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT));
            // Reached only when both the engine creation and the camera setup return without
            // throwing. The camera setup requests 720x1280 capture from the front camera.
            json.put("code", 0);
        } catch (Exception e) {
            json.put("code", 1);
            // Any exception from engine creation or camera setup is rethrown unchecked, with the
            // original stack trace appended to the message through Log.getStackTraceString.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        // Sent on the success path with code 0. The callback stays alive for later use.
        uniJSCallback.invokeAndKeepAlive(json);
    }


    /**
     * addPublishStreamUrl
     * 添加推流地址[直播模式可用]
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void addPublishStreamUrl(JSONObject jsonOption, JSCallback uniJSCallback) {
        String url = jsonOption.getString("url");
        // transcodingEnabled must be present. getBoolean returns a Boolean object, a missing key
        // yields null, and unboxing that null into the primitive throws NullPointerException.
        boolean transcodingEnabled = jsonOption.getBoolean("transcodingEnabled");
        JSONObject json = new JSONObject();
        // An empty or missing url is rejected before the engine is touched, and JS receives code
        // -1.
        if (TextUtils.isEmpty(url)) {
            json.put("code", -1);
            uniJSCallback.invokeAndKeepAlive(json);
            return;
        }
        // A local ret shadows the field, so this result is reported to JS but not stored in the
        // shared ret.
        int ret = mRtcEngine.addPublishStreamUrl(url, transcodingEnabled);
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 音频控制相关
     */

    /**
     * adjustRecordingSignalVolume
     * volume 调节本地录音音量。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void adjustRecordingSignalVolume(JSONObject jsonOption, JSCallback uniJSCallback) {
        // getIntValue yields 0 when the key is missing, so an absent volume is sent to the engine
        // as 0 rather than rejected.
        int volume = jsonOption.getIntValue("volume");
        ret = mRtcEngine.adjustRecordingSignalVolume(volume);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * adjustPlaybackSignalVolume
     * volume 音频信号音量。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void adjustPlaybackSignalVolume(JSONObject jsonOption, JSCallback uniJSCallback) {
        int volume = jsonOption.getIntValue("volume");
        // Same read, call and reply shape as adjustRecordingSignalVolume, applied to the playback
        // signal. A missing volume also becomes 0.
        ret = mRtcEngine.adjustPlaybackSignalVolume(volume);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }


    /**
     * adjustUserPlaybackSignalVolume
     * 调节指定远端用户的播放音量。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void adjustUserPlaybackSignalVolume(JSONObject jsonOption, JSCallback uniJSCallback) {
        // uid is passed as a String. getString returns null for an absent key, and that null goes
        // to the engine unchanged.
        String uid = jsonOption.getString("uid");
        int volume = jsonOption.getIntValue("volume");
        ret = mRtcEngine.adjustUserPlaybackSignalVolume(uid, volume);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * enableLocalAudio
     * 禁用/启用本地音频采集模块。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void enableLocalAudio(JSONObject jsonOption, JSCallback uniJSCallback) {
        // getBooleanValue yields false for a missing key, so an options object without enabled
        // passes false to enableLocalAudio.
        boolean enabled = jsonOption.getBooleanValue("enabled");
        ret = mRtcEngine.enableLocalAudio(enabled);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * setChannelProfile
     * 设置频道场景, 直播模式和通讯模式
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setChannelProfile(JSONObject jsonOption, JSCallback uniJSCallback) {
        // profile is forwarded as a raw integer with no mapping or range check here, so the JS
        // side must send the engine's own constant values.
        int profile = jsonOption.getIntValue("profile");
        ret = mRtcEngine.setChannelProfile(profile);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * setClientRole
     * 设置频道场景下的用户角色。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setClientRole(JSONObject jsonOption, JSCallback uniJSCallback) {
        // role is forwarded as an integer without validation. A missing key becomes 0.
        int role = jsonOption.getIntValue("role");
        ret = mRtcEngine.setClientRole(role);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * setDefaultMuteAllRemoteAudioStreams
     * 设置是否接收所有远端用户的音频流。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setDefaultMuteAllRemoteAudioStreams(JSONObject jsonOption, JSCallback uniJSCallback) {
        // muted defaults to false when absent, so an empty options object passes false to the
        // engine rather than leaving the setting untouched.
        boolean muted = jsonOption.getBooleanValue("muted");
        ret = mRtcEngine.setDefaultMuteAllRemoteAudioStreams(muted);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * setDefaultMuteAllRemoteVideoStreams
     * 设置是否接收所有远端用户的视频流。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setDefaultMuteAllRemoteVideoStreams(JSONObject jsonOption, JSCallback uniJSCallback) {
        // Same default as the audio variant: a missing muted is sent as false.
        boolean muted = jsonOption.getBooleanValue("muted");
        ret = mRtcEngine.setDefaultMuteAllRemoteVideoStreams(muted);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * setAudioProfile
     * 设置语音编码参数与场景。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setAudioProfile(JSONObject jsonOption, JSCallback uniJSCallback) {
        // profile and scenario are read independently. If JS supplies only one, the other is sent
        // as 0.
        int profile = jsonOption.getIntValue("profile");
        int scenario = jsonOption.getIntValue("scenario");
        ret = mRtcEngine.setAudioProfile(profile, scenario);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * setInEarMonitoringVolume
     * 设置耳返音量。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setInEarMonitoringVolume(JSONObject jsonOption, JSCallback uniJSCallback) {
        // The volume is forwarded as given. A missing key becomes 0.
        int volume = jsonOption.getIntValue("volume");
        ret = mRtcEngine.setInEarMonitoringVolume(volume);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * setLocalRenderMode
     * 设置本地视频的显示模式。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setLocalRenderMode(JSONObject jsonOption, JSCallback uniJSCallback) {
        // The keys are capitalised, LocalRenderMode and LocalMirrorMode. Lookups are
        // case-sensitive, so a JS object using lower-case names sends 0 for both.
        int renderMode = jsonOption.getIntValue("LocalRenderMode");
        int mirrorMode = jsonOption.getIntValue("LocalMirrorMode");
        ret = mRtcEngine.setLocalRenderMode(renderMode, mirrorMode);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * setParameters
     * 传入自定义参数列表
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setParameters(JSONObject jsonOption, JSCallback uniJSCallback) {
        // The whole options object is re-serialised as the parameter string, so the JS object
        // itself is the parameter set. For example, {"key":1} reaches the engine as the text
        // {"key":1}.
        String parameters = jsonOption.toString();
        ret = mRtcEngine.setParameters(parameters);
        Log.d(TAG, "setParameters: ret =" + ret);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * setRemoteDefaultVideoStreamType
     * 设置接收视频流的默认类型，大流或小流。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setRemoteDefaultVideoStreamType(JSONObject jsonOption, JSCallback uniJSCallback) {
        // Reads the key defaultVideoStreamType. A missing key sends 0.
        int type = jsonOption.getIntValue("defaultVideoStreamType");
        ret = mRtcEngine.setRemoteDefaultVideoStreamType(type);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * setRemoteRenderMode
     * 设置远端视频的显示模式。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setRemoteRenderMode(JSONObject jsonOption, JSCallback uniJSCallback) {
        // Uses remote-prefixed keys (remoteRenderUid, remoteRenderMode, remoteMirrorMode), unlike
        // the Local-prefixed ones in setLocalRenderMode. The uid stays a String.
        String uid = jsonOption.getString("remoteRenderUid");
        int remoteRenderMode = jsonOption.getIntValue("remoteRenderMode");
        int remoteMirrorMode = jsonOption.getIntValue("remoteMirrorMode");
        ret = mRtcEngine.setRemoteRenderMode(uid, remoteRenderMode, remoteMirrorMode);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * setRemoteVideoStreamType
     * 设置指定远端用户订阅的视频流类型，大流或小流。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setRemoteVideoStreamType(JSONObject jsonOption, JSCallback uniJSCallback) {
        // The keys are remoteVideoStreamUid and remoteVideoStreamType. The uid is passed as a
        // String, and both values are logged before and after the call.
        String userId = jsonOption.getString("remoteVideoStreamUid");

        int type = jsonOption.getIntValue("remoteVideoStreamType");
        Log.i(TAG, "setRemoteVideoStreamType: uid =" + userId + ",streamType=" + type);
        ret = mRtcEngine.setRemoteVideoStreamType(userId, type);
        Log.i(TAG, "setRemoteVideoStreamType: --->ret =" + ret);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * setVideoEncoderConfiguration
     * 设置视频编码属性。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setVideoEncoderConfiguration(JSONObject jsonOption, JSCallback uniJSCallback) {
        // RTCUtil turns the JS options into a VideoEncoderConfiguration, so the accepted keys are
        // defined there, not in this method.
        VideoEncoderConfiguration configuration = RTCUtil.getInstance().getVideoEncoderConfigurationInstance(jsonOption);
        ret = mRtcEngine.setVideoEncoderConfiguration(configuration);
        Log.i(TAG, "setVideoEncoderConfiguration: ret =" + ret);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * setVideoSource
     * 设置自定义视频源
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setVideoSource(JSCallback uniJSCallback) {
        // The source object comes from the RtcInstance obtained in setCallBack, so that call must
        // have happened. JS supplies nothing here beyond the callback.
        ret = mRtcEngine.setVideoSource(mRtcInstance.videoSource);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 通话控制功能
     */
    /**
     * enableAudioVolumeIndication
     * 启用说话者音量提示。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void enableAudioVolumeIndication(JSONObject jsonOption, JSCallback uniJSCallback) {
        // interval, smooth and report_vad are read separately. Each missing value falls back to 0
        // or false before reaching the engine.
        int interval = jsonOption.getIntValue("interval");
        int smooth = jsonOption.getIntValue("smooth");
        boolean report_vad = jsonOption.getBooleanValue("report_vad");
        ret = mRtcEngine.enableAudioVolumeIndication(interval, smooth, report_vad);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * enableDualStreamMode
     * 开启或关闭双流模式。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void enableDualStreamMode(JSONObject jsonOption, JSCallback uniJSCallback) {
        // The key is dualStreamEnable. An absent key means false, and the engine result is logged
        // as well as returned.
        boolean dualStreamEnable = jsonOption.getBooleanValue("dualStreamEnable");
        ret = mRtcEngine.enableDualStreamMode(dualStreamEnable);
        Log.i(TAG, "enableDualStreamMode: ret=" + ret);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 设置耳返。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void enableInEarMonitoring(JSONObject jsonOption, JSCallback uniJSCallback) {

        // enabled defaults to false, so an empty options object passes false to
        // enableInEarMonitoring.
        boolean enabled = jsonOption.getBooleanValue("enabled");
        ret = mRtcEngine.enableInEarMonitoring(enabled);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 启用/禁用视频采集。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void enableLocalVideo(JSONObject jsonOption, JSCallback uniJSCallback) {
        // Same boolean read as enableLocalAudio, applied to video capture.
        boolean enabled = jsonOption.getBooleanValue("enabled");
        ret = mRtcEngine.enableLocalVideo(enabled);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 启用视频模块。
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void enableVideo(JSCallback uniJSCallback) {
        // Takes no options. The engine status is logged and also returned as code.
        ret = mRtcEngine.enableVideo();
        Log.i(TAG, "enableVideo: ret=" + ret);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * getAudioMixingPlayoutVolume
     * 获取音乐文件本地播放的音量。
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void getAudioMixingPlayoutVolume(JSCallback uniJSCallback) {
        // Here code carries the volume read from the engine rather than a success status.
        ret = mRtcEngine.getAudioMixingPlayoutVolume();
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * getAudioMixingPublishVolume
     * 获取音乐文件在远端播放的音量。
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void getAudioMixingPublishVolume(JSCallback uniJSCallback) {
        // As with the playout volume, code is the value the engine reports, not a status.
        ret = mRtcEngine.getAudioMixingPublishVolume();
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * getCallId
     * 获取当前通话的 ID。
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void getCallId(JSCallback uniJSCallback) {
        // code holds the call ID string, not a status number.
        String id = mRtcEngine.getCallId();
        JSONObject json = new JSONObject();
        json.put("code", id);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * getConnectionState
     * 获取连接状态
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void getConnectionState(JSCallback uniJSCallback) {
        // code is the connection state integer returned by the engine.
        ret = mRtcEngine.getConnectionState();
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * getErrorDescription
     * 获取错误原因的描述。
     * 参数:
     * errorDescription 错误代码
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void getErrorDescription(JSONObject jsonOption, JSCallback uniJSCallback) {
        // The error number is read from a key named errorDescription, and the reply's code is the
        // description text. A missing key sends 0.
        int errorCode = jsonOption.getIntValue("errorDescription");
        String description = mRtcEngine.getErrorDescription(errorCode);
        JSONObject json = new JSONObject();
        json.put("code", description);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * getSdkVersion
     *
     * @param uniJSCallback 获取当前 SDK 版本号。
     */
    @UniJSMethod
    public void getSdkVersion(JSCallback uniJSCallback) {
        // This is a static engine call, so it works before create and after destroyRtc.
        String version = RtcEngine.getSdkVersion();
        JSONObject json = new JSONObject();
        json.put("code", version);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 检测是否支持面部对焦功能。
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void isCameraAutoFocusFaceModeSupported(JSCallback uniJSCallback) {
        // Boolean results go straight into code, so JS receives true or false instead of a numeric
        // status. The other camera capability checks below follow the same pattern.
        boolean supported = mRtcEngine.isCameraAutoFocusFaceModeSupported();
        JSONObject json = new JSONObject();
        json.put("code", supported);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 检测是否支持设置曝光位置。
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void isCameraExposurePositionSupported(JSCallback uniJSCallback) {
        boolean supported = mRtcEngine.isCameraExposurePositionSupported();
        JSONObject json = new JSONObject();
        json.put("code", supported);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 检测是否支持手动对焦功能。
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void isCameraFocusSupported(JSCallback uniJSCallback) {
        boolean supported = mRtcEngine.isCameraFocusSupported();
        JSONObject json = new JSONObject();
        json.put("code", supported);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 是否支持开启闪光灯功能。
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void isCameraTorchSupported(JSCallback uniJSCallback) {
        boolean supported = mRtcEngine.isCameraTorchSupported();
        JSONObject json = new JSONObject();
        json.put("code", supported);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 检测是否支持相机缩放功能。
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void isCameraZoomSupported(JSCallback uniJSCallback) {
        boolean supported = mRtcEngine.isCameraZoomSupported();
        JSONObject json = new JSONObject();
        json.put("code", supported);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 查询当前是否开启了扬声器。 检测扬声器的状态。
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void isSpeakerphoneEnabled(JSCallback uniJSCallback) {
        // code is the boolean speakerphone state reported by the engine.
        boolean enabled = mRtcEngine.isSpeakerphoneEnabled();
        JSONObject json = new JSONObject();
        json.put("code", enabled);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * joinChannel
     * 加入频道。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void joinChannel(JSONObject jsonOption, JSCallback uniJSCallback) {
        // token, channelId and uid come from JS. Missing keys are passed to the engine as null.
        String token = jsonOption.getString("token");
        String chanId = jsonOption.getString("channelId");
        // The optional info argument is always the literal text "optionalInfo", never a value from
        // JS.
        String optionalInfo = "optionalInfo";
        String optionalUid = jsonOption.getString("uid");
        JSONObject json = new JSONObject();
        // The uid travels as a String, like the user ids used by the per-user mute and volume
        // methods.
        ret = mRtcEngine.joinChannel(token, chanId, optionalInfo, optionalUid);
        json.put("code", ret);
        Log.i(TAG, "joinChannel: ret =" + ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * leaveChannel
     * 离开频道。
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void leaveChannel(JSCallback uniJSCallback) {
        // Leaving does not clear mRtcEngine, so the module can join again without calling create.
        ret = mRtcEngine.leaveChannel();
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * muteAllRemoteAudioStreams
     * 暂停、恢复订阅所有远端用户的音频流。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void muteAllRemoteAudioStreams(JSONObject jsonOption, JSCallback uniJSCallback) {
        // An absent muted is sent as false.
        boolean muted = jsonOption.getBooleanValue("muted");
        ret = mRtcEngine.muteAllRemoteAudioStreams(muted);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * muteAllRemoteVideoStreams
     * 暂停、恢复订阅所有远端用户的视频流。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void muteAllRemoteVideoStreams(JSONObject jsonOption, JSCallback uniJSCallback) {
        // Same boolean handling as muteAllRemoteAudioStreams, for video.
        boolean muted = jsonOption.getBooleanValue("muted");
        ret = mRtcEngine.muteAllRemoteVideoStreams(muted);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * muteLocalAudioStream
     * 暂停、恢复发送本地的音频流。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void muteLocalAudioStream(JSONObject jsonOption, JSCallback uniJSCallback) {
        // The requested state and the engine result are both logged before replying.
        boolean muted = jsonOption.getBooleanValue("muted");
        ret = mRtcEngine.muteLocalAudioStream(muted);
        Log.i(TAG, "muteLocalAudioStream: muted =" + muted + ",ret =" + ret);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * muteLocalVideoStream
     * 暂停、恢复发送本地的视频流。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void muteLocalVideoStream(JSONObject jsonOption, JSCallback uniJSCallback) {
        // Mirrors muteLocalAudioStream for the video stream, including the log line.
        boolean muted = jsonOption.getBooleanValue("muted");
        ret = mRtcEngine.muteLocalVideoStream(muted);
        Log.i(TAG, "muteLocalVideoStream: muted =" + muted + ",ret =" + ret);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * muteRemoteAudioStream
     * 暂停、恢复接收指定的远端用户的音频流。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void muteRemoteAudioStream(JSONObject jsonOption, JSCallback uniJSCallback) {
        // A missing uid arrives at the engine as null, and a missing muted as false.
        String uid = jsonOption.getString("uid");
        boolean muted = jsonOption.getBooleanValue("muted");
        ret = mRtcEngine.muteRemoteAudioStream(uid, muted);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * muteRemoteVideoStream
     * 暂停、恢复接收指定的远端用户的视频流。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void muteRemoteVideoStream(JSONObject jsonOption, JSCallback uniJSCallback) {
        // Same uid and muted handling as muteRemoteAudioStream, for the video stream.
        String uid = jsonOption.getString("uid");
        boolean muted = jsonOption.getBooleanValue("muted");
        ret = mRtcEngine.muteRemoteVideoStream(uid, muted);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * pauseAudioMixing
     * 暂停播放音乐文件。
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void pauseAudioMixing(JSCallback uniJSCallback) {
        // No options. The engine status is returned as code.
        ret = mRtcEngine.pauseAudioMixing();
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * pushExternalVideoFrame
     * 将外部的视频帧传入引擎中
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void pushExternalVideoFrame(JSCallback uniJSCallback) {
        // The pushed frame comes from mRtcInstance.getARVideoFrameInstance(), not from JS. code
        // carries the engine's boolean result.
        boolean pushed = mRtcEngine.pushExternalVideoFrame(mRtcInstance.getARVideoFrameInstance());
        JSONObject json = new JSONObject();
        json.put("code", pushed);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * removePublishStreamUrl
     * 移除推流地址[直播模式可用]
     * 参数:
     * url 已添加的推流地址
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void removePublishStreamUrl(JSONObject jsonOption, JSCallback uniJSCallback) {
        String url = jsonOption.getString("url");
        JSONObject json = new JSONObject();
        // Same empty-url guard as addPublishStreamUrl: JS receives -1 and the engine is not
        // called.
        if (TextUtils.isEmpty(url)) {
            json.put("code", -1);
            uniJSCallback.invokeAndKeepAlive(json);
            return;
        }
        // The engine result goes into code directly and is not stored in the shared ret.
        json.put("code", mRtcEngine.removePublishStreamUrl(url));
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 更新 Token。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void renewToken(JSONObject jsonOption, JSCallback uniJSCallback) {
        // The key is newToken. A missing key hands null to the engine.
        String newToken = jsonOption.getString("newToken");
        ret = mRtcEngine.renewToken(newToken);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * resumeAudioMixing
     * 恢复播放音乐文件。
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void resumeAudioMixing(JSCallback uniJSCallback) {
        // Counterpart of pauseAudioMixing. It takes no options and reports the engine status.
        ret = mRtcEngine.resumeAudioMixing();
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * adjustAudioMixingPlayoutVolume
     * 调节音乐文件在本地的播放音量。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void adjustAudioMixingPlayoutVolume(JSONObject jsonOption, JSCallback uniJSCallback) {
        // The key is audioMixingPlayOutVolume with a capital O. Other spellings fall back to 0.
        int audioMixingPlayOutVolume = jsonOption.getIntValue("audioMixingPlayOutVolume");
        ret = mRtcEngine.adjustAudioMixingPlayoutVolume(audioMixingPlayOutVolume);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * adjustAudioMixingPublishVolume
     * 调节音乐文件在远端的播放音量。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void adjustAudioMixingPublishVolume(JSONObject jsonOption, JSCallback uniJSCallback) {
        // The key is audioMixingPublishVolume. A missing key sends 0.
        int audioMixingPublishVolume = jsonOption.getIntValue("audioMixingPublishVolume");
        ret = mRtcEngine.adjustAudioMixingPublishVolume(audioMixingPublishVolume);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * adjustAudioMixingVolume
     * 调节音乐文件混音音量。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void adjustAudioMixingVolume(JSONObject jsonOption, JSCallback uniJSCallback) {
        // Unlike the two methods above, this one reads the generic key volume.
        int volume = jsonOption.getIntValue("volume");
        ret = mRtcEngine.adjustAudioMixingVolume(volume);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 禁用音频模块。
     * disableAudio
     * @param uniJSCallback
     */
    @UniJSMethod
    public void disableAudio(JSCallback uniJSCallback) {
        // No options. The engine status is returned as code. disableVideo and enableAudio below
        // have the same shape.
        ret = mRtcEngine.disableAudio();
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 禁用视频模块。
     * disableVideo
     * @param uniJSCallback
     */
    @UniJSMethod
    public void disableVideo(JSCallback uniJSCallback) {
        ret = mRtcEngine.disableVideo();
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 启用音频模块。
     * enableAudio
     * @param uniJSCallback
     */
    @UniJSMethod
    public void enableAudio(JSCallback uniJSCallback) {
        ret = mRtcEngine.enableAudio();
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * setupLocalVideo
     * 设置本地视图。
     *
     * @param local
     * @return
     */
    @UniJSMethod()
    public int setupLocalVideo(VideoCanvas local) {
        // Returns the engine result synchronously instead of through a JS callback, and takes a
        // VideoCanvas object rather than JSON options.
        ret = mRtcEngine.setupLocalVideo(local);
        return ret;
    }

    /**
     * setupRemoteVideo
     * 设置远端视图。
     *
     * @param remote
     * @return
     */
    @UniJSMethod()
    public int setupRemoteVideo(VideoCanvas remote) {
        // Same synchronous shape as setupLocalVideo, for a remote user's canvas.
        ret = mRtcEngine.setupRemoteVideo(remote);
        return ret;
    }

    /**
     * startAudioMixing
     * 播放音乐文件。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void startAudioMixing(JSONObject jsonOption, JSCallback uniJSCallback) {
        // filePath, loopback, replace and cycle map one-to-one onto the startAudioMixing
        // arguments. A missing cycle sends 0, a missing flag false.
        String filePath = jsonOption.getString("filePath");
        boolean loopback = jsonOption.getBooleanValue("loopback");
        boolean replace = jsonOption.getBooleanValue("replace");
        int cycle = jsonOption.getIntValue("cycle");
        ret = mRtcEngine.startAudioMixing(filePath, loopback, replace, cycle);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * stopAudioMixing
     * 停止播放音乐文件。
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void stopAudioMixing(JSCallback uniJSCallback) {
        // Counterpart of startAudioMixing. It takes no options.
        ret = mRtcEngine.stopAudioMixing();
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * setEnableSpeakerphone
     * 启用/关闭扬声器。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setEnableSpeakerphone(JSONObject jsonOption, JSCallback uniJSCallback) {
        // enabled defaults to false when absent. The engine result is logged and returned.
        boolean enabled = jsonOption.getBooleanValue("enabled");
        ret = mRtcEngine.setEnableSpeakerphone(enabled);
        Log.i(TAG, "setEnableSpeakerphone: ret=" + ret);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * setDefaultAudioRoutetoSpeakerphone
     * 设置默认音频播放设备。
     * 参数:
     * defaultToSpeaker true: 默认音频设备为扬声器 false: 默认音频设备为非扬声器
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setDefaultAudioRoutetoSpeakerphone(JSONObject jsonOption, JSCallback uniJSCallback) {
        // The key is defaultToSpeaker. An absent key means false.
        boolean defaultToSpeaker = jsonOption.getBooleanValue("defaultToSpeaker");
        ret = mRtcEngine.setDefaultAudioRoutetoSpeakerphone(defaultToSpeaker);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * switchCamera
     * 切换前置/后置摄像头
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void switchCamera(JSCallback uniJSCallback) {
        // No options. The engine's status for the camera switch is returned as code.
        ret = mRtcEngine.switchCamera();
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /************
     * 加速渲染推流处理，SDK需要的参数
     *********************************************************************************************************************************************************************/


    /**
     * setExternalVideoSource
     * 使用外部视频源。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setExternalVideoSource(JSONObject jsonOption, JSCallback uniJSCallback) {
        // Three independent flags are read from externalEnable, externalUseTexture and
        // externalPushMode, each false when absent.
        boolean enable = jsonOption.getBooleanValue("externalEnable");
        boolean useTexture = jsonOption.getBooleanValue("externalUseTexture");
        boolean pushMode = jsonOption.getBooleanValue("externalPushMode");
        mRtcEngine.setExternalVideoSource(enable, useTexture, pushMode);
        JSONObject json = new JSONObject();
        // The reply carries a fixed code 0. The engine call's own outcome is not inspected.
        json.put("code", 0);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * setLiveTranscoding
     * 配置直播场景下的转码视频流。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setLiveTranscoding(JSONObject jsonOption, JSCallback uniJSCallback) {
        // Only the nested transcoding object is used. RTCUtil first converts it to a map, then to
        // the engine's transcoding type.
        mRtcEngine.setLiveTranscoding(RTCUtil.mapToLiveTranscoding(RTCUtil.objToMap(jsonOption.getJSONObject("transcoding"))));
        // Unlike the other methods, the callback receives the bare number 0, not an object with
        // code, so JS handlers must not read .code here.
        uniJSCallback.invokeAndKeepAlive(0);
    }

    /**
     * 初始化日志文件路径。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setLogFile(JSONObject jsonOption, JSCallback uniJSCallback) {
        // The path string is handed to the engine as given. A missing key yields null.
        String filePath = jsonOption.getString("logFilePath");
        ret = mRtcEngine.setLogFile(filePath);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 设置日志文件的最大大小。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setLogFileSize(JSONObject jsonOption, JSCallback uniJSCallback) {
        // The value from fileSizeInKBytes is passed without conversion. A missing key sends 0.
        int fileSizeInKBytes = jsonOption.getIntValue("fileSizeInKBytes");
        ret = mRtcEngine.setLogFileSize(fileSizeInKBytes);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 设置日志输出等级。
     *
     * @param jsonOption
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setLogFilter(JSONObject jsonOption, JSCallback uniJSCallback) {
        // The filter level is forwarded as a raw integer.
        int filter = jsonOption.getIntValue("logFilter");
        ret = mRtcEngine.setLogFilter(filter);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * startPreview
     *
     * @param uniJSCallback 开启本地视频采集和渲染。
     */
    @UniJSMethod()
    public int startPreview(JSCallback uniJSCallback) {
        // The engine status is the method's return value rather than a callback reply.
        ret = mRtcEngine.startPreview();
        Log.i(TAG, "startPreview: ");
        return ret;
    }

    /**
     * stopPreview
     *
     * @param uniJSCallback 停止本地视频采集和渲染。
     */
    @UniJSMethod()
    public int stopPreview(JSCallback uniJSCallback) {
        // Like startPreview, it returns the engine status directly.
        ret = mRtcEngine.stopPreview();
        return ret;
    }

    /*************************
     * 音效声音
     * ARRTC RTCAudioEffectManager
     **********************************************************************************************************************************************************/


    /**
     * AudioEffectManager 播放指定路径的音效文件。
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void playEffect(JSONObject ooptions, JSCallback uniJSCallback) {
        // pitch, pan and gain use getDouble, which returns a Double, so each must be present:
        // unboxing a missing (null) value into the primitive double throws NullPointerException.
        // soundId, loopCount and publish fall back to 0 or false.
        int soundId = ooptions.getIntValue("soundId");
        String filePath = ooptions.getString("filePath");
        int loopCount = ooptions.getIntValue("loopCount");
        double pitch = ooptions.getDouble("pitch");
        double pan = ooptions.getDouble("pan");
        double gain = ooptions.getDouble("gain");
        boolean publish = ooptions.getBooleanValue("publish");
        // Effects go through the engine's audio effect manager, which is fetched again on each
        // call.
        ret = mRtcEngine.getAudioEffectManager().playEffect(soundId, filePath, loopCount, pitch, pan, gain, publish);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * AudioEffectManager 停止指定 soundId 的音效文件。
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void stopEffect(JSONObject ooptions, JSCallback uniJSCallback) {
        // soundId should match the one given to playEffect. A missing soundId sends 0.
        int soundId = ooptions.getIntValue("soundId");
        ret = mRtcEngine.getAudioEffectManager().stopEffect(soundId);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * AudioEffectManager 停止所有音效文件。
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void stopAllEffects(JSCallback uniJSCallback) {
        // Stops every effect through the same manager. The engine status is returned as code.
        ret = mRtcEngine.getAudioEffectManager().stopAllEffects();
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * destroyRtc
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void destroyRtc(JSCallback uniJSCallback) {
        // The engine is destroyed through the static RtcEngine.destroy before the views are
        // released. Its return value becomes the reply code.
        ret = RtcEngine.destroy();
        // Each VideoCanvas tracked by LocalViewManager has its view released. Entries that are
        // null or carry no view are skipped.
        for (int i = 0; i < LocalViewManager.getInstance().videoViewArray.size(); i++) {
            VideoCanvas item = LocalViewManager.getInstance().videoViewArray.get(i);
            if (item != null && item.getView() != null) {
                item.getView().release();
            }
        }
        // Clearing the list after the loop means a later create starts with no leftover canvases.
        LocalViewManager.getInstance().videoViewArray.clear();
        // Resets the static holder on RtcInstance and the engine reference. After this, create
        // must run before other engine methods. This module's own mRtcInstance field keeps its old
        // reference.
        RtcInstance.mRtcInstance = null;
        mRtcEngine = null;
        Log.i(TAG, "destroyRtc: --->");
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 切换频道。
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void switchChannel(JSONObject jsonOption, JSCallback uniJSCallback) {
        // token and channelId are read as in joinChannel, but no uid is passed.
        String token = jsonOption.getString("token");

        String channel = jsonOption.getString("channelId");

        ret = mRtcEngine.switchChannel(token, channel);

        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 获取镜头可变焦最大值
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void getCameraMaxZoomFactor(JSCallback uniJSCallback) {
        // A local float shadows the field ret, so the maximum zoom factor is reported as code but
        // not stored.
        float ret = mRtcEngine.getCameraMaxZoomFactor();
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 设置相机焦距
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setCameraZoomFactor(JSONObject jsonOption, JSCallback uniJSCallback) {
        // getFloatValue gives 0 for a missing zoomFactor.
        float zoomFactor = jsonOption.getFloatValue("zoomFactor");
        ret = mRtcEngine.setCameraZoomFactor(zoomFactor);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 开启闪关灯
     * isOn
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setCameraTorchOn(JSONObject jsonOption, JSCallback uniJSCallback) {
        // isOn is false when absent.
        boolean isOn = jsonOption.getBooleanValue("isOn");
        ret = mRtcEngine.setCameraTorchOn(isOn);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 设置曝光位置
     * cameraPositionXinView 某点的横坐标。
     * cameraPositionYinView 某点的纵坐标。
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setCameraExposurePosition(JSONObject jsonOption, JSCallback uniJSCallback) {
        // X and Y are read from separate keys, each 0 when missing. They are forwarded as given,
        // with no scaling here.
        float cameraPositionXinView = jsonOption.getFloatValue("cameraPositionXinView");
        float cameraPositionYinView = jsonOption.getFloatValue("cameraPositionYinView");
        ret = mRtcEngine.setCameraExposurePosition(cameraPositionXinView, cameraPositionYinView);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 设置是否开启相机人脸对焦功能。
     * faceModeEnabled  是否开启相机人脸对焦功能。
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setCameraAutoFocusFaceModeEnabled(JSONObject jsonOption, JSCallback uniJSCallback) {

        // The key is faceModeEnabled. An absent key means false.
        boolean enabled = jsonOption.getBooleanValue("faceModeEnabled");
        ret = mRtcEngine.setCameraAutoFocusFaceModeEnabled(enabled);
        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }

    /**
     * 设置对焦点
     *
     * @param uniJSCallback
     */
    @UniJSMethod
    public void setCameraFocusPositionInPreview(JSONObject jsonOption, JSCallback uniJSCallback) {

        // The focus point keys are cameraPositionX and cameraPositionY, distinct from the exposure
        // keys that end in InView. Each is 0 when missing.
        float cameraPositionX = jsonOption.getFloatValue("cameraPositionX");
        float cameraPositionY = jsonOption.getFloatValue("cameraPositionY");

        ret = mRtcEngine.setCameraFocusPositionInPreview(cameraPositionX, cameraPositionY);

        JSONObject json = new JSONObject();
        json.put("code", ret);
        uniJSCallback.invokeAndKeepAlive(json);
    }
}
