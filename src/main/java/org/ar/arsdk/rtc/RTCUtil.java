/*
 * Converts loosely typed data from JavaScript into engine configuration objects. Static helpers
 * turn nested Maps into LiveTranscoding, RtcImage, TranscodingUser and color values, copying only
 * the keys that are present; objToMap produces such Maps from a fastjson JSONObject. The lazily
 * created singleton turns a JSONObject into a VideoEncoderConfiguration, mapping plain numbers
 * onto the library's frame-rate and orientation enums and falling back to fixed values for unknown
 * input.
 */
package org.ar.arsdk.rtc;

import android.graphics.Color;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import org.ar.rtc.VideoEncoderConfiguration;
import org.ar.rtc.live.LiveTranscoding;

public class RTCUtil {

    /**
     * Created on the first getInstance call through double-checked locking.
     */
    private static RTCUtil instance;

    /**
     * Integer orientation codes accepted from JS, which getOrientationMode maps to the library
     * enum.
     */
    private static final int ORIENTATION_MODE_ADAPTIVE = 0;
    private static final int ORIENTATION_MODE_FIXED_LANDSCAPE = 1;
    private static final int ORIENTATION_MODE_FIXED_PORTRAIT = 2;

    //图像帧率
    private static final int FRAME_RATE_FPS_1 = 1;
    /**
     * Only these six fps values map to a matching enum constant; getFrameRate treats any other
     * value as 15.
     */
    private static final int FRAME_RATE_FPS_7 = 7;
    private static final int FRAME_RATE_FPS_10 = 10;
    private static final int FRAME_RATE_FPS_15 = 15;
    private static final int FRAME_RATE_FPS_24 = 24;
    private static final int FRAME_RATE_FPS_30 = 30;

