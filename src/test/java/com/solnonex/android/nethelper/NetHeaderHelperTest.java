/*
 * Checks the request signature. It is the MD5 of the app secret, then each header's key and value
 * in key order, then the secret again; the lines above the assertions spell out the exact input. A
 * null session key is left out of the signed text.
 */
package com.solnonex.android.nethelper;

import static org.junit.Assert.assertEquals;

import com.solnonex.android.common.Constant;

import org.junit.Test;

import java.util.HashMap;

public class NetHeaderHelperTest {

    private static HashMap<String, String> header(String sessionKey) {
        HashMap<String, String> header = new HashMap<String, String>();
        // A fixed timestamp keeps the digest constant across runs.
        header.put("timestamp", "2015-06-01 12:00:00");
        header.put("app_key", Constant.app_key);
        header.put("session_key", sessionKey);
        return header;
    }

    @Test
    public void signIsMd5OfSecretSortedPairsSecret() {
        // md5("YOUR_APP_SECRET" + "app_keyYOUR_APP_KEY" + "session_keyabc123" + "timestamp2015-06-01 12:00:00" + "YOUR_APP_SECRET")
        assertEquals("22c17decea3dbcaeb820747bd5f15065", NetHeaderHelper.getInstance().getSign(null, header("abc123")));
    }

    @Test
    public void signLeavesOutAMissingSessionKey() {
        // md5("YOUR_APP_SECRET" + "app_keyYOUR_APP_KEY" + "timestamp2015-06-01 12:00:00" + "YOUR_APP_SECRET")
        assertEquals("880f688144e56cd3f14087ab743f3f96", NetHeaderHelper.getInstance().getSign(null, header(null)));
    }
}
