/*
 * Keeps capture, zoom, torch and face settings only in fields; it never opens a camera or produces
 * frames.
 */
package org.webrtc;

import android.view.View;

import org.ar.rtc.IRtcEngineEventHandler;
import org.ar.rtc.video.CameraCapturerConfiguration;

/**
 * Stand-in for the WebRTC fork's Android camera capturer, which is not served here: a plain
 * camera that keeps its state in fields. The back camera has a torch, the front one has none.
 * Events are answered on the calling thread.
 */
public class VideoCapturerAndroid implements CameraVideoCapturer {
    private static final float MAX_ZOOM = 4.0f;
    private final CameraEventsHandler eventsHandler;
    private String cameraName;
    private boolean capturing;
    private int width, height, framerate;
    private CameraCapturerConfiguration config;
    private IRtcEngineEventHandler rtcEngineEventHandler;
    private boolean faceDetection;
    private boolean autoFocusFace;
    private boolean torchOn;
    private float zoom = 1.0f;
    private View localSurface;

    private VideoCapturerAndroid(String cameraName, CameraEventsHandler eventsHandler) {
        this.cameraName = cameraName;
        this.eventsHandler = eventsHandler;
    }

    public static VideoCapturerAndroid create(String cameraName, CameraEventsHandler eventsHandler) {
        return new VideoCapturerAndroid(cameraName, eventsHandler);
    }

    private boolean isFrontFacing() {
        return CameraEnumerationAndroid.getNameOfFrontFacingDevice().equals(cameraName);
    }

    /** Direction value 0 opens the back camera, any other value the front one. */
    public void setCameraCapturerConfiguration(CameraCapturerConfiguration config) {
        this.config = config;
        cameraName = config.cameraDirection.getValue() == 0
                ? CameraEnumerationAndroid.getNameOfBackFacingDevice()
                : CameraEnumerationAndroid.getNameOfFrontFacingDevice();
    }

    public void setRtcEngineEventHandler(IRtcEngineEventHandler handler) {
        rtcEngineEventHandler = handler;
    }

    public void enableFaceDetection(boolean enabled) {
        faceDetection = enabled;
    }

    public void startCapture(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        capturing = true;
        // Unlike the WebRTC capturer, which reports opening and the first frame later from its
        // camera thread, this stub fires both events at once, before startCapture returns.
        eventsHandler.onCameraOpening(cameraName);
        eventsHandler.onFirstFrameAvailable();
    }

    public void stopCapture() {
        if (capturing) {
            capturing = false;
            torchOn = false;
            eventsHandler.onCameraClosed();
        }
    }

    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        if (!capturing) {
            switchEventsHandler.onCameraSwitchError("switchCamera: camera is not running.");
            return;
        }
        cameraName = isFrontFacing() ? CameraEnumerationAndroid.getNameOfBackFacingDevice()
                : CameraEnumerationAndroid.getNameOfFrontFacingDevice();
        torchOn = false;
        zoom = 1.0f;
        switchEventsHandler.onCameraSwitchDone(isFrontFacing());
    }

    public float getMaxZoom() {
        return MAX_ZOOM;
    }

    public boolean isZoomSupported() {
        return true;
    }

    public int setZoom(float factor) {
        if (factor < 1.0f || factor > MAX_ZOOM) {
            return -1;
        }
        zoom = factor;
        return 0;
    }

    public boolean isFocusSupported() {
        return true;
    }

    public int setFocus(float x, float y) {
        return inPreview(x, y) ? 0 : -1;
    }

    public boolean isTorchSupported() {
        return !isFrontFacing();
    }

    public void setTorchMode(boolean on) {
        if (!isTorchSupported()) {
            throw new UnsupportedOperationException("torch not supported by " + cameraName);
        }
        torchOn = on;
    }

    public boolean isExposureSupported() {
        return true;
    }

    public int setExposure(float x, float y) {
        return inPreview(x, y) ? 0 : -1;
    }

    public boolean isAutoFaceFocusSupported() {
        return true;
    }

    public void setCameraAutoFocusFaceModeEnabled(boolean enabled) {
        autoFocusFace = enabled;
    }

    public void setLocalSurface(View view) {
        localSurface = view;
    }

    private static boolean inPreview(float x, float y) {
        return x >= 0 && x <= 1 && y >= 0 && y <= 1;
    }
}
