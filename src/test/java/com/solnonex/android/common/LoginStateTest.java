/*
 * Checks the login state kept in shared preferences. A fresh app is logged out with no session
 * key. Setting a user id and session key logs in, logOut clears both, and the session key is
 * checked directly in the "login" preferences file.
 */
package com.solnonex.android.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginStateTest {

    @Test
    public void logInThenLogOut() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(LoginState.isLogin(context));
        assertNull(LoginState.getSessionKey(context));

        LoginState.setUserid(context, "1001");
        LoginState.setSessionKey(context, "sk-1");
        assertTrue(LoginState.isLogin(context));
        assertEquals("1001", LoginState.getUserId(context));
        // Reading the preferences file directly pins the file name and key the session is stored
        // under, not just the getter.
        assertEquals("sk-1", context.getSharedPreferences("login", Context.MODE_PRIVATE).getString("session_key", null));

        LoginState.logOut(context);
        assertFalse(LoginState.isLogin(context));
        assertNull(LoginState.getSessionKey(context));
        assertNull(LoginState.getUserId(context));
    }
}
