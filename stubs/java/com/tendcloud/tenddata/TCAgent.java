// Stands in for the TalkingData analytics SDK's com.tendcloud.tenddata.TCAgent: there is no analytics service here,
// so every call is accepted and nothing is sent.
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
    public static boolean LOG_ON = true;

    public static void init(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onPageStart(Context context, String pageName) {
    }

    public static void onPageEnd(Context context, String pageName) {
    }
}
