package com.taobao.weex.bridge;

/**
 * Stand-in for the uni-app (weex) runtime's JS callback, which is not served. The host hands one
 * to a module or component method; only the members the plugin calls are here.
 */
public interface JSCallback {
    /** Sends data to JS once; the callback is dropped afterwards. */
    void invoke(Object data);

    /** Sends data to JS and keeps the callback usable for later invocations. */
    void invokeAndKeepAlive(Object data);
}
