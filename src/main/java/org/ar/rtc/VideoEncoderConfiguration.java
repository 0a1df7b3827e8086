/*
 * Holds encoder settings built from a width, a height, a frame-rate enum, a bitrate and an
 * orientation. The constructor unwraps the frame rate to its int but keeps the orientation as an
 * enum. Each of the three enums pairs a constant with an int that getValue returns.
 */
package org.ar.rtc;

/**
 * Encoder settings for the local video. minFrameRate and minBitrate stay -1 (not set) unless
 * given.
 */
public class VideoEncoderConfiguration {
    public VideoDimensions dimensions;
    public int frameRate;
    public int minFrameRate = -1;
    public int bitrate;
    public int minBitrate = -1;
    public ORIENTATION_MODE orientationMode;
    /**
     * Defaults to MAINTAIN_QUALITY, whose value is 0, when not set.
     */
    public DEGRADATION_PREFERENCE degradationPrefer = DEGRADATION_PREFERENCE.MAINTAIN_QUALITY;
    public int mirrorMode = 0;

    /**
     * Example: FRAME_RATE_FPS_15 stores frameRate 15. Because the field is a plain int, it can
     * later be given any value outside the enum's six choices.
     */
    public VideoEncoderConfiguration(int width, int height, FRAME_RATE frameRate, int bitrate, ORIENTATION_MODE orientationMode) {
        // Each call makes a new VideoDimensions, so two configurations never share one.
        this.dimensions = new VideoDimensions(width, height);
        this.frameRate = frameRate.getValue();
        this.bitrate = bitrate;
        this.orientationMode = orientationMode;
    }

    public static class VideoDimensions {
        public int width;
        public int height;

        public VideoDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum FRAME_RATE {
        FRAME_RATE_FPS_1(1), FRAME_RATE_FPS_7(7), FRAME_RATE_FPS_10(10), FRAME_RATE_FPS_15(15), FRAME_RATE_FPS_24(24), FRAME_RATE_FPS_30(30);

        private final int value;

        FRAME_RATE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum ORIENTATION_MODE {
        ORIENTATION_MODE_ADAPTIVE(0), ORIENTATION_MODE_FIXED_LANDSCAPE(1), ORIENTATION_MODE_FIXED_PORTRAIT(2);

        private final int value;

        ORIENTATION_MODE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum DEGRADATION_PREFERENCE {
        MAINTAIN_QUALITY(0), MAINTAIN_FRAMERATE(1), MAINTAIN_BALANCED(2);

        private final int value;

        DEGRADATION_PREFERENCE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
