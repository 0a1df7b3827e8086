/*
 * These tests drive RtcModule and RtcComponent the way the uni-app host does. Each test first
 * calls start() to register an event callback and create the engine. It then calls @UniJSMethod
 * methods by name through reflection, passing JSON arguments and checking the "code" of the reply.
 * Engine events collected in `events` are polled by name. Engine state is read through the shadow
 * of the static RtcModule.mRtcEngine, and view state is read by reflection on the shared
 * LocalViewManager's videoViewArray. The engine, RtcInstance and LocalViewManager outlive a single
 * test, so tearDown destroys the engine and drains the main looper before the next test.
 */
package org.ar.arsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.ar.JsReplies;
import org.ar.arsdk.rtc.LocalViewManager;
import org.ar.arsdk.rtc.RtcInstance;
import org.ar.rtc.ShadowRtcEngineImpl;
import org.ar.rtc.video.VideoCanvas;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.webrtc.RendererCommon;

@RunWith(RobolectricTestRunner.class)
public class RtcModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final RtcModule module = new RtcModule();
    /**
     * Receives every engine event once setCallBack has been called, in arrival order.
     */
    private final JsReplies events = new JsReplies();
    /**
     * Receives only the reply to create().
     */
    private final JsReplies replies = new JsReplies();
    /**
     * Rebuilt for each test on the same UniSDKInstance the module holds.
     */
    private RtcComponent view;

    @Before
    public void setUp() {
        module.mUniSDKInstance = new UniSDKInstance(app);
        view = new RtcComponent(module.mUniSDKInstance, null, null);
    }

    @After
    public void tearDown() {
        // Some tests already destroy the engine, and a second destroyRtc replies -1, so destroy
        // only runs while an engine exists.
        if (RtcModule.mRtcEngine != null) {
            module.destroyRtc(new JsReplies());
        }
        // runs the engine's release, posted to the main thread
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void start() {
        // The callback is registered before create so that the audio-route event fired while the
        // engine starts is captured in `events`.
        module.setCallBack(events);
        module.create(JSONObject.parseObject("{\"appId\":\"demo-app\"}"), replies);
    }

    /** Calls the @UniJSMethod of that name as the host does and gives the "code" of its reply. */
    private Object js(Object plugin, String name, String json) throws Exception {
        JsReplies reply = new JsReplies();
        // getMethods also returns inherited public methods, and the first one with this name and
        // the annotation is the one invoked.
        for (Method method : plugin.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(UniJSMethod.class)) {
                Class<?>[] types = method.getParameterTypes();
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    // Every parameter that is not the callback gets its own parse of the same
                    // JSON, and a null json is treated as an empty object.
                    args[i] = types[i] == JSCallback.class ? reply : JSONObject.parseObject(json == null ? "{}" : json);
                }
                method.invoke(plugin, args);
                // Only the last reply counts, so a method that replies twice is judged by its
                // final answer. A method that never replies makes get(-1) throw.
                Object last = reply.replies.get(reply.replies.size() - 1);
                // A JSONObject reply gives its "code" (null if that key is absent). Any other
                // reply, such as the Boolean from isSpeakerphoneEnabled or the String from
                // getCallId, is returned as it is.
                return last instanceof JSONObject ? ((JSONObject) last).get("code") : last;
            }
        }
        throw new AssertionError("no @UniJSMethod " + name);
    }

    private Object js(String name, String json) throws Exception {
        // Shorthand for calls on the module rather than on a component.
        return js(module, name, json);
    }

    /** Waits a short while for the engine event of that name to reach JS. */
    private JSONObject event(String name) throws InterruptedException {
        // Up to 100 passes 20 ms apart, so a missing event fails after about two seconds.
        for (int i = 0; i < 100; i++) {
            // Each pass rescans all events, so the oldest matching event wins. Tests that expect
            // the same name twice clear `events` first.
            for (Object event : events.replies) {
                // Each event is turned into a JSONObject; the cast fails for an event that does
                // not serialize to an object.
                JSONObject json = (JSONObject) JSON.toJSON(event);
                if (name.equals(json.getString("engineEvent"))) {
                    return json;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + name + " in " + events.replies);
    }

    /** The native engine stand-in, which keeps what the engine is handed. */
    private static ShadowRtcEngineImpl engine() {
        // Reads the static engine, so it is only usable between start() and destroyRtc.
        return Shadow.extract(RtcModule.mRtcEngine);
    }

    private static Object view(int index, String field) {
        // `index` is the position in videoViewArray, which follows the order of setup calls.
        // `field` names a private field of the rendering view, such as "scalingType" or "mirror".
        return ReflectionHelpers.getField(LocalViewManager.getInstance().videoViewArray.get(index).getView(), field);
    }

    @Test
    public void createStartsTheEngineAfterSetCallBack() throws Exception {
        start();
        // create reports success through the separate `replies` callback, not through js().
        assertEquals(0, replies.last().getIntValue("code"));
        assertNotNull(RtcModule.mRtcEngine);
        // the audio route chosen at start reaches JS as an engine event
        assertEquals(1, event("onAudioRouteChanged").getIntValue("routing"));
    }

    @Test
    public void joinSwitchAndLeaveAreAnsweredWithEventsStateAndCallId() throws Exception {
        start();
        assertEquals(0, js("joinChannel", "{\"token\":\"\",\"channelId\":\"room1\",\"uid\":\"u1\"}"));
        JSONObject joined = event("onJoinChannelSuccess");
        assertEquals("room1", joined.getString("channel"));
        assertEquals("u1", joined.getString("uid"));
        // The state is read only after onJoinChannelSuccess has arrived, so the join has
        // completed.
        assertEquals(3, js("getConnectionState", null));
        String callId = (String) js("getCallId", null);
        assertFalse(callId.isEmpty());
        assertEquals(0, js("renewToken", "{\"newToken\":\"token-2\"}"));

        // Without this, event() would return the first join's event for room1 again.
        events.replies.clear();
        assertEquals(0, js("switchChannel", "{\"token\":\"\",\"channelId\":\"room2\"}"));
        assertEquals("room2", event("onJoinChannelSuccess").getString("channel"));
        // Switching channel gives a new call id rather than keeping the old one.
        assertNotEquals(callId, js("getCallId", null));

        assertEquals(0, js("leaveChannel", null));
        event("onLeaveChannel");
        assertEquals(1, js("getConnectionState", null));
        // After leaving, the call id is the empty string rather than null.
        assertEquals("", js("getCallId", null));
    }

    @Test
    public void roleChangeInTheChannelIsReported() throws Exception {
        start();
        // The profile is set before joining, so the role change happens inside a live channel.
        js("setChannelProfile", "{\"profile\":1}");
        assertEquals(0, js("joinChannel", "{\"channelId\":\"room1\",\"uid\":\"u1\"}"));
        event("onJoinChannelSuccess");
        assertEquals(0, js("setClientRole", "{\"role\":1}"));
        JSONObject changed = event("onClientRoleChanged");
        // The event carries both the role held before the change and the requested one.
        assertEquals(2, changed.getIntValue("oldRole"));
        assertEquals(1, changed.getIntValue("newRole"));
    }

    @Test
    public void localAudioIsMutedAndUnmuted() throws Exception {
        start();
        js("muteLocalAudioStream", "{\"muted\":true}");
        assertTrue(engine().localAudioMuted);
        js("muteLocalAudioStream", "{\"muted\":false}");
        assertFalse(engine().localAudioMuted);
    }

    @Test
    public void volumesOutside0To400AreRefused() throws Exception {
        start();
        for (String call : new String[]{"adjustRecordingSignalVolume", "adjustPlaybackSignalVolume", "adjustUserPlaybackSignalVolume"}) {
            // Values one step outside each end of 0..400 are refused. The call name is the
            // assertion message, so a failure shows which method accepted the value.
            assertEquals(call, -1, js(call, "{\"uid\":\"u2\",\"volume\":401}"));
            assertEquals(call, -1, js(call, "{\"uid\":\"u2\",\"volume\":-1}"));
        }
    }

    @Test
    public void speakerphoneRoutesAudioAndIsReported() throws Exception {
        start();
        // Drops the route event from start, so the next onAudioRouteChanged comes from the
        // speakerphone switch.
        events.replies.clear();
        assertEquals(0, js("setEnableSpeakerphone", "{\"enabled\":true}"));
        assertEquals(true, js("isSpeakerphoneEnabled", null));
        assertEquals(3, event("onAudioRouteChanged").getIntValue("routing"));
        assertEquals(0, js("setEnableSpeakerphone", "{\"enabled\":false}"));
        assertEquals(false, js("isSpeakerphoneEnabled", null));
        // Making the speaker the default route turns isSpeakerphoneEnabled back on after it was
        // disabled.
        js("setDefaultAudioRoutetoSpeakerphone", "{\"defaultToSpeaker\":true}");
        assertEquals(true, js("isSpeakerphoneEnabled", null));
    }

    @Test
    public void dualStreamAndRemoteRenderModeReachTheEngineAndView() throws Exception {
        start();
        js("enableDualStreamMode", "{\"dualStreamEnable\":true}");
        assertTrue(engine().dualStream);
        // This is the first setup, so its view sits at index 0. renderMode 1 gives
        // SCALE_ASPECT_FILL and mirrorMode 1 turns mirroring on.
        js(view, "setupRemoteVideo", "{\"renderMode\":1,\"mirrorMode\":1,\"channelId\":\"room1\",\"uid\":\"u2\"}");
        assertEquals(RendererCommon.ScalingType.SCALE_ASPECT_FILL, view(0, "scalingType"));
        assertEquals(true, view(0, "mirror"));
        // The render mode is changed on the view found by remoteRenderUid: mode 2 gives
        // SCALE_ASPECT_FIT and mirror mode 0 turns mirroring off.
        assertEquals(0, js("setRemoteRenderMode", "{\"remoteRenderUid\":\"u2\",\"remoteRenderMode\":2,\"remoteMirrorMode\":0}"));
        assertEquals(RendererCommon.ScalingType.SCALE_ASPECT_FIT, view(0, "scalingType"));
        assertEquals(false, view(0, "mirror"));
        // Without remoteRenderUid no view can be chosen, and the call replies -1.
        assertEquals(-1, js("setRemoteRenderMode", "{\"remoteRenderMode\":1}"));
    }

    private List<String> viewUids() {
        List<String> uids = new ArrayList<>();
        for (VideoCanvas canvas : LocalViewManager.getInstance().videoViewArray) {
            uids.add(canvas.uid);
        }
        return uids;
    }

    @Test
    public void componentSetsUpViewsOncePerUidAndRunsThePreview() throws Exception {
        start();
        // The local view is recorded under uid "0", not under the uid passed in.
        assertEquals(0, js(view, "setupLocalVideo", "{\"renderMode\":1,\"mirrorMode\":0,\"channelId\":\"room1\",\"uid\":\"u1\"}"));
        assertEquals(0, js(view, "setupRemoteVideo", "{\"renderMode\":1,\"mirrorMode\":1,\"channelId\":\"room1\",\"uid\":\"u2\"}"));
        // A second setup for u2 adds no view, so the list keeps one entry per uid.
        assertEquals(0, js(view, "setupRemoteVideo", "{\"renderMode\":2,\"mirrorMode\":0,\"channelId\":\"room1\",\"uid\":\"u2\"}"));
        assertEquals(List.of("0", "u2"), viewUids());
        // The component's host view holds a single child after all three setup calls.
        assertEquals(1, view.getHostView().getChildCount());
        assertEquals(0, js(view, "startPreview", null));
        assertEquals(0, js(view, "stopPreview", null));
    }

    @Test
    public void mixingVolumesReadBackWhatWasSet() throws Exception {
        start();
        js("startAudioMixing", "{\"filePath\":\"/sdcard/music.mp3\",\"cycle\":1}");
        // The combined adjustment sets both the playout volume and the publish volume.
        js("adjustAudioMixingVolume", "{\"volume\":80}");
        assertEquals(80, js("getAudioMixingPlayoutVolume", null));
        assertEquals(80, js("getAudioMixingPublishVolume", null));
        js("adjustAudioMixingPublishVolume", "{\"audioMixingPublishVolume\":30}");
        js("adjustAudioMixingPlayoutVolume", "{\"audioMixingPlayOutVolume\":60}");
        // The separate adjusters change each volume on its own.
        assertEquals(60, js("getAudioMixingPlayoutVolume", null));
        assertEquals(30, js("getAudioMixingPublishVolume", null));
    }

    @Test
    public void effectsArePlayedAndStoppedFromJs() throws Exception {
        start();
        for (int id = 1; id <= 2; id++) {
            js("playEffect", "{\"soundId\":" + id + ",\"filePath\":\"/sdcard/" + id + ".mp3\",\"loopCount\":1,\"pitch\":1.0,\"pan\":0.0,\"gain\":100.0}");
        }
        // The engine keeps each effect's file path keyed by its soundId.
        assertEquals(Map.of(1, "/sdcard/1.mp3", 2, "/sdcard/2.mp3"), engine().effects);
        js("stopEffect", "{\"soundId\":1}");
        assertEquals(Set.of(2), engine().effects.keySet());
        js("stopAllEffects", null);
        assertTrue(engine().effects.isEmpty());
    }

    @Test
    public void publishUrlsAreAnsweredWithStreamEventsAndAnEmptyUrlIsRefused() throws Exception {
        start();
        String url = "rtmp://cdn.example.com/live/room1";
        assertEquals(0, js("addPublishStreamUrl", "{\"url\":\"" + url + "\",\"transcodingEnabled\":true}"));
        assertEquals(url, event("onStreamPublished").getString("url"));
        // An empty url is refused before it reaches the engine.
        assertEquals(-1, js("addPublishStreamUrl", "{\"url\":\"\",\"transcodingEnabled\":true}"));
        assertEquals(0, js("setLiveTranscoding", "{\"transcoding\":{\"width\":640,\"transcodingUsers\":[{\"uid\":\"u1\"}]}}"));
        event("onTranscodingUpdated");
        assertEquals(0, js("removePublishStreamUrl", "{\"url\":\"" + url + "\"}"));
        assertEquals(url, event("onStreamUnpublished").getString("url"));
        // A missing url is refused just like an empty one.
        assertEquals(-1, js("removePublishStreamUrl", "{}"));
    }

    @Test
    public void externalFramesAreTakenOnlyWhileThePushSourceIsOn() throws Exception {
        start();
        assertEquals(0, js("setExternalVideoSource", "{\"externalEnable\":true,\"externalPushMode\":true}"));
        // Frames are accepted only while the external source is enabled in push mode.
        assertEquals(true, js("pushExternalVideoFrame", null));
        // Switching to another video source stops external frames being accepted.
        assertEquals(0, js("setVideoSource", null));
        assertEquals(false, js("pushExternalVideoFrame", null));
        assertEquals(0, js("setExternalVideoSource", "{\"externalEnable\":false}"));
        // Disabling the external source also stops frames being accepted.
        assertEquals(false, js("pushExternalVideoFrame", null));
    }

    @Test
    public void cameraSwitchesOnceThePreviewRuns() throws Exception {
        start();
        assertEquals(0, js(view, "startPreview", null));
        // Torch support reads false until the camera has been switched with the preview running.
        assertEquals(false, js("isCameraTorchSupported", null));
        assertEquals(0, js("switchCamera", null));
        assertEquals(true, js("isCameraTorchSupported", null));
        assertEquals(4.0f, js("getCameraMaxZoomFactor", null));
        assertEquals(0, js("setCameraZoomFactor", "{\"zoomFactor\":2.0}"));
        assertEquals(0, js("setCameraExposurePosition", "{\"cameraPositionXinView\":0.5,\"cameraPositionYinView\":0.5}"));
        assertEquals(0, js("setCameraFocusPositionInPreview", "{\"cameraPositionX\":0.5,\"cameraPositionY\":0.5}"));
        for (String query : new String[]{"isCameraZoomSupported", "isCameraExposurePositionSupported", "isCameraFocusSupported", "isCameraAutoFocusFaceModeSupported"}) {
            assertEquals(query, true, js(query, null));
        }
    }

    @Test
    public void infoAndLogCalls() throws Exception {
        start();
        String log = "{\"logFilePath\":\"" + app.getFilesDir() + "/rtc.log\"}";
        // The path lies in the app's files directory, yet the call is still refused until both
        // storage permissions are granted.
        assertEquals("storage permission missing", -1, js("setLogFile", log));
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(0, js("setLogFile", log));
        // A missing logFilePath is refused even with the permissions granted.
        assertEquals(-1, js("setLogFile", "{}"));
        js("setLogFilter", "{\"logFilter\":15}");
        // The filter value is handed to the engine unchanged.
        assertEquals(15, engine().logFilter);
    }

    @Test
    public void destroyRtcReleasesEngineAndViews() throws Exception {
        start();
        js(view, "setupLocalVideo", "{\"renderMode\":1,\"mirrorMode\":0,\"channelId\":\"room1\",\"uid\":\"u1\"}");
        // A second component supplies the remote view, so the two views belong to different
        // components.
        js(new RtcComponent(module.mUniSDKInstance, null, null), "setupRemoteVideo", "{\"renderMode\":1,\"mirrorMode\":0,\"channelId\":\"room1\",\"uid\":\"u2\"}");
        // The views are captured first because destroyRtc empties videoViewArray.
        List<View> views = List.of(LocalViewManager.getInstance().videoViewArray.get(0).getView(), LocalViewManager.getInstance().videoViewArray.get(1).getView());
        assertEquals(0, js("destroyRtc", null));
        // before the engine's own release, which waits on the main thread
        for (View released : views) {
            assertEquals(true, ReflectionHelpers.getField(released, "released"));
        }
        // Destroying clears the static engine, the RtcInstance and every registered view.
        assertNull(RtcModule.mRtcEngine);
        assertNull(RtcInstance.mRtcInstance);
        assertTrue(LocalViewManager.getInstance().videoViewArray.isEmpty());
        // With no engine left, a second destroyRtc replies -1.
        assertEquals(-1, js("destroyRtc", null));
    }
}
