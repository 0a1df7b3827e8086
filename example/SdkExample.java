/*
 * Drives the RTC SDK directly in one Robolectric test. It creates one engine, then takes a second
 * channel, a media player, a streaming kit and several engine calls through their lifecycles in a
 * fixed order. Every call goes through step, which prints the returned value and then pumps the
 * main looper, so callbacks posted after a call print beneath it. The engine made first is shared
 * by the channel, the kit and the later calls, so it is left and destroyed only at the very end.
 */
import android.app.Application;
import android.os.Looper;

import org.ar.rtc.IRtcChannelEventHandler;
import org.ar.rtc.IRtcEngineEventHandler;
import org.ar.rtc.RtcChannel;
import org.ar.rtc.RtcEngine;
import org.ar.rtc.live.LiveTranscoding;
import org.ar.rtc.mediaplayer.ARMediaPlayerKit;
import org.ar.rtc.mediaplayer.MediaPlayerObserver;
import org.ar.rtc.mediaplayer.PlayerConstans;
import org.ar.rtc.rtmp.StreamingKit;
import org.ar.rtc.rtmp.internal.StreamingKitImpl;
import org.ar.rtc.video.ChannelMediaInfo;
import org.ar.rtc.video.ChannelMediaRelayConfiguration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's own surface, which the JS modules don't reach: a second channel, the
 * media player, the streaming kit and a few other engine calls. Prints each call's result and
 * every event. Run with: mvn -q test -Dtest=SdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Only the two events overridden here print for the engine. The RTMP state changes caused
        // by the streaming kit below also arrive through this handler. The engine must exist
        // before createRtcChannel and kit.setRtcEngine, which both take it.
        RtcEngine engine = RtcEngine.create(app, "demo-app", new IRtcEngineEventHandler() {
            @Override
            public void onJoinChannelSuccess(String channel, String uid, int elapsed) {
                System.out.println("  engine event onJoinChannelSuccess " + channel + " " + uid);
            }

            @Override
            public void onRtmpStreamingStateChanged(String url, int state, int errCode) {
                System.out.println("  engine event onRtmpStreamingStateChanged " + url + " state " + state + " error " + errCode);
            }
        });
        // The engine joins "main" before the second channel is created, so every later call runs
        // after the engine's own join call. Its onJoinChannelSuccess, if one comes, prints during
        // this step's looper pumping.
        step("engine.joinChannel main", engine.joinChannel("", "main", "", "alice"));

        // a second channel, joined, published, left and destroyed
        RtcChannel channel = engine.createRtcChannel("second");
        // The handler is set before joinChannel so the join, role, connection and leave events of
        // this channel are caught. Its onJoinChannelSuccess reports the uid as an int, unlike the
        // engine handler's String uid.
        channel.setRtcChannelEventHandler(new IRtcChannelEventHandler() {
            @Override
            public void onJoinChannelSuccess(RtcChannel rtcChannel, String channel, int uid) {
                System.out.println("  channel event onJoinChannelSuccess " + channel + " uid " + uid);
            }

            @Override
            public void onClientRoleChanged(RtcChannel rtcChannel, int oldRole, int newRole) {
                System.out.println("  channel event onClientRoleChanged " + oldRole + " -> " + newRole);
            }

            @Override
            public void onLeaveChannel(RtcChannel rtcChannel, IRtcEngineEventHandler.RtcStats stats) {
                System.out.println("  channel event onLeaveChannel " + rtcChannel.channelId());
            }

            @Override
            public void onConnectionStateChanged(RtcChannel rtcChannel, int state, int reason) {
                System.out.println("  channel event onConnectionStateChanged " + state + " reason " + reason);
            }
        });
        step("createRtcChannel(\"second\").channelId", channel.channelId());
        // Prints whether a second createRtcChannel with the same name hands back the very object
        // made above, compared by reference and not by channelId.
        step("createRtcChannel(\"second\") again is the same channel", engine.createRtcChannel("second") == channel);
        step("channel.joinChannel", channel.joinChannel("", "second", "", null));
        // Read before publish and again after leaveChannel, so the two printed states show the
        // effect of leaving.
        step("channel.getConnectionState", channel.getConnectionState());
        step("channel.publish", channel.publish());
        step("channel.unpublish", channel.unpublish());
        step("channel.leaveChannel", channel.leaveChannel());
        step("channel.getConnectionState", channel.getConnectionState());
        // destroy comes after leaveChannel, and the repeated destroy prints what a call on an
        // already destroyed channel returns.
        step("channel.destroy", channel.destroy());
        step("channel.destroy again", channel.destroy());

        // the media player and its observer
        ARMediaPlayerKit player = new ARMediaPlayerKit();
        // The observer is registered before open, so state changes caused by open and play are
        // printed.
        player.registerPlayerObserver(new MediaPlayerObserver() {
            @Override
            public void onPlayerStateChanged(PlayerConstans.MediaPlayerState state, PlayerConstans.MediaPlayerError error) {
                System.out.println("  player event onPlayerStateChanged " + state + " " + error);
            }

            @Override
            public void onPositionChanged(long position) {
                System.out.println("  player event onPositionChanged " + position);
            }

            @Override
            public void onPlayerEvent(PlayerConstans.MediaPlayerEvent eventCode) {
                System.out.println("  player event onPlayerEvent " + eventCode);
            }

            @Override
            public void onMetaData(PlayerConstans.MediaPlayerMetadataType type, byte[] data) {
                System.out.println("  player event onMetaData " + type);
            }
        });
        // The empty URL goes first to print what open returns for it, before a real clip is
        // opened; both opens start at position 0.
        step("player.open with an empty url", player.open("", 0));
        step("player.open", player.open("https://media.example.com/clip.mp4", 0));
        step("player.play", player.play());
        step("player.seek 5000", player.seek(5000));
        step("player.getPlayPosition", player.getPlayPosition());
        // Each setter is followed by a read: volume 80 then getPlayoutVolume, mute(true) then
        // isMuted, pause then getState.
        step("player.adjustPlayoutVolume 80", player.adjustPlayoutVolume(80));
        step("player.getPlayoutVolume", player.getPlayoutVolume());
        step("player.mute", player.mute(true));
        step("player.isMuted", player.isMuted());
        step("player.pause", player.pause());
        step("player.getState", player.getState());
        step("player.stop", player.stop());
        step("player.destroy", player.destroy());

        // the streaming kit pushes through the engine and stops
        StreamingKit kit = new StreamingKitImpl();
        // The kit gets the engine before setMode, the transcoding or any push. A
        // default-constructed LiveTranscoding is passed with nothing set on it. The empty URL is
        // pushed first to print its result, then a real RTMP address.
        step("kit.setRtcEngine", kit.setRtcEngine(engine));
        step("kit.setMode AudioAndVideo", kit.setMode(StreamingKit.PushMode.AudioAndVideo));
        step("kit.setLiveTranscoding", kit.setLiveTranscoding(new LiveTranscoding()));
        step("kit.pushStream with an empty url", kit.pushStream(""));
        step("kit.pushStream", kit.pushStream("rtmp://cdn.example.com/live/alice"));
        step("kit.unPushStream", kit.unPushStream());
        // release is not wrapped in step, so nothing prints for it and the looper is not pumped
        // here.
        kit.release();

        // other engine calls: their checks, then the hand-over to the engine
        step("setExternalAudioSink 22050 Hz", engine.setExternalAudioSink(true, 22050, 1));
        step("setExternalAudioSink 48000 Hz", engine.setExternalAudioSink(true, 48000, 1));
        // The relay is started once with only the source set, and again after a destination
        // "third" is added, so the two printed results can be compared.
        ChannelMediaRelayConfiguration relay = new ChannelMediaRelayConfiguration();
        relay.setSrcChannelInfo(new ChannelMediaInfo("main", "", "alice"));
        step("startChannelMediaRelay with no destination", engine.startChannelMediaRelay(relay));
        relay.setDestChannelInfo("third", new ChannelMediaInfo("third", "", "alice"));
        step("startChannelMediaRelay to third", engine.startChannelMediaRelay(relay));
        step("startAudioRecording with no file", engine.startAudioRecording("", 32000, 1));
        step("effects setEffectsVolume 50", engine.getAudioEffectManager().setEffectsVolume(50));
        step("effects getEffectsVolume", engine.getAudioEffectManager().getEffectsVolume());

        // leaveChannel must come before the static RtcEngine.destroy, which tears down the engine
        // created at the top.
        step("engine.leaveChannel", engine.leaveChannel());
        step("RtcEngine.destroy", RtcEngine.destroy());
    }

    /** Prints a call's result, then lets the events that follow it arrive. */
    private static void step(String call, Object result) throws InterruptedException {
        System.out.println(call + " -> " + result);
        // Two rounds of a 60 ms sleep followed by idling the main looper, about 120 ms in all. The
        // sleep gives SDK threads time to post callbacks, and idle runs whatever has been posted
        // to the main looper. A callback posted later than that prints under a later step.
        for (int i = 0; i < 2; i++) {
            Thread.sleep(60);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
