/*
 * Each enum stores its int in a final field set by its constructor. The reverse lookups scan
 * values() linearly, which stays cheap because each set has only two to eight constants.
 */
package org.ar.rtc.mediaplayer;

/**
 * Player states, errors, events and metadata types with the int values native uses. getState(int)
 * maps a value back, or returns null for an unknown one.
 */
public class PlayerConstans {
    public enum MediaPlayerState {
        PLAYER_STATE_IDLE(0), PLAYER_STATE_OPENING(1), PLAYER_STATE_OPEN_COMPLETED(2), PLAYER_STATE_PLAYING(3),
        PLAYER_STATE_PAUSED(4), PLAYER_STATE_PLAYBACK_COMPLETED(5), PLAYER_STATE_STOPPED(6), PLAYER_STATE_FAILED(7);

        private final int value;

        MediaPlayerState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Example: getState(3) returns PLAYER_STATE_PLAYING, while getState(8) matches nothing and
         * returns null. Callers must check for null before switching on the result, because a
         * switch on a null enum throws.
         */
        public static MediaPlayerState getState(int value) {
            for (MediaPlayerState s : values()) {
                if (s.value == value) {
                    return s;
                }
            }
            return null;
        }
    }

    /**
     * The error values count down from 0 for none to -7, so every error other than
     * PLAYER_ERROR_NONE is negative.
     */
    public enum MediaPlayerError {
        PLAYER_ERROR_NONE(0), PLAYER_ERROR_INVALID_ARGUMENTS(-1), PLAYER_ERROR_INTERNAL(-2), PLAYER_ERROR_NO_RESOURCE(-3),
        PLAYER_ERROR_INVALID_MEDIA_SOURCE(-4), PLAYER_ERROR_CODEC_NOT_SUPPORTED(-5), PLAYER_ERROR_INVALID_STATE(-6),
        PLAYER_ERROR_URL_NOT_FOUND(-7);

        private final int value;

        MediaPlayerError(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * getState(-4) returns PLAYER_ERROR_INVALID_MEDIA_SOURCE; any positive value, or any value
         * below -7, returns null.
         */
        public static MediaPlayerError getState(int value) {
            for (MediaPlayerError e : values()) {
                if (e.value == value) {
                    return e;
                }
            }
            return null;
        }
    }

    public enum MediaPlayerEvent {
        PLAYER_EVENT_SEEK_BEGIN(0), PLAYER_EVENT_SEEK_COMPLETE(1), PLAYER_EVENT_SEEK_ERROR(2);

        private final int value;

        MediaPlayerEvent(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Only 0, 1 and 2 map to an event; any other value returns null.
         */
        public static MediaPlayerEvent getState(int value) {
            for (MediaPlayerEvent e : values()) {
                if (e.value == value) {
                    return e;
                }
            }
            return null;
        }
    }

    public enum MediaPlayerMetadataType {
        PLAYER_METADATA_TYPE_UNKNOWN(0), PLAYER_METADATA_TYPE_SEI(1);

        private final int value;

        MediaPlayerMetadataType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * getState(1) returns PLAYER_METADATA_TYPE_SEI. Values other than 0 and 1 return null
         * rather than PLAYER_METADATA_TYPE_UNKNOWN, so an unknown code does not fall back to that
         * constant.
         */
        public static MediaPlayerMetadataType getState(int value) {
            for (MediaPlayerMetadataType t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return null;
        }
    }
}
