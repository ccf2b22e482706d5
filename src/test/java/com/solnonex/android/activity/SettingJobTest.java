/*
 * Checks the settings screen: the version text and update check, the push switch, the
 * customer-service call, the about page and log out. The update test first gets the up-to-date
 * toast. It then sets a newer version on ShopServer, so the check offers an update whose accept
 * button starts SoftwareService with the download url. Push state is read through JPushInterface
 * and through the switch's background drawable. Log out is checked through LoginState, the stored
 * cart count and the next started activity.
 */
package com.solnonex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import com.solnonex.android.JobTest;
import com.solnonex.android.R;
import com.solnonex.android.common.LoginState;
import com.solnonex.android.common.ShoppingCarState;
import com.solnonex.android.utils.SoftwareService;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import cn.jpush.android.api.JPushInterface;
import shop.ShopServer;

/** J22: settings – update check, push switch, customer-service call, about, log out. */
public class SettingJobTest extends JobTest {

    @Test
    public void updateCheck() {
        SettingActivity screen = start(SettingActivity.class);
        assertEquals("欧美淘版本号: 1.4.3", text(screen, R.id.ver_text));
        // With 1.4.3 installed and nothing newer on the server, the first check reports the app as
        // current.
        click(screen, R.id.update_btn);
        waitFor(() -> "当前已是最新版本".equals(toast()));

        ShopServer.setLatestVersion("1.5.0", false);
        // External storage is reported as mounted before the offer is accepted, so the download
        // path runs with storage available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(screen, R.id.update_btn);
        waitFor(() -> "发现新版本1.5.0，是否立即更新？".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The download runs as a started service, so its intent is taken from the application's
        // started services, not from the activity.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(SoftwareService.class.getName(), download.getComponent().getClassName());
        assertEquals(ShopServer.BASE + "/download/app-1.5.0.apk", download.getStringExtra("url"));
    }

    @Test
    public void pushCallAndAbout() {
        // Push is resumed first so the screen opens with the switch on.
        JPushInterface.resumePush(app);
        SettingActivity screen = start(SettingActivity.class);
        // The log-out row is hidden while no one is logged in. In logOut it is visible after
        // logIn.
        assertEquals(View.GONE, screen.findViewById(R.id.pushout_rl).getVisibility());
        assertEquals(R.drawable.user_settings_pushon, background(screen, R.id.push_img));
        // Each click flips the push state and the switch image together.
        click(screen, R.id.push_btn);
        assertTrue(JPushInterface.isPushStopped(app));
        assertEquals(R.drawable.user_settings_pushoff, background(screen, R.id.push_img));
        click(screen, R.id.push_btn);
        assertFalse(JPushInterface.isPushStopped(app));
        assertEquals(R.drawable.user_settings_pushon, background(screen, R.id.push_img));

        click(screen, R.id.service_btn);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("拨打欧美淘客服电话", shadowOf(ask).getMessage().toString());
        // Accepting the dialog starts an ACTION_CALL intent to the service number.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent call = next(screen);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-0123-456", call.getDataString());

        click(screen, R.id.about_btn);
        Intent about = next(screen);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        // The about intent is started by hand to check that the page loads the bundled about.html
        // asset into its WebView.
        AboutActivity page = start(AboutActivity.class, about);
        assertEquals("关于欧美淘", text(page, R.id.title_text));
        assertEquals("file:///android_asset/about.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void logOut() {
        logIn();
        // A cart count of 3 is saved so that logging out can be seen to reset it to 0.
        ShoppingCarState.saveProductNum(app, 3);
        SettingActivity screen = start(SettingActivity.class);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pushout_rl).getVisibility());
        click(screen, R.id.pushout_btn);
        assertFalse(LoginState.isLogin(app));
        assertEquals(0, ShoppingCarState.readProductNum(app));
        assertEquals(LoginActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
