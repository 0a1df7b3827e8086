package org.ar.rtc.video;

import android.view.View;

import org.webrtc.TextureViewRenderer;

/**
 * The view that shows one user's video, with its render and mirror modes.
 */
public class VideoCanvas {
    public View view;
    public int renderMode;
    public String channelId;
    public String uid;
    public int mirrorMode;

    public VideoCanvas(View view) {
        this.view = view;
    }

    /** The view as the renderer it must be. */
    public TextureViewRenderer getView() {
        return (TextureViewRenderer) view;
    }
}
