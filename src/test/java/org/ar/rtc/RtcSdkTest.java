/*
 * Drives the SDK through RtcEngine.create under Robolectric, where ShadowRtcEngineImpl and a
 * channel shadow answer the native calls and post callbacks on their own worker thread. Listeners
 * push short strings into a shared event list, and await polls that list, so each asynchronous
 * step is checked by waiting for its string after the call that triggers it. setUp makes a fresh
 * engine before every test, and tearDown destroys it and drains the main looper. The tests cover
 * channels, the media player, the RTMP streaming kit, effects, external audio and video, data
 * streams, media relay and the error codes of the argument checks.
 */
package org.ar.rtc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.ar.rtc.internal.ShadowRtcChannelImpl;
import org.ar.rtc.live.LiveInjectStreamConfig;
import org.ar.rtc.live.LiveTranscoding;
import org.ar.rtc.mediaplayer.ARMediaPlayerKit;
import org.ar.rtc.mediaplayer.MediaPlayerObserver;
import org.ar.rtc.mediaplayer.PlayerConstans;
import org.ar.rtc.rtmp.StreamingKit;
import org.ar.rtc.rtmp.internal.StreamingKitImpl;
import org.ar.rtc.video.ChannelMediaInfo;
import org.ar.rtc.video.ChannelMediaRelayConfiguration;
import org.ar.rtc.video.VideoCanvas;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.webrtc.TextureViewRenderer;

