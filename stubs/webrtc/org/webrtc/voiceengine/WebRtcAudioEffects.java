package org.webrtc.voiceengine;

import android.media.audiofx.AcousticEchoCanceler;

/**
 * Stand-in for the WebRTC fork's audio effects helper, which is not served here: asks the platform
 * whether a hardware echo canceler exists.
 */
public class WebRtcAudioEffects {
    public static boolean canUseAcousticEchoCanceler() {
        return AcousticEchoCanceler.isAvailable();
    }
}
