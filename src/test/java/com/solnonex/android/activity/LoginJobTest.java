/*
 * Drives the login, register and password-reset screens against the shop server, whose seeded user
 * 13800138000 has the password 123456. Each success case waits for the screen to finish, then
 * checks its toast, its result code 1001 and the stored login state. Server outages are simulated
 * by stopping the server around the SMS request, and the real SMS code is read back from the
 * server.
 */
package com.solnonex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.solnonex.android.JobTest;
import com.solnonex.android.R;
import com.solnonex.android.common.LoginState;
import com.solnonex.android.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import shop.ShopServer;

/** J19: log in (password, QQ, Weibo, WeChat), register with the SMS code, reset the password. */
public class LoginJobTest extends JobTest {

    @Test
    public void logsInWithAccountAndPassword() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.login_btn);
        // Pressing login with empty fields stops at the first check, the account.
        assertEquals("请输入账号！", toast());

        EditText password = login.findViewById(R.id.password_edit);
        // Each press of the unmask button toggles between a visible and a hidden password type.
        click(login, R.id.passsword_unmask_btn);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        click(login, R.id.passsword_unmask_btn);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());

        type(login, R.id.username_edit, "13800138000");
        type(login, R.id.password_edit, "654321");
        click(login, R.id.login_btn);
        // A wrong password shows an alert and leaves no session.
        waitFor(() -> "用户名或密码错误".equals(alert()));
        assertFalse(LoginState.isLogin(app));

        type(login, R.id.password_edit, "123456");
        click(login, R.id.login_btn);
        waitFor(login::isFinishing);
        assertEquals("登录成功!", toast());
        assertEquals(1001, shadowOf(login).getResultCode());
        assertEquals("1", LoginState.getUserId(app));
        // A successful login also flags the profile screen to fetch user info again.
        assertTrue(MyFragment.isRequestUInfo);
    }

    @Test
    public void thirdPartyLoginsEndInTheirOwnBranches() {
        LoginActivity login = start(LoginActivity.class);
        // Each third-party button ends in its own way: QQ shows no toast, Weibo reports a
        // cancelled authorization and WeChat reports the missing client. None of them starts a
        // screen, finishes the login or logs in.
        click(login, R.id.loginwith_qq_btn);
        assertNull(toast());
        click(login, R.id.loginwith_sina_btn);
        assertEquals("取消授权", toast());
        click(login, R.id.loginwith_wechat_btn);
        assertEquals("您尚未安装微信客户端，请先安装", toast());
        assertNull(next(login));
        assertFalse(login.isFinishing());
        assertFalse(LoginState.isLogin(app));
    }

    @Test
    public void registersWithTheSmsCode() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.right_btn);
        RegisterActivity register = start(RegisterActivity.class, next(login));

        type(register, R.id.username_edit, "13900139000");
        // With the server stopped, asking for a code shows the network-error alert.
        ShopServer.stop();
        click(register, R.id.resend_btn);
        alert("网络异常，请稍候再试");
        ShopServer.start();
        click(register, R.id.resend_btn);
        // Digits on the resend button mean the countdown started, so the request went through.
        waitFor(() -> text(register, R.id.resend_btn).matches("\\d+"));
        String code = ShopServer.smsCode("reg", "13900139000");
        type(register, R.id.password_edit, "abc123");
        type(register, R.id.affirmPassword_edit, "abc123");
        // Any six digits unlike the real code will do: 222222 when the code is 111111, else
        // 111111.
        type(register, R.id.verificationCode_edit, code.equals("111111") ? "222222" : "111111");
        click(register, R.id.register_btn);
        alert("验证码错误");
        assertFalse(register.isFinishing());

        type(register, R.id.verificationCode_edit, code);
        click(register, R.id.register_btn);
        waitFor(register::isFinishing);
        assertEquals("注册成功!", toast());
        assertEquals(1001, shadowOf(register).getResultCode());
        assertTrue(LoginState.isLogin(app));
    }

    @Test
    public void resetsThePasswordThenLogsInWithIt() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forgetPassword_btn);
        FindPasswordActivity find = start(FindPasswordActivity.class, next(login));

        type(find, R.id.phone_edit, "13800138000");
        ShopServer.stop();
        click(find, R.id.resend_btn);
        alert("网络异常，请稍候再试");
        ShopServer.start();
        click(find, R.id.resend_btn);
        // The code is read only once the server holds it and the countdown runs.
        waitFor(() -> ShopServer.smsCode("find", "13800138000") != null && text(find, R.id.resend_btn).matches("\\d+"));
        String code = ShopServer.smsCode("find", "13800138000");
        type(find, R.id.verificationCode_edit, code.equals("111111") ? "222222" : "111111");
        click(find, R.id.affirm_btn);
        alert("验证码错误");
        // A rejected code keeps the new-password panel hidden.
        assertEquals(View.GONE, find.findViewById(R.id.input_passwd_ll).getVisibility());

        type(find, R.id.verificationCode_edit, code);
        click(find, R.id.affirm_btn);
        // An accepted code swaps the code panel for the new-password panel.
        waitFor(() -> find.findViewById(R.id.input_passwd_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, find.findViewById(R.id.verification_code_ll).getVisibility());
        type(find, R.id.password_edit, "654321");
        type(find, R.id.affirmPassword_edit, "654321");
        click(find, R.id.affirm_btn);
        waitFor(find::isFinishing);
        assertEquals("密码修改成功", toast());

        // The first login screen is still open, and logging in there with the new password shows
        // that the reset reached the server.
        type(login, R.id.username_edit, "13800138000");
        type(login, R.id.password_edit, "654321");
        click(login, R.id.login_btn);
        waitFor(login::isFinishing);
        assertEquals("登录成功!", toast());
    }

    private static void type(Activity screen, int id, String s) {
        ((EditText) screen.findViewById(id)).setText(s);
    }

    /** The message of the alert dialog showing now, or null. */
    private static String alert() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && d.isShowing() ? String.valueOf(shadowOf(d).getMessage()) : null;
    }
}