    public static RTCUtil getInstance() {
        if (instance == null) {
            synchronized (RTCUtil.class) {
                if (instance == null) {
                    instance = new RTCUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Maps an fps number to the enum. Any unlisted value, such as 20 or 0, falls back to
     * FRAME_RATE_FPS_15.
     */
    private VideoEncoderConfiguration.FRAME_RATE getFrameRate(int frame){
        switch (frame){
            case FRAME_RATE_FPS_1:
                return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_1;
            case FRAME_RATE_FPS_7:
                return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_7;
            case FRAME_RATE_FPS_10:
                return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_10;
            case FRAME_RATE_FPS_15:
                return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
            case FRAME_RATE_FPS_24:
                return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_24;
            case FRAME_RATE_FPS_30:
                return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30;
            default:
                return VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15;
        }
    }

    /**
     * Any code outside 0 to 2, such as 5, is treated as adaptive.
     */
    private VideoEncoderConfiguration.ORIENTATION_MODE getOrientationMode(int mode) {
        switch (mode) {
            case ORIENTATION_MODE_ADAPTIVE:
                return VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE;
            case ORIENTATION_MODE_FIXED_LANDSCAPE:
                return VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE;
            case ORIENTATION_MODE_FIXED_PORTRAIT:
                return VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
            default:
                return VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE;

        }
    }

    /**
     * All three channel keys are required; if any one is missing the result is opaque black. The
     * values must be Integer or the cast throws ClassCastException. For example, red 255, green 0
     * and blue 0 gives opaque red.
     */
    public static int mapToColor(Map<Object, Object> map) {
        if (map.containsKey("red") && map.containsKey("green") && map.containsKey("blue")) {
            return Color.rgb(((Integer) map.get("red")).intValue(), ((Integer) map.get("green")).intValue(), ((Integer) map.get("blue")).intValue());
        }
        return Color.BLACK;
    }

    /**
     * Each key is copied only when present, so absent keys keep whatever the new LiveTranscoding
     * was constructed with. Numbers must be boxed Integer and lowLatency must be a Boolean,
     * because casting a Long or Double from Object throws ClassCastException. The watermark,
     * backgroundImage and backgroundColor values must themselves be Maps.
     */
    public static LiveTranscoding mapToLiveTranscoding(Map<Object, Object> map) {
        LiveTranscoding liveTranscoding = new LiveTranscoding();
        if (map.containsKey("width")) {
            liveTranscoding.width = (int) map.get("width");
        }
        if (map.containsKey("height")){
            liveTranscoding.height = (int) map.get("height");

        }
        if (map.containsKey("videoBitrate")){
            liveTranscoding.videoBitrate = (int) map.get("videoBitrate");

        }
        if (map.containsKey("videoFramerate")){
            liveTranscoding.videoFramerate = (int) map.get("videoFramerate");

        }
        if (map.containsKey("lowLatency")){
            liveTranscoding.lowLatency = (boolean) map.get("lowLatency");
        }
        if (map.containsKey("videoGop")){
            liveTranscoding.videoGop = (int) map.get("videoGop");

        }
        if (map.containsKey("watermark")){
            liveTranscoding.watermark = mapToRtcImage((Map<Object, Object>) map.get("watermark"));

        }
        if (map.containsKey("backgroundImage")){
            liveTranscoding.backgroundImage = mapToRtcImage((Map<Object, Object>) map.get("backgroundImage"));

        }
        if (map.containsKey("audioSampleRate")){
            liveTranscoding.audioSampleRate = (int) map.get("audioSampleRate");

        }
        if (map.containsKey("audioBitrate")){
            liveTranscoding.audioBitrate = (int) map.get("audioBitrate");

        }
        if (map.containsKey("audioChannels")){
            liveTranscoding.audioChannels = (int) map.get("audioChannels");

        }
        if (map.containsKey("audioCodecProfile")){
            liveTranscoding.audioCodecProfile = (int) map.get("audioCodecProfile");

        }
        if (map.containsKey("videoCodecProfile")){
            liveTranscoding.videoCodecProfile = (int) map.get("videoCodecProfile");
        }
        if (map.containsKey("backgroundColor")){
            liveTranscoding.backgroundColor = mapToColor((Map<Object, Object>) map.get("backgroundColor"));
        }
        // Each element is converted and appended through addUser in list order.
        if (map.containsKey("transcodingUsers")){
            List<Map<Object,Object>> transcodingUsers = (List<Map<Object, Object>>) map.get("transcodingUsers");
            for (int i = 0;i < transcodingUsers.size();i++){
                Map<Object,Object> transcodingUser  = transcodingUsers.get(i);
                liveTranscoding.addUser(mapToTranscodingUser(transcodingUser));
            }
        }
        return liveTranscoding;
    }

    /**
     * The url is taken through String.valueOf, so a non-string value is stringified and a null
     * value becomes the text "null".
     */
    public static LiveTranscoding.RtcImage mapToRtcImage(Map<Object, Object> map) {
        LiveTranscoding.RtcImage rtcImage = new LiveTranscoding.RtcImage();
        if (map.containsKey("url")){
            rtcImage.url = String.valueOf(map.get("url"));
        }
        if (map.containsKey("x")){
            rtcImage.x = (int) map.get("x");
        }
        if (map.containsKey("y")){
            rtcImage.y = (int) map.get("y");
        }
        if (map.containsKey("width")){
            rtcImage.width = (int) map.get("width");
        }
        if (map.containsKey("height")){
            rtcImage.height = (int) map.get("height");
        }
        return rtcImage;
    }

    /**
     * Copies present keys the same way as the other converters. The uid is stringified, so numeric
     * uids coming from JS are accepted.
     */
    public static LiveTranscoding.TranscodingUser mapToTranscodingUser(Map<Object, Object> map) {
        LiveTranscoding.TranscodingUser transcodingUser = new LiveTranscoding.TranscodingUser();
        if (map.containsKey("x")){
            transcodingUser.x = (int) map.get("x");
        }
        if (map.containsKey("y")){
            transcodingUser.y = (int) map.get("y");
        }
        if (map.containsKey("width")){
            transcodingUser.width = (int) map.get("width");
        }
        if (map.containsKey("height")){
            transcodingUser.height = (int) map.get("height");
        }
        if (map.containsKey("uid")){
            transcodingUser.uid = String.valueOf(map.get("uid"));
        }
        if (map.containsKey("zOrder")){
            transcodingUser.zOrder = (int) map.get("zOrder");
        }
        if (map.containsKey("alpha")){
            transcodingUser.alpha = (Integer) map.get("alpha");
        }
        if (map.containsKey("audioChannel")){
            transcodingUser.audioChannel = (int) map.get("audioChannel");
        }
        return transcodingUser;
    }

    /**
     * Lets callers pass a JSONObject to the mapTo* methods, which take Maps.
     */
    public static Map<Object,Object> objToMap(JSONObject jsonObject){
        return JSON.toJavaObject(jsonObject, Map.class);
    }

    /**
     * All five keys are required. getInteger returns null for a missing key, and unboxing that
     * null into an int throws NullPointerException. The bitrate is passed through unchanged.
     */
    public VideoEncoderConfiguration getVideoEncoderConfigurationInstance(JSONObject obj) {
        int w = obj.getInteger("width");
        int h = obj.getInteger("height");
        int frame = obj.getInteger("frameRate");
        int orientation = obj.getInteger("orientationMode");
        int bitrate = obj.getInteger("bitrate");
        Log.i("TestModule", "getVideoEncoderConfigurationInstance:"+"width="+w+",height="+h+",frame="+frame+",orientation="+orientation+",bitrate="+bitrate);
        // If either dimension is 0, both are replaced; for example, width 0 and height 720 become
        // 640x480.
        if (w==0||h==0){
            w = 640;
            h = 480;
        }
        return new VideoEncoderConfiguration(w, h, getFrameRate(frame), bitrate, getOrientationMode(orientation));
    }
}
