/*
 * Checks the home page against the test server. openHome starts the main screen and waits for four
 * section rows and the banner adapter. The tests then read the section views, tap banners and
 * section images, and check the intent each starts. A pull-down refresh fetches the server's
 * pop-up message, and its positive button opens the message's target: a seckill screen or the My
 * tab.
 */
package com.solnonex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.solnonex.android.JobTest;
import com.solnonex.android.R;
import com.solnonex.android.activity.FragmentControlActivity;
import com.solnonex.android.activity.IdProductListActivity;
import com.solnonex.android.activity.ProductDetailsActivity;
import com.solnonex.android.activity.ProductDetailsWebActivity;
import com.solnonex.android.activity.ProductListActivity;
import com.solnonex.android.activity.SeckillActivity;

import org.junit.Test;

import shop.ShopServer;

/** J3: the home page: banners and sections, pull to refresh, banner targets, the server's pop-up message. */
public class HomeTest extends JobTest {
    /**
     * Set by openHome, which every test calls first; the fields are unset until then.
     */
    private FragmentControlActivity main;
    private ViewGroup rows;
    private Gallery banners;

    private void openHome() {
        main = start(FragmentControlActivity.class);
        rows = main.findViewById(R.id.bannerother_ll);
        banners = main.findViewById(R.id.banner_gallery);
        // The page is ready only when all four sections and the banner adapter exist.
        waitFor(() -> rows.getChildCount() == 4 && banners.getAdapter() != null);
    }

    @Test
    public void showsBannersAndSectionsAndARefreshBringsTheMessage() {
        openHome();
        assertEquals(4, banners.getAdapter().getCount());
        View first = rows.getChildAt(0);
        assertEquals("美妆精选", text(first, R.id.title_text));
        assertEquals("¥139起", text(first, R.id.bprice_text));
        assertEquals("剩余3天", text(first, R.id.times_text));
        // Before a message is set on the server, no dialog is shown.
        assertNull(dialog());

        // the server now has a message; the user pulls the page down
        ShopServer.setHomeMessage("限时秒杀进行中，快来抢购", "9", "1", "");
        // The drag goes to the first child of the content area, the pull-to-refresh view.
        View pull = ((ViewGroup) main.findViewById(R.id.content_ll)).getChildAt(0);
        drag(pull, 100, 130, 300, 500, 700);
        AlertDialog d = alert("限时秒杀进行中，快来抢购");
        // After the refresh the page still has four sections, not a second set.
        assertEquals(4, rows.getChildCount());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sale = next(main);
        assertEquals(SeckillActivity.class.getName(), sale.getComponent().getClassName());
        // The message set above opens the seckill screen with id 1.
        assertEquals("1", sale.getStringExtra("id"));

        // the next message leads to the My tab
        ShopServer.setHomeMessage("签到领瑶金币", "10", "", "");
        drag(pull, 100, 130, 300, 500, 700);
        alert("签到领瑶金币").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No one is logged in here, so landing on the My tab shows its login strip.
        assertTrue(main.findViewById(R.id.login_ll).isShown());
    }

    @Test
    public void bannersOpenTheirTargets() {
        openHome();
        // Banner 0 opens a seckill, banner 2 a product, banner 3 an activity web page with its
        // share title.
        Intent i = tapBanner(0);
        assertEquals(SeckillActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", i.getStringExtra("id"));
        i = tapBanner(2);
        assertEquals(ProductDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("101", i.getStringExtra("pcid"));
        assertEquals("花颜 保湿精华液", i.getStringExtra("title"));
        i = tapBanner(3);
        assertEquals(ProductDetailsWebActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(ShopServer.BASE + "/page/act/1.html", i.getStringExtra("url"));
        assertEquals(1, i.getIntExtra("type", 0));
        assertEquals("新人专享好礼", i.getStringExtra("fxTitle"));

        // A section's main image opens the list for that section's id, titled with the section
        // name.
        rows.getChildAt(0).findViewById(R.id.imgview).performClick();
        i = next(main);
        assertEquals(IdProductListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("801", i.getStringExtra("id"));
        assertEquals("美妆精选", i.getStringExtra("titleName"));
        // The second section's left image opens a keyword search list with view type 1.
        rows.getChildAt(1).findViewById(R.id.left_imgview).performClick();
        i = next(main);
        assertEquals(ProductListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("奶粉", i.getStringExtra("keywords"));
        assertEquals(1, i.getIntExtra("viewType", 0));
    }

    private Intent tapBanner(int position) {
        // Taps a banner row and returns the intent it started, read from the main screen.
        banners.performItemClick(banners.getAdapter().getView(position, null, banners), position, position);
        return next(main);
    }
}
