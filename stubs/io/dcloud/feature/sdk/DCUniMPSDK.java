package io.dcloud.feature.sdk;

import android.util.Log;

/** Stand-in for the mini-program host's SDK: events are only logged. */
public class DCUniMPSDK {
    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void sendUniMPEvent(String event, Object data) {
        Log.i("DCUniMPSDK", event + ":" + data);
    }
}
