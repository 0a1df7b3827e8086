package org.webrtc;

import android.content.Context;
import android.view.TextureView;

/**
 * Stand-in for the WebRTC fork's TextureView renderer, which is not served here: a plain
 * TextureView that keeps its scaling type and mirror setting.
 */
public class TextureViewRenderer extends TextureView {
    private RendererCommon.ScalingType scalingType = RendererCommon.ScalingType.SCALE_ASPECT_BALANCED;
    private boolean mirror;
    private boolean released;

    public TextureViewRenderer(Context context) {
        super(context);
    }

    public void setScalingType(RendererCommon.ScalingType scalingType) {
        this.scalingType = scalingType;
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
    }

    public void release() {
        released = true;
    }
}
