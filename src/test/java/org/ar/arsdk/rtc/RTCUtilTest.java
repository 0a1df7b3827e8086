/*
 * Checks how RTCUtil turns parsed JSON into SDK settings: a video encoder configuration, a live
 * transcoding layout with its watermark and users, and an opaque colour. Each test parses a JSON
 * literal with fastjson, hands it to RTCUtil (through objToMap where a map is taken), and reads
 * fields of the result back.
 */
package org.ar.arsdk.rtc;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import org.ar.rtc.VideoEncoderConfiguration;
import org.ar.rtc.live.LiveTranscoding;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RTCUtilTest {
    /**
     * Goes through the RTCUtil singleton, unlike the static map helpers used in the other tests.
     */
    private static VideoEncoderConfiguration encoder(String json) {
        return RTCUtil.getInstance().getVideoEncoderConfigurationInstance(JSONObject.parseObject(json));
    }

    @Test
    public void encoderConfigurationKeepsKnownValuesAndFallsBackOnOthers() {
        VideoEncoderConfiguration kept = encoder("{\"width\":1280,\"height\":720,\"frameRate\":24,\"orientationMode\":2,\"bitrate\":1130}");
        assertEquals(1280, kept.dimensions.width);
        assertEquals(720, kept.dimensions.height);
        assertEquals(24, kept.frameRate);
        assertEquals(1130, kept.bitrate);
        assertEquals(VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT, kept.orientationMode);
        // Height 0 makes both sides fall back to 640 by 480, though width 1280 was kept above, so
        // the two sides are kept or dropped together. Frame rate 20 becomes 15 and orientation 9
        // becomes adaptive, while 24 and 2 were kept.
        VideoEncoderConfiguration fallback = encoder("{\"width\":1280,\"height\":0,\"frameRate\":20,\"orientationMode\":9,\"bitrate\":0}");
        assertEquals(640, fallback.dimensions.width);
        assertEquals(480, fallback.dimensions.height);
        assertEquals(15, fallback.frameRate);
        assertEquals(VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_ADAPTIVE, fallback.orientationMode);
    }

    @Test
    public void liveTranscodingCopiesOnlyGivenKeys() {
        LiveTranscoding transcoding = RTCUtil.mapToLiveTranscoding(RTCUtil.objToMap(JSONObject.parseObject(
                "{\"width\":640,\"lowLatency\":true,\"backgroundColor\":{\"red\":255,\"green\":0,\"blue\":0},"
                        + "\"watermark\":{\"url\":\"https://img.example.com/w.png\",\"x\":8,\"width\":64},"
                        + "\"transcodingUsers\":[{\"uid\":123,\"x\":0,\"width\":320,\"zOrder\":1},{\"uid\":\"u2\",\"x\":320,\"alpha\":0}]}")));
        assertEquals(640, transcoding.width);
        assertEquals(true, transcoding.lowLatency);
        // Red 255 with green and blue 0 gives 0xFFFF0000, so the channels are packed under a full
        // alpha byte.
        assertEquals(0xFFFF0000, transcoding.backgroundColor);
        assertEquals("https://img.example.com/w.png", transcoding.watermark.url);
        assertEquals(8, transcoding.watermark.x);
        assertEquals(64, transcoding.watermark.width);
        LiveTranscoding.TranscodingUser[] users = transcoding.getUserArray();
        assertEquals(2, users.length);
        // The numeric uid 123 comes back as the string "123".
        assertEquals("123", users[0].uid);
        assertEquals(320, users[0].width);
        assertEquals(1, users[0].zOrder);
        assertEquals("u2", users[1].uid);
        assertEquals(0, users[1].alpha, 0);
    }

    @Test
    public void colorNeedsAllThreeChannels() {
        assertEquals(0xFF00FF00, RTCUtil.mapToColor(RTCUtil.objToMap(JSONObject.parseObject("{\"red\":0,\"green\":255,\"blue\":0}"))));
        // With blue missing the result is opaque black, not yellow, so one absent channel drops
        // all three.
        assertEquals(0xFF000000, RTCUtil.mapToColor(RTCUtil.objToMap(JSONObject.parseObject("{\"red\":255,\"green\":255}"))));
    }
}