/** The SDK's own surface and the engine's checks, through RtcEngine.create. */
@RunWith(RobolectricTestRunner.class)
public class RtcSdkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A thread-safe list, because callbacks add to it from the shadow's event thread while the
     * test thread reads it in await.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Records only joins and RTMP state changes, as "joined <channel>" and "rtmp <state> <url>";
     * the streaming-kit test waits on the latter.
     */
    private final IRtcEngineEventHandler handler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
            events.add("joined " + channel);
        }

        @Override
        public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
            events.add("rtmp " + state + " " + url);
        }
    };
    private RtcEngine engine;

    @Before
    public void setUp() {
        engine = RtcEngine.create(app, "demo-app", handler);
    }

    @After
    public void tearDown() {
        RtcEngine.destroy();
        // Runs whatever is still queued on the paused main looper, so main-thread work from one
        // test does not spill into the next.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits about two seconds at most (100 polls of 20 ms) for an exact event string, then fails
     * and prints the list seen so far. A string that arrived earlier in the same test also
     * satisfies it.
     */
    private void await(String event) throws InterruptedException {
        for (int i = 0; i < 100 && !events.contains(event); i++) {
            Thread.sleep(20);
        }
        assertTrue(event + " not in " + events, events.contains(event));
    }

    @Test
    public void secondChannelJoinsPublishesLeavesAndIsDestroyed() throws Exception {
        RtcChannel channel = engine.createRtcChannel("second");
        channel.setRtcChannelEventHandler(new IRtcChannelEventHandler() {
            @Override
            public void onJoinChannelSuccess(RtcChannel rtcChannel, String channel, int uid) {
                events.add("channel joined " + channel);
            }

            @Override
            public void onClientRoleChanged(RtcChannel rtcChannel, int oldRole, int newRole) {
                events.add("role " + oldRole + " " + newRole);
            }

            @Override
            public void onLeaveChannel(RtcChannel rtcChannel, IRtcEngineEventHandler.RtcStats stats) {
                events.add("channel left " + rtcChannel.channelId());
            }

            @Override
            public void onActiveSpeaker(RtcChannel rtcChannel, String uid) {
                events.add("speaker " + uid + " in " + rtcChannel.channelId());
            }
        });
        assertEquals("second", channel.channelId());
        // Until it is destroyed, asking again for the same id returns the same channel object.
        assertSame(channel, engine.createRtcChannel("second"));
        assertEquals(0, channel.joinChannel("", "second", "", null));
        await("channel joined second");
        assertEquals(3, channel.getConnectionState());
        assertFalse(channel.getCallId().isEmpty());
        ((ShadowRtcChannelImpl) Shadow.extract(channel)).events.onActiveSpeaker("u2");
        // Checked without await, so this callback is expected to reach the handler on the calling
        // thread.
        assertTrue(events.contains("speaker u2 in second"));
        // publish and unpublish show up only as role changes, from 2 to 1 and back, and each is
        // awaited before the next call.
        assertEquals(0, channel.publish());
        await("role 2 1");
        assertEquals(0, channel.unpublish());
        await("role 1 2");
        assertEquals(0, channel.leaveChannel());
        await("channel left second");
        assertEquals(1, channel.getConnectionState());
        assertEquals(0, channel.destroy());
        // A second destroy of the same channel gives -7, and creating the id again then builds a
        // new object.
        assertEquals(-7, channel.destroy());
        assertNotSame(channel, engine.createRtcChannel("second"));
    }

    @Test
    public void theJoinedChannelIsTheDefaultOneAndCannotBeDestroyed() {
        assertEquals(0, engine.joinChannel("", "main", "", "alice"));
        // Once the engine has joined, asking for its own channel id returns the same object each
        // time, and destroyRtcChannel refuses that channel with -5.
        RtcChannel main = engine.createRtcChannel("main");
        assertEquals("main", main.channelId());
        assertSame(main, engine.createRtcChannel("main"));
        assertEquals(-5, ((RtcEngineImpl) engine).destroyRtcChannel("main"));
    }

    @Test
    public void aSecondJoinStopsTheFirstNetworkPoller() throws Exception {
        assertEquals(0, engine.joinChannel("", "room1", "", "u1"));
        // The network poller thread started by the first join; reading this field needs the
        // RtcEngineImpl cast.
        Thread first = ((RtcEngineImpl) engine).arNetWorkThread;
        engine.joinChannel("", "room1", "", "u1");
        // The join is bounded to three seconds, so a poller that the second join fails to stop
        // fails the assertion below instead of hanging the test.
        first.join(3000);
        assertFalse(first.isAlive());
    }

    @Test
    public void channelIdsAreChecked() {
        // An empty id is refused both ways: create gives null and destroy gives -102. Destroying
        // an id that was never created gives 0.
        assertNull(engine.createRtcChannel(""));
        assertEquals(-102, ((RtcEngineImpl) engine).destroyRtcChannel(""));
        assertEquals(0, ((RtcEngineImpl) engine).destroyRtcChannel("never-made"));
    }

    @Test
    public void mediaPlayerMovesThroughItsStatesAndReadsBack() throws Exception {
        ARMediaPlayerKit player = new ARMediaPlayerKit();
        // This observer removes itself inside its first callback, so delivery has to carry on
        // while the observer list changes. The second observer below must still see every event.
        player.registerPlayerObserver(new MediaPlayerObserver() {
            @Override
            public void onPlayerStateChanged(PlayerConstans.MediaPlayerState state, PlayerConstans.MediaPlayerError error) {
                player.unRegisterPlayerObserver(this);
            }

            @Override
            public void onPositionChanged(long position) {
            }

            @Override
            public void onPlayerEvent(PlayerConstans.MediaPlayerEvent eventCode) {
            }

            @Override
            public void onMetaData(PlayerConstans.MediaPlayerMetadataType type, byte[] data) {
            }
        });
        player.registerPlayerObserver(new MediaPlayerObserver() {
            @Override
            public void onPlayerStateChanged(PlayerConstans.MediaPlayerState state, PlayerConstans.MediaPlayerError error) {
                // Logs state and error by their enum names, e.g. "PLAYER_STATE_PLAYING
                // PLAYER_ERROR_NONE", which are the strings awaited below.
                events.add(state + " " + error);
            }

            @Override
            public void onPositionChanged(long position) {
                events.add("position " + position);
            }

            @Override
            public void onPlayerEvent(PlayerConstans.MediaPlayerEvent eventCode) {
                events.add(eventCode.toString());
            }

            @Override
            public void onMetaData(PlayerConstans.MediaPlayerMetadataType type, byte[] data) {
            }
        });
        assertEquals(0, player.open("https://media.example.com/clip.mp4", 0));
        // open reports opening and then open-completed, and play is called only after the second.
        await("PLAYER_STATE_OPENING PLAYER_ERROR_NONE");
        await("PLAYER_STATE_OPEN_COMPLETED PLAYER_ERROR_NONE");
        assertEquals(0, player.play());
        await("PLAYER_STATE_PLAYING PLAYER_ERROR_NONE");
        // A seek to 5000 ms gives both a seek-complete event and a position callback, and
        // getPlayPosition then answers 5000.
        assertEquals(0, player.seek(5000));
        await("PLAYER_EVENT_SEEK_COMPLETE");
        await("position 5000");
        assertEquals(5000, player.getPlayPosition());
        assertEquals(0, player.adjustPlayoutVolume(80));
        assertEquals(80, player.getPlayoutVolume());
        assertEquals(0, player.mute(true));
        assertTrue(player.isMuted());
        assertEquals(0, player.pause());
        // pause is checked at once through getState, against the enum's int value, instead of by
        // awaiting an event.
        assertEquals(PlayerConstans.MediaPlayerState.PLAYER_STATE_PAUSED.getValue(), player.getState());
        assertEquals(0, player.stop());
        await("PLAYER_STATE_STOPPED PLAYER_ERROR_NONE");
        assertEquals(0, player.destroy());
    }

    @Test
    public void mediaPlayerArgumentsAreChecked() {
        ARMediaPlayerKit player = new ARMediaPlayerKit();
        // An empty URL or a negative start position is refused with -1.
        assertEquals(-1, player.open("", 0));
        assertEquals(-1, player.open("https://media.example.com/clip.mp4", -1));
        // setRenderMode needs a view: it gives -1 before setView and 0 after. setView itself
        // refuses null.
        assertEquals(-1, player.setRenderMode(1));
        assertEquals(-1, player.setView(null));
        assertEquals(0, player.setView(new TextureViewRenderer(app)));
        assertEquals(0, player.setRenderMode(1));
    }

    @Test
    public void streamingKitPushesThroughTheEngineAndStops() throws Exception {
        StreamingKit kit = new StreamingKitImpl();
        String url = "rtmp://cdn.example.com/live/alice";
        // The kit pushes through this engine, so its RTMP states reach the engine's handler: 2
        // after pushStream and 0 after unPushStream. An empty URL is refused with -1 first.
        assertEquals(0, kit.setRtcEngine(engine));
        assertEquals(0, kit.setMode(StreamingKit.PushMode.AudioOnly));
        assertEquals(0, kit.setLiveTranscoding(new LiveTranscoding()));
        assertEquals(-1, kit.pushStream(""));
        assertEquals(0, kit.pushStream(url));
        await("rtmp 2 " + url);
        assertEquals(0, kit.unPushStream());
        await("rtmp 0 " + url);
        kit.release();
    }

    @Test
    public void otherEngineCallsAreHandedOver() {
        // The engine's shadow, whose public fields record what the engine handed over.
        ShadowRtcEngineImpl nativeEngine = Shadow.extract(engine);
        IAudioEffectManager effects = engine.getAudioEffectManager();
        effects.setEffectsVolume(50);
        assertEquals(50.0, effects.getEffectsVolume(), 0);
        effects.playEffect(1, "/sdcard/a.mp3", 0, 1, 0, 100, false);
        effects.pauseAllEffects();
        assertEquals(Map.of(1, "/sdcard/a.mp3"), nativeEngine.effects);
        assertEquals(List.of(1), nativeEngine.pausedEffects);
        // The source is set to 44100 Hz stereo. The pushed 441 * 4 = 1764 bytes are recorded with
        // that rate and channel count, so the engine passes on the format given here.
        engine.setExternalAudioSource(true, 44100, 2);
        engine.pushExternalAudioFrame(new byte[441 * 4], 0);
        assertEquals(List.of("1764 44100 2"), nativeEngine.audioFrames);
        int stream = engine.createDataStream(true, true);
        assertEquals(0, engine.sendStreamMessage(stream, new byte[]{1}));
        assertArrayEquals(new byte[]{1}, nativeEngine.dataStreams.get(stream).get(0));
        engine.startEchoTest(10);
        assertEquals(10, nativeEngine.echoTestInterval);
    }

    @Test
    public void appIdAndChannelNamesAreChecked() {
        // Channel names of 1 to 64 characters pass, while empty names and 65 characters give a
        // positive 102, unlike the -102 that destroyRtcChannel gives for an empty id.
        assertEquals(102, engine.joinChannel("", "", "", "u1"));
        assertEquals(102, engine.joinChannel("", "c".repeat(65), "", "u1"));
        assertEquals(102, engine.switchChannel("", ""));
        assertEquals(0, engine.joinChannel("", "c".repeat(64), "", "u1"));
        RtcEngine.destroy();
        // create does not refuse a bad app id (empty, or 33 characters); the first join on the new
        // engine answers 101.
        assertEquals(101, RtcEngine.create(app, "", handler).joinChannel("", "room1", "", "u1"));
        RtcEngine.destroy();
        assertEquals(101, RtcEngine.create(app, "a".repeat(33), handler).joinChannel("", "room1", "", "u1"));
    }

    @Test
    public void externalAudioSinkAndArgumentChecks() {
        // Pulling playback audio before a sink is set gives -1. Channel count 3 gives -1 and rate
        // 22050 gives -2, while 48000 Hz mono is accepted and a 960-byte pull then returns 0.
        assertEquals(-1, engine.pullPlaybackAudioFrame(new byte[960], 960));
        assertEquals(-1, engine.setExternalAudioSink(true, 48000, 3));
        assertEquals(-2, engine.setExternalAudioSink(true, 22050, 1));
        assertEquals(0, engine.setExternalAudioSink(true, 48000, 1));
        assertEquals(0, engine.pullPlaybackAudioFrame(new byte[960], 960));
        // An empty recording path, a null inject URL or config, and a null URL to remove each give
        // -2.
        assertEquals(-2, engine.startAudioRecording("", 32000, 1));
        assertEquals(-2, engine.addInjectStreamUrl(null, new LiveInjectStreamConfig()));
        assertEquals(-2, engine.addInjectStreamUrl("rtmp://cdn.example.com/in", null));
        assertEquals(-2, engine.removeInjectStreamUrl(null));
    }

    @Test
    public void mediaRelayNeedsASourceAndOneToThreeFullDestinations() {
        ChannelMediaRelayConfiguration relay = new ChannelMediaRelayConfiguration();
        // A relay needs a source and one to three destinations, each with a non-empty uid. Every
        // other case here gives -2, from start and, where it is tried, from update.
        assertEquals(-2, engine.startChannelMediaRelay(null));
        relay.setDestChannelInfo("d1", new ChannelMediaInfo("d1", "", "u1"));
        assertEquals("no source", -2, engine.startChannelMediaRelay(relay));
        relay.setSrcChannelInfo(new ChannelMediaInfo("main", "", "u1"));
        assertEquals(0, engine.startChannelMediaRelay(relay));
        relay.setDestChannelInfo("d2", new ChannelMediaInfo("d2", "", ""));
        assertEquals("empty uid", -2, engine.startChannelMediaRelay(relay));
        assertEquals("empty uid", -2, engine.updateChannelMediaRelay(relay));
        // Setting key d2 again replaces the destination that had the empty uid.
        relay.setDestChannelInfo("d2", new ChannelMediaInfo("d2", "", "u2"));
        relay.setDestChannelInfo("d3", new ChannelMediaInfo("d3", "", "u3"));
        assertEquals(0, engine.updateChannelMediaRelay(relay));
        relay.setDestChannelInfo("d4", new ChannelMediaInfo("d4", "", "u4"));
        assertEquals("four destinations", -2, engine.startChannelMediaRelay(relay));
        relay.removeDestChannelInfo("d1");
        relay.removeDestChannelInfo("d2");
        relay.removeDestChannelInfo("d3");
        relay.removeDestChannelInfo("d4");
        assertEquals("no destination", -2, engine.startChannelMediaRelay(relay));
    }

    @Test
    public void externalVideoSourceTypeGatesFramesPreviewCameraAndLocalView() {
        VideoCanvas local = new VideoCanvas(new TextureViewRenderer(app));
        // With external video on, pushing a null frame returns false, startPreview gives -4, and
        // setupLocalVideo and switchCamera give -1. Turning it off makes all three return 0.
        engine.setExternalVideoSource(true, false, true);
        assertFalse(engine.pushExternalVideoFrame(null));
        assertEquals(-4, engine.startPreview());
        assertEquals(-1, engine.setupLocalVideo(local));
        assertEquals(-1, engine.switchCamera());
        engine.setExternalVideoSource(false, false, true);
        assertEquals(0, engine.startPreview());
        assertEquals(0, engine.setupLocalVideo(local));
        assertEquals(0, engine.switchCamera());
        // setVideoSource refuses null with -1, and switchCamera is refused again after that call.
        assertEquals(-1, engine.setVideoSource(null));
        assertEquals(-1, engine.switchCamera());
    }
}
