// Stands in for the JPush SDK's cn.jpush.android.api.JPushInterface: there is no push service here, so calls are
// accepted, the on/off switch is only remembered and the registration id is "".
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static boolean stopped = false;

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void stopPush(Context context) {
        stopped = true;
    }

    public static void resumePush(Context context) {
        stopped = false;
    }

    public static boolean isPushStopped(Context context) {
        return stopped;
    }

    public static String getRegistrationID(Context context) {
        return "";
    }
}
