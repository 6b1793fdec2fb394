// Stand-in for OneSignal (a push service, not rebuilt here): sends and receives nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public static void initWithContext(Context context) {}

    public static void setAppId(String appId) {}
}
