/*
 * Pairs a capture size with a camera direction; each direction constant carries the int that
 * getValue returns.
 */
package org.ar.rtc.video;

/**
 * Capture size and camera the engine prefers.
 */
public class CameraCapturerConfiguration {
    /**
     * One shared static instance with public, mutable fields, so writing its width or height
     * changes it for every configuration that uses it.
     */
    public static final CaptureDimensions CD_640x480 = new CaptureDimensions(640, 480);

    public CaptureDimensions dimensions;
    public CAMERA_DIRECTION cameraDirection;

    /**
     * Stores both references as given, with no null check.
     */
    public CameraCapturerConfiguration(CaptureDimensions dimensions, CAMERA_DIRECTION cameraDirection) {
        this.dimensions = dimensions;
        this.cameraDirection = cameraDirection;
    }

    public static class CaptureDimensions {
        public int width;
        public int height;

        public CaptureDimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum CAMERA_DIRECTION {
        CAMERA_REAR(0), CAMERA_FRONT(1);

        private final int value;

        CAMERA_DIRECTION(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
