/*
 * Hosts one video render surface for the engine, serving either the local user or one remote user.
 * setData builds a VideoCanvas, and setupVideoCanvas replaces this layout's children with a fresh
 * renderer view. It then registers the canvas in the shared LocalViewManager list and binds it
 * through the engine, returning the engine's code. The uid "0" selects the local path throughout.
 * setMirrorMode and setRenderMode update the stored canvas and re-apply it, so they must follow
 * setData.
 */
package org.ar.arsdk.rtc;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.ar.rtc.RtcEngine;
import org.ar.rtc.video.VideoCanvas;

public class RtcTextureView extends RelativeLayout {
    /**
     * Set by setData and null until then.
     */
    private VideoCanvas canvas;
    private TextureView texture;
    public RtcTextureView(Context context) {
        super(context);
    }

    public RtcTextureView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }

    public RtcTextureView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    private void setupRenderMode(RtcEngine engine){
        // The uid "0" is the local user, so the local render mode is set; any other uid addresses
        // that remote stream.
        if (canvas.uid.equals("0")){
            engine.setLocalRenderMode(canvas.renderMode, canvas.mirrorMode);
            return;
        }

        engine.setRemoteRenderMode(canvas.uid, canvas.renderMode, canvas.mirrorMode);
    }

    private int setupVideoCanvas(RtcEngine engine) {
        // Removes the previous renderer so that only one surface is shown.
        removeAllViews();

        // release and drop any earlier canvas registered for the same uid
        int index = -1;
        // Every entry with a matching uid has its view released, but only the entry at the last
        // matching index is removed from the list.
        if (LocalViewManager.getInstance().videoViewArray.size()>0){
            for (int i = 0;i < LocalViewManager.getInstance().videoViewArray.size();i++){
                if (LocalViewManager.getInstance().videoViewArray.get(i).uid.equals(canvas.uid)){
                    LocalViewManager.getInstance().videoViewArray.get(i).getView().release();
                    index = i;
                }
            }
            if (index != -1){
                LocalViewManager.getInstance().videoViewArray.remove(index);
            }
        }

        //init textureview
        texture = RtcEngine.CreateRendererView(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //CentreInParent
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(texture, layoutParams);
        setBackgroundColor(Color.BLACK);
        canvas.view = texture;
        LocalViewManager.getInstance().videoViewArray.add(canvas);

        // Local canvases are bound with setupLocalVideo and all others with setupRemoteVideo.
        if (canvas.uid.equals("0")){
            return engine.setupLocalVideo(canvas);
        }

        return engine.setupRemoteVideo(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Lays the renderer out over the full measured size of this layout, overriding its
        // WRAP_CONTENT params, before the normal measurement runs.
        if (texture != null) {
            texture.layout(0, 0, width, height);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int setData(RtcEngine engine, int renderMode,int mirrorMode, String channelId, String uid) {
        canvas = new VideoCanvas(null);
        canvas.channelId = channelId;
        canvas.uid = uid;
        canvas.renderMode = renderMode;
        canvas.mirrorMode = mirrorMode;
        return setupVideoCanvas(engine);
    }

    /**
     * Requires that setData has run; otherwise canvas is null and this throws
     * NullPointerException. setRenderMode below has the same requirement.
     */
    void setMirrorMode(RtcEngine engine,int mirrorMode){
        canvas.mirrorMode = mirrorMode;
        setupRenderMode(engine);
    }

    void setRenderMode(RtcEngine engine,int renderMode){
        canvas.renderMode = renderMode;
        setupRenderMode(engine);
    }
}
