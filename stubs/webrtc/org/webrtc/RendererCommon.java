package org.webrtc;

/**
 * Stand-in for the WebRTC fork's renderer helpers, which are not served here: only the scaling
 * types.
 */
public class RendererCommon {
    public enum ScalingType { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_ASPECT_BALANCED }
}
