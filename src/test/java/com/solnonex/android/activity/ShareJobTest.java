/*
 * Checks the share dialog of a product page for each target. Every test uses share to open product
 * 101, tap one target and confirm which screen it starts. The intent carries the page address, the
 * title with its size, and an image address whose size suffix depends on the target: 120 for
 * WeChat, 360 for Weibo and 180 for Qzone. The started screen is then launched. The WeChat and
 * Weibo screens finish with a not-installed toast, and the Qzone screen sends its own request,
 * which the test answers with a cancel.
 */
package com.solnonex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.solnonex.android.JobTest;
import com.solnonex.android.R;
import com.solnonex.android.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** J12: sharing a product to WeChat and Weibo (neither installed here) and to Qzone, cancelled in its share screen. */
public class ShareJobTest extends JobTest {
    /**
     * The shared page address on the local test server that every target must carry.
     */
    private static final String PAGE = "http://127.0.0.1:18080/page/share/1.html?f=wap";
    /**
     * Base image address; each target appends its own size suffix to it.
     */
    private static final String IMG = "http://127.0.0.1:18080/img/p/101.jpg";

    /** Opens the share dialog of the product page and taps one target; returns the screen it starts. */
    private static Intent share(int target, Class<? extends Activity> screen) {
        ProductDetailsActivity details = start(ProductDetailsActivity.class,
                new Intent().putExtra("pcid", "101").putExtra("title", "花颜 保湿精华液"));
        // Waits for the product body to show, so the product has loaded before share is tapped.
        waitFor(() -> details.findViewById(R.id.body_rl).getVisibility() == View.VISIBLE);
        click(details, R.id.share_btn);
        Dialog dialog = dialog();
        dialog.findViewById(target).performClick();
        // Tapping a target must also dismiss the share dialog.
        assertTrue(!dialog.isShowing());
        Intent intent = next(details);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void weChatFriendAndMoments() {
        Intent friend = share(R.id.weixin_btn, WXEntryActivity.class);
        // Type 2 marks sharing to a friend; the moments button further down gives type 3 through
        // the same screen.
        assertEquals(2, friend.getIntExtra("type", 0));
        assertEquals(PAGE, friend.getStringExtra("fxUrl"));
        assertEquals(IMG + "_120", friend.getStringExtra("fxImgUrl"));
        assertEquals("花颜 保湿精华液 30ml", friend.getStringExtra("shareText"));
        WXEntryActivity wx = start(WXEntryActivity.class, friend);
        waitFor(wx::isFinishing);
        assertEquals("您尚未安装微信客户端，请先安装", toast());

        assertEquals(3, share(R.id.pyq_btn, WXEntryActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void weiboNotInstalled() {
        Intent intent = share(R.id.sina_btn, SinaShareActivity.class);
        assertEquals("花颜 保湿精华液 30ml", intent.getStringExtra("shareText"));
        assertEquals(IMG + "_360", intent.getStringExtra("shareImageUrl"));
        assertEquals(PAGE, intent.getStringExtra("fxUrl"));
        SinaShareActivity weibo = start(SinaShareActivity.class, intent);
        assertEquals("您尚未安装新浪微博客户端，请先安装微博客户端。", toast());
        assertTrue(weibo.isFinishing());
    }

    @Test
    public void qzoneCancelled() {
        Intent intent = share(R.id.qqspace_btn, TencentShareActivity.class);
        assertEquals("花颜 保湿精华液 30ml", intent.getStringExtra("fxTitle"));
        assertEquals(IMG + "_180", intent.getStringExtra("fxImgUrl"));
        assertEquals(PAGE, intent.getStringExtra("fxUrl"));
        TencentShareActivity qq = start(TencentShareActivity.class, intent);
        ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
        // the Qzone request (10104); the list of starts may also hold the product page's start of this screen
        waitFor(() -> (sent[0] = shadowOf(qq).getNextStartedActivityForResult()) != null && sent[0].requestCode == 10104);
        assertEquals("花颜 保湿精华液 30ml", sent[0].intent.getStringExtra("summary"));
        assertEquals(PAGE, sent[0].intent.getStringExtra("targetUrl"));
        assertEquals(IMG + "_180", sent[0].intent.getStringArrayListExtra("imageUrl").get(0));
        // Answering the Qzone request with a cancel, and no data, must make the share screen
        // finish.
        shadowOf(qq).receiveResult(sent[0].intent, Activity.RESULT_CANCELED, null);
        assertTrue(qq.isFinishing());
    }
}
