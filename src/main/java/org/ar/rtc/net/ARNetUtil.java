package org.ar.rtc.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Kind of the active network, read from the ConnectivityManager of the context given to init.
 */
public class ARNetUtil {
    private static Context sContext;

    public enum NetworkType {
        NETWORK_UNKNOWN(-1), NETWORK_NO(0), NETWORK_ETHERNET(1), NETWORK_WIFI(2), NETWORK_MOBILE(3);

        public final int type;

        NetworkType(int type) {
            this.type = type;
        }
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * NETWORK_UNKNOWN before init or for another kind of network, NETWORK_NO without a connected
     * one.
     */
    public static NetworkType getNetworkType() {
        if (sContext == null) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        ConnectivityManager cm = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            default:
                return NetworkType.NETWORK_UNKNOWN;
        }
    }
}
