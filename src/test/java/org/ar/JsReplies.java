package org.ar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A JS callback as the host hands it in: keeps every reply it is given. */
public class JsReplies implements JSCallback {
    public final List<Object> replies = new CopyOnWriteArrayList<>();

    @Override
    public void invoke(Object data) {
        replies.add(data);
    }

    @Override
    public void invokeAndKeepAlive(Object data) {
        replies.add(data);
    }

    public JSONObject last() {
        return (JSONObject) JSON.toJSON(replies.get(replies.size() - 1));
    }
}
