/*
 * Tests the launch sequence. The index screen checks the latest version on the test server and may
 * offer an update. It then goes to the guide on a first start, or to the welcome picture screen
 * once a picture has been saved; either way the main tabs follow. Every launch saves welcome.png
 * on another thread, so each test waits for a complete PNG before it ends. The @Before method
 * deletes the file, making each test a first start. The screens move on by real-time timers, so
 * nextScreen polls for the next intent instead of reading it once.
 */
package com.solnonex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.solnonex.android.JobTest;
import com.solnonex.android.R;
import com.solnonex.android.activity.FragmentControlActivity;
import com.solnonex.android.activity.GuideActivity;
import com.solnonex.android.activity.IndexActivity;
import com.solnonex.android.activity.PublicityActivity;
import com.solnonex.android.common.Constant;
import com.solnonex.android.utils.SoftwareService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import shop.ShopServer;

/** J1: the launch: version check, welcome picture, the guide on a first start, then the main tabs. */
public class StartTest extends JobTest {
    private File welcome;

    /** A first start: no welcome picture saved yet. Each test waits for the one its start saves. */
    @Before
    public void noWelcomePicture() {
        // delete() simply returns false when there is no file yet; the result is not needed.
        welcome = new File(Constant.cachePath, "welcome.png");
        welcome.delete();
    }

    @Test
    public void firstStartShowsGuideAndSecondTheWelcomePicture() {
        IndexActivity index = start(IndexActivity.class);
        Intent guide = nextScreen(index);
        assertNull(dialog()); // 1.4.3 is the newest version: no update offered
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        // The index screen finishes itself once it hands off to the guide.
        assertTrue(index.isFinishing());
        // The second start below needs this picture to take the welcome-picture path instead of
        // the guide.
        waitFor(() -> wholePng(welcome));

        GuideActivity g = start(GuideActivity.class, guide);
        ViewPager pager = g.findViewById(R.id.viewpager_help);
        assertEquals(3, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        // The first guide page's background colour, opaque ARGB.
        assertEquals(0xFF6BBF5F, ((ColorDrawable) page.findViewById(R.id.img_bg).getBackground()).getColor());
        // The start button stays hidden until the last of the three pages (index 2). The test
        // moves page by page, then idles the main looper so queued page-change work runs.
        assertEquals(View.GONE, g.findViewById(R.id.start_btn).getVisibility());
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, g.findViewById(R.id.start_btn).getVisibility());
        click(g, R.id.start_btn);
        assertEquals(FragmentControlActivity.class.getName(), next(g).getComponent().getClassName());

        // the next start shows the picture saved last time, and no guide
        Intent publicity = nextScreen(start(IndexActivity.class));
        assertEquals(PublicityActivity.class.getName(), publicity.getComponent().getClassName());
        PublicityActivity p = start(PublicityActivity.class, publicity);
        Intent main = nextScreen(p);
        assertEquals(FragmentControlActivity.class.getName(), main.getComponent().getClassName());
        FragmentControlActivity tabs = start(FragmentControlActivity.class, main);
        assertTrue(tabs.findViewById(R.id.search_edit).isShown());
    }

    @Test
    public void newerVersionOffersTheUpdateAndDownloadsIt() throws Exception {
        // The download needs mounted storage; the forced-update test leaves this unset and gets
        // the no-SD-card message instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // false marks the update as optional. With true, as in the forced test, the dialog loses
        // its negative button and cannot be cancelled.
        ShopServer.setLatestVersion("1.5.0", false);
        IndexActivity index = start(IndexActivity.class);
        AlertDialog d = alert("发现新版本1.5.0，是否立即更新？");
        assertEquals("狠心放弃", d.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals("立即升级", d.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        Intent service = shadowOf(index).getNextStartedService();
        assertEquals(SoftwareService.class.getName(), service.getComponent().getClassName());
        assertEquals(ShopServer.BASE + "/download/app-1.5.0.apk", service.getStringExtra("url"));
        // Robolectric only records started services, so the test builds and runs the download
        // service itself.
        Robolectric.buildService(SoftwareService.class, service).create().startCommand(0, 1);
        // the download ends in the installer, and the launch goes on to the guide
        Intent install = null, guide = null;
        // The installer intent and the guide intent come from separate work, in either order, so
        // the loop keeps taking screens until it has both.
        while (install == null || guide == null) {
            Intent n = nextScreen(index);
            if (Intent.ACTION_VIEW.equals(n.getAction())) {
                install = n;
            } else {
                guide = n;
            }
        }
        File apk = new File(install.getData().getPath());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The test server answers a download with "apk " followed by the requested path, which the
        // saved file must hold byte for byte.
        assertEquals("apk /download/app-1.5.0.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertFalse(d.isShowing());
        waitFor(() -> wholePng(welcome));
    }

    @Test
    public void forcedUpdateWithoutAnSdCardClosesTheScreen() {
        ShopServer.setLatestVersion("1.5.0", true);
        IndexActivity index = start(IndexActivity.class);
        AlertDialog d = alert("SDCard不存在，无法下载新版本");
        // A forced update without storage can only be confirmed, and confirming closes the launch
        // screen.
        assertFalse(shadowOf(d).isCancelable());
        assertEquals(View.GONE, d.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(index.isFinishing());
        waitFor(() -> wholePng(welcome));
    }

    /** Whether the file is a PNG written to its end chunk (the saving thread may still be writing it). */
    private static boolean wholePng(File file) {
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            // A PNG ends with its IEND chunk: a 4-byte length, "IEND" and a 4-byte CRC, so the tag
            // sits 8 bytes from the end. More than 12 bytes keeps the offset non-negative.
            // ISO-8859-1 maps each byte to one char. A missing file throws an IOException and
            // gives false, so waitFor keeps polling.
            return bytes.length > 12 && new String(bytes, bytes.length - 8, 4, "ISO-8859-1").equals("IEND");
        } catch (IOException e) {
            return false;
        }
    }

    /** Waits for the screen to start the next one (the launch waits on timers running in real time). */
    @Test
    public void backDuringTheWelcomePictureOpensNoOtherScreen() {
        // setup() takes the screen through create, start and resume; it is then torn down at once.
        ActivityController<PublicityActivity> publicity = Robolectric.buildActivity(PublicityActivity.class).setup();
        publicity.pause().stop().destroy();
        // the delay's thread sends its message three seconds after the start; the closed screen ignores it
        waitFor(() -> {
            for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
                for (StackTraceElement e : stack) {
                    if (e.getClassName().startsWith(PublicityActivity.class.getName() + "$") && e.getMethodName().equals("run")) {
                        return false;
                    }
                }
            }
            return true;
        });
        assertNull(next(publicity.get()));
    }

    private static Intent nextScreen(Activity screen) {
        // The one-element array lets the lambda keep the intent it found.
        Intent[] n = {null};
        waitFor(() -> (n[0] = next(screen)) != null);
        return n[0];
    }
}
