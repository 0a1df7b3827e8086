package org.webrtc;

/**
 * Stand-in for the WebRTC fork's camera enumeration, which is not served here: a device with one
 * back camera (index 0) and one front camera (index 1).
 */
public class CameraEnumerationAndroid {
    private static final String[] NAMES = {"Camera 0, Facing back", "Camera 1, Facing front"};

    public static int getDeviceCount() {
        return NAMES.length;
    }

    public static String getDeviceName(int index) {
        return index >= 0 && index < NAMES.length ? NAMES[index] : null;
    }

    public static String getNameOfFrontFacingDevice() {
        return NAMES[1];
    }

    public static String getNameOfBackFacingDevice() {
        return NAMES[0];
    }
}
