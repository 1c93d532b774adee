package com.example.dawn.dawnsutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtil {

    /**
     * 0 when there is no connected network; otherwise the ConnectivityManager type of the active
     * network plus one (1 mobile, 2 Wi-Fi, ...).
     */
    public static int getNetWorkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() + 1 : 0;
    }
}
