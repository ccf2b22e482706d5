/*
 * Exercises the product page: colour and size, the per-person limit, the cart badge, buy now,
 * favourite, the home button, arrival notice, the logged-out path and the sale countdown. open()
 * starts the page and waits until its body shows, and pick() taps a chip as a user would. The
 * screens the page would open are checked through the intents it starts. The countdown test finds
 * the page's timer thread by scanning live stack traces for ProductDetailsActivity.MyThread frames
 * and waits for it to end after destroy.
 */
package com.solnonex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.solnonex.android.JobTest;
import com.solnonex.android.R;
import com.solnonex.android.common.ShoppingCarState;
import com.solnonex.android.view.BadgeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** J10: the product page — colour and size, quantity limit, cart, buy now, favourite, home, arrival notice, logged out. */
public class ProductDetailsJobTest extends JobTest {

    private static ProductDetailsActivity open(String pcid, String title) {
        ProductDetailsActivity screen = start(ProductDetailsActivity.class, new Intent().putExtra("pcid", pcid).putExtra("title", title));
        // The body becomes visible once the product has loaded, so the helpers after it read
        // filled-in views.
        waitFor(() -> screen.findViewById(R.id.body_rl).getVisibility() == View.VISIBLE);
        return screen;
    }

    /** Taps chip i of a colour or size row, as the user picks it. */
    private static void pick(ProductDetailsActivity screen, int row, int i) {
        ((ViewGroup) screen.findViewById(row)).getChildAt(i).findViewById(R.id.bg_rl).performClick();
    }

    @Test
    public void chooseSkuThenCartBuyAndFavourite() {
        logIn();
        // Seeding a cart count of 1 makes the badge start at 1, so adding 2 items later gives 3.
        ShoppingCarState.saveProductNum(app, 1);
        ProductDetailsActivity screen = open("701", "轻羽 女款轻薄羽绒服");
        // The badge is taken as the second child of the cart button's parent.
        BadgeView badge = (BadgeView) ((ViewGroup) screen.findViewById(R.id.cart_btn).getParent()).getChildAt(1);
        assertEquals("1", badge.getText().toString());
        assertEquals("轻羽 女款轻薄羽绒服 黑色 S", text(screen, R.id.productname_text));
        assertEquals("¥499.00", text(screen, R.id.sales_price_text));
        assertEquals("限购2件", text(screen, R.id.limitBuyCount_text));
        assertEquals("国内自发", text(screen, R.id.deliver_type_text));
        waitFor(() -> background(screen, R.id.favorite_state_img) == R.drawable.product_favorite);

        pick(screen, R.id.color_view_ll, 1);
        pick(screen, R.id.size_view_ll, 1);
        assertEquals("轻羽 女款轻薄羽绒服 白色 M", text(screen, R.id.title_text));
        // With a limit of 2 the quantity starts at 1. The second tap is refused with a toast and
        // the count stays at 2.
        click(screen, R.id.number_add_btn);
        click(screen, R.id.number_add_btn);
        assertEquals("2", text(screen, R.id.number_text));
        assertEquals("商品数量受限，不能继续加入", toast());

        // The add toast raises the badge from 1 to 3. A second add would pass the limit of 2, so
        // an alert names the SKU and the badge stays at 3.
        click(screen, R.id.addCart_btn);
        waitFor(() -> "加入成功！".equals(toast()));
        assertEquals("3", badge.getText().toString());
        click(screen, R.id.addCart_btn);
        alert("轻羽 女款轻薄羽绒服 白色 M 每人限购2件");
        assertEquals("3", badge.getText().toString());

        click(screen, R.id.buy_btn);
        Intent buy = next(screen);
        assertEquals(SettlementCentreActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals(1, buy.getIntExtra("type", 0));
        // Picking white M switched the SKU from 701 to 704, and buy now carries it with pid 7 and
        // the chosen count of 2.
        assertEquals("704", buy.getStringExtra("pcid"));
        assertEquals("7", buy.getStringExtra("pid"));
        assertEquals("2", buy.getStringExtra("count"));

        // The favourite state is kept on the server, so a newly opened page for the same product
        // also shows it selected.
        click(screen, R.id.favorite_btn);
        waitFor(() -> background(screen, R.id.favorite_state_img) == R.drawable.product_favorite_selected);
        ProductDetailsActivity again = open("701", "轻羽 女款轻薄羽绒服");
        waitFor(() -> background(again, R.id.favorite_state_img) == R.drawable.product_favorite_selected);
    }

    @Test
    public void homeButtonBringsTheMainScreenBackOnHome() {
        ActivityController<FragmentControlActivity> main = Robolectric.buildActivity(FragmentControlActivity.class).setup();
        // Switching to the classify tab leaves home, so home showing again proves the intent moved
        // it back.
        click(main.get(), R.id.classifyLin);
        ProductDetailsActivity screen = open("101", "花颜 保湿精华液");
        click(screen, R.id.right_btn);
        // the main screen is singleTask: the running one gets the intent and comes back
        main.pause().newIntent(next(screen)).resume();
        assertTrue(main.get().findViewById(R.id.search_edit).isShown());
    }

    @Test
    public void arrivalNoticeForAnOffShelfSize() {
        logIn();
        ProductDetailsActivity screen = open("1202", "果园记 醇香黑巧克力");
        // For this size the add-to-cart button is hidden and the arrival-notice button takes its
        // place.
        assertEquals(View.GONE, screen.findViewById(R.id.addCart_btn).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.freightNotice_btn).getVisibility());
        click(screen, R.id.freightNotice_btn);
        waitFor(() -> "到货后我们会第一时间通知您".equals(toast()));
    }

    @Test
    public void loggedOutAddToCartOpensLogin() {
        ProductDetailsActivity screen = open("101", "花颜 保湿精华液");
        click(screen, R.id.addCart_btn);
        // Logged out, adding to cart only starts the login screen, and the stored cart count stays
        // 0.
        assertEquals(LoginActivity.class.getName(), next(screen).getComponent().getClassName());
        assertEquals(0, ShoppingCarState.readProductNum(app));
    }

    @Test
    public void saleCountdownEndsWithThePage() {
        // Countdown threads already running, possibly from earlier tests, are recorded so that
        // only the thread this page starts is tracked.
        Set<Thread> before = countdowns();
        ActivityController<ProductDetailsActivity> page = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent(app, ProductDetailsActivity.class).putExtra("pcid", "101")).setup();
        Thread[] ticking = {null};
        waitFor(() -> {
            for (Thread t : countdowns()) {
                if (!before.contains(t)) {
                    ticking[0] = t;
                }
            }
            return ticking[0] != null;
        });
        // After the page is destroyed, its countdown thread must end.
        page.pause().stop().destroy();
        waitFor(() -> !ticking[0].isAlive());
    }

    /** The threads ticking a product page's sale countdown. */
    private static Set<Thread> countdowns() {
        // A thread is kept if any frame of its stack belongs to MyThread. A set keeps it once even
        // when several frames match.
        Set<Thread> found = new HashSet<>();
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement e : thread.getValue()) {
                if (e.getClassName().equals(ProductDetailsActivity.MyThread.class.getName())) {
                    found.add(thread.getKey());
                }
            }
        }
        return found;
    }
}
