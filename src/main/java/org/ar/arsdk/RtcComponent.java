/*
 * Exposes a native video view to uni-app JavaScript. The framework creates the component, and
 * initComponentHostView supplies the RtcTextureView that the JS-callable methods act on. The two
 * setup methods bind that view to the mRtcEngine of the shared RtcModule singleton, either for the
 * local user or for a given remote uid. The preview methods delegate to RtcModule. Each method
 * reports its integer result both as its return value and as a {code} object sent through the
 * callback.
 */
package org.ar.arsdk;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.UniSDKInstance;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.ui.action.AbsComponentData;
import io.dcloud.feature.uniapp.ui.component.AbsVContainer;
import io.dcloud.feature.uniapp.ui.component.UniComponent;

import org.ar.arsdk.rtc.RtcTextureView;

public class RtcComponent extends UniComponent<RtcTextureView> {
    private static final String TAG = "RtcComponent";
    public RtcComponent(UniSDKInstance instance, AbsVContainer parent, AbsComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        Log.i(TAG, "initComponentHostView:Successful=");
    }

    @UniJSMethod
    public int setupLocalVideo(JSONObject obj, JSCallback callback) {
        // A missing "renderMode" or "mirrorMode" key is read as 0.
        int renderMode = obj.getIntValue("renderMode");
        obj.getString("uid");
        String channelId = obj.getString("channelId");
        int mirrorMode = obj.getIntValue("mirrorMode");
        // Passing the uid "0" makes RtcTextureView treat this canvas as the local one, so it calls
        // setupLocalVideo on the engine instead of setupRemoteVideo.
        int code = getHostView().setData(RtcModule.getInstance().mRtcEngine, renderMode, mirrorMode, channelId, "0");
        JSONObject res = new JSONObject();
        res.put("code", code);
        // invokeAndKeepAlive keeps the JS callback usable after this call, so the same callback
        // can receive later results.
        callback.invokeAndKeepAlive(res);
        return code;
    }

    @UniJSMethod
    public int setupRemoteVideo(JSONObject obj, JSCallback callback) {
        int renderMode = obj.getIntValue("renderMode");
        String uid = obj.getString("uid");
        String channelId = obj.getString("channelId");
        int mirrorMode = obj.getIntValue("mirrorMode");
        // The caller's uid is passed through unchanged; a uid of "0" would also take the local
        // path in RtcTextureView.
        int code = getHostView().setData(RtcModule.getInstance().mRtcEngine, renderMode, mirrorMode, channelId, uid);
        JSONObject res = new JSONObject();
        res.put("code", code);
        callback.invokeAndKeepAlive(res);
        return code;
    }

    /**
     * Runs on the UI thread. The callback is handed to RtcModule and is then also invoked here
     * with the returned code.
     */
    @UniJSMethod(uiThread = true)
    public int startPreview(JSCallback callback) {
        RtcModule rtcModule = RtcModule.getInstance();
        int ret = rtcModule.startPreview(callback);
        Log.i(TAG, "startPreview: ret =" + ret);
        JSONObject res = new JSONObject();
        res.put("code",ret);
        callback.invokeAndKeepAlive(res);
        return ret;
    }

    @UniJSMethod (uiThread = true)
    public int stopPreview(JSCallback callback) {
        RtcModule rtcModule = RtcModule.getInstance();
        int ret = rtcModule.stopPreview(callback);
        JSONObject res = new JSONObject();
        res.put("code",ret);
        callback.invokeAndKeepAlive(res);
        return ret;
    }

    @Override
    @UniJSMethod
    protected RtcTextureView initComponentHostView(Context context) {
        // getHostView returns this view in the setup methods.
        return new RtcTextureView(context);
    }
}
