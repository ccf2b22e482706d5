/*
 * Checks the My tab logged out and logged in. Logged out, the login strip shows, and the first
 * menu's rows route to login except settings. Logged in, the profile figures load, a prize grant
 * shows up when the tab is reopened, and each of the nine rows opens its screen. The second menu,
 * also from the server, opens a web page whose address carries the session key. The row helper
 * taps a grid row, runs the main looper and returns the started intent.
 */
package com.solnonex.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.solnonex.android.JobTest;
import com.solnonex.android.R;
import com.solnonex.android.activity.AddressListActivity;
import com.solnonex.android.activity.BrowseRecordActivity;
import com.solnonex.android.activity.BusinessAreaActivity;
import com.solnonex.android.activity.FragmentControlActivity;
import com.solnonex.android.activity.HopeTreeActivity;
import com.solnonex.android.activity.LoginActivity;
import com.solnonex.android.activity.MyCollectActivity;
import com.solnonex.android.activity.MyCouponActivity;
import com.solnonex.android.activity.MyOrderListActivity;
import com.solnonex.android.activity.ProductDetailsWebActivity;
import com.solnonex.android.activity.SettingActivity;
import com.solnonex.android.activity.ShareListActivity;
import com.solnonex.android.common.LoginState;

import org.junit.Test;

import shop.ShopServer;

/** J20: the My tab offers login when logged out; logged in it shows the user's figures and opens its screens. */
public class MyTabJobTest extends JobTest {

    @Test
    public void loggedOutOffersLogin() {
        FragmentControlActivity main = start(FragmentControlActivity.class);
        click(main, R.id.myLin);
        assertEquals(View.VISIBLE, main.findViewById(R.id.login_ll).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.per_center_ll).getVisibility());

        click(main, R.id.login_ll);
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        // Logged out, an ordinary row such as row 1 sends the user to login, while row 8 still
        // opens settings.
        assertEquals(LoginActivity.class.getName(), row(main, R.id.listview_1, 1).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), row(main, R.id.listview_1, 8).getComponent().getClassName());
    }

    @Test
    public void loggedInShowsFiguresAndOpensScreens() throws Exception {
        logIn();
        FragmentControlActivity main = start(FragmentControlActivity.class);
        click(main, R.id.myLin);
        // The username appears once the profile answer has arrived; the other figures are read
        // only after that.
        waitFor(() -> "小欧".equals(text(main, R.id.username_text)));
        assertEquals(View.GONE, main.findViewById(R.id.login_ll).getVisibility());
        assertEquals("小树", text(main, R.id.grade_text));
        assertEquals("10", text(main, R.id.gold_text));
        assertEquals("3", text(main, R.id.channels_text));
        assertEquals("12", text(main, R.id.water_text));
        assertEquals("260", text(main, R.id.fertilizer_text));
        // the tree's prize adds 5 gold: the tab shows it the next time it is shown
        call(R.string.prize_url);
        // Switching away and back makes the tab reload, so the added 5 gold shows as 10 + 5 = 15.
        click(main, R.id.homeLin);
        click(main, R.id.myLin);
        waitFor(() -> "15".equals(text(main, R.id.gold_text)));

        // Row order of the first menu, from index 0 to 8.
        Class<?>[] screens = { MyOrderListActivity.class, MyCollectActivity.class, BrowseRecordActivity.class,
                MyCouponActivity.class, AddressListActivity.class, ShareListActivity.class, HopeTreeActivity.class,
                BusinessAreaActivity.class, SettingActivity.class };
        for (int i = 0; i < screens.length; i++) {
            Intent next = row(main, R.id.listview_1, i);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // The coupon row (3) passes pageSource 0 and the address row (4) passes type 0. The
            // default -1 makes a missing extra fail.
            if (i == 3) {
                assertEquals(0, next.getIntExtra("pageSource", -1));
            } else if (i == 4) {
                assertEquals(0, next.getIntExtra("type", -1));
            }
        }

        GridView menu = main.findViewById(R.id.listview);
        waitFor(() -> menu.getAdapter() != null);
        // The second menu has two server items; index 1 is the members page.
        assertEquals(2, menu.getAdapter().getCount());
        assertEquals("会员福利", text(menu.getAdapter().getView(1, null, menu), R.id.iconname_text));
        Intent page = row(main, R.id.listview, 1);
        ProductDetailsWebActivity web = start(ProductDetailsWebActivity.class, page);
        assertEquals("会员福利", text(web, R.id.title_text));
        // The web page is loaded with the session key and the app flag appended to the page
        // address.
        assertEquals(ShopServer.BASE + "/page/act/2.html?sk=" + LoginState.getSessionKey(app) + "&f=app",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /** Taps a row of one of the tab's menus and gives the screen it asked for. */
    private static Intent row(FragmentControlActivity main, int grid, int position) {
        GridView g = main.findViewById(grid);
        g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
        // Runs posted work so the screen started by the tap is queued before next reads it.
        shadowOf(Looper.getMainLooper()).idle();
        return next(main);
    }
}
