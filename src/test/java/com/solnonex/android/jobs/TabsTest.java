/*
 * Tests the main frame. Before the main screen opens, the test logs in and stores a cart count of
 * 3. It then switches through the home, category, cart and "my" tabs by their buttons. page()
 * finds each tab's page as the one visible child of the fragment container. The badge first shows
 * the stored count, then follows the server's empty cart. Back must be pressed twice to leave. A
 * second test recreates the screen after a tab switch and expects exactly one visible page, so
 * restored fragments must not pile up with new ones.
 */
package com.solnonex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.solnonex.android.JobTest;
import com.solnonex.android.R;
import com.solnonex.android.activity.FragmentControlActivity;
import com.solnonex.android.common.ShoppingCarState;
import com.solnonex.android.view.BadgeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J2: the main frame's four tabs, the cart badge, and back twice to leave. */
public class TabsTest extends JobTest {

    @Test
    public void tabsShowTheirPagesAndBackTwiceExits() {
        logIn();
        // Stored before the screen starts, so the badge can show it when the screen is created.
        ShoppingCarState.saveProductNum(app, 3);
        FragmentControlActivity main = start(FragmentControlActivity.class);
        BadgeView badge = badge(main);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());

        View home = page(main);
        assertEquals("搜索商品", ((EditText) home.findViewById(R.id.search_edit)).getHint().toString());
        // The home banner row fills in four children once the server answers.
        waitFor(() -> ((ViewGroup) home.findViewById(R.id.bannerother_ll)).getChildCount() == 4);

        click(main, R.id.classifyLin);
        View classify = page(main);
        assertFalse(home.isShown());
        ListView categories = classify.findViewById(R.id.classify_listview);
        waitFor(() -> categories.getAdapter() != null);
        assertEquals(4, categories.getAdapter().getCount());
        assertEquals("美妆个护", text(categories.getAdapter().getView(0, null, categories), R.id.classifyName_text));
        assertEquals("食品保健", text(categories.getAdapter().getView(3, null, categories), R.id.classifyName_text));

        click(main, R.id.shoppingBasketLin);
        View cart = page(main);
        assertEquals("购物车", text(cart, R.id.title_text));
        // the server's cart is empty: the page says so and the badge follows it
        waitFor(() -> cart.findViewById(R.id.null_message).isShown());
        // The empty cart from the server overrides the stored count of 3 and hides the badge.
        assertEquals(View.GONE, badge.getVisibility());

        click(main, R.id.myLin);
        View my = page(main);
        assertEquals("我的", text(my, R.id.title_text));
        waitFor(() -> "小欧".equals(text(my, R.id.username_text)));

        click(main, R.id.homeLin);
        assertTrue(home.isShown());

        // The first back only shows the hint toast; a second back then finishes the screen.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void recreatedMainScreenShowsOnePage() {
        logIn();
        ActivityController<FragmentControlActivity> main = Robolectric.buildActivity(FragmentControlActivity.class).setup();
        click(main.get(), R.id.classifyLin);
        // recreate() destroys the activity and builds a new one from its saved state, as after a
        // configuration change.
        main.recreate();
        ViewGroup container = main.get().findViewById(R.id.fragmentContainer);
        int shown = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            shown += container.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
    }

    /** The page the user sees: the shown fragment's view in the container. */
    private static View page(FragmentControlActivity main) {
        // Returns the first VISIBLE child; hidden tabs' views must not be VISIBLE, or the wrong
        // page could come back.
        ViewGroup container = main.findViewById(R.id.fragmentContainer);
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i).getVisibility() == View.VISIBLE) {
                return container.getChildAt(i);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static BadgeView badge(FragmentControlActivity main) {
        // The badge is a sibling of the cart tab button inside that button's parent, so it is
        // found by its type.
        ViewGroup box = (ViewGroup) main.findViewById(R.id.shoppingBasketLin).getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof BadgeView) {
                return (BadgeView) box.getChildAt(i);
            }
        }
        throw new AssertionError("no cart badge");
    }
}
