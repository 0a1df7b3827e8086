package org.webrtc;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the WebRTC fork's video renderer, which is not served here: it wraps a view and
 * gives it a non-zero handle the native engine identifies it by.
 */
public class VideoRenderer {
    private static final AtomicLong nextPointer = new AtomicLong(1);
    private final TextureViewRenderer view;
    private final long renderPointer = nextPointer.getAndIncrement();

    public VideoRenderer(TextureViewRenderer view) {
        this.view = view;
    }

    public long GetRenderPointer() {
        return renderPointer;
    }
}
