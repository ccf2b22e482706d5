package com.solnonex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.solnonex.android.JobTest;
import com.solnonex.android.R;
import com.solnonex.android.view.photoview.PhotoView;

import org.junit.Test;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J11: reviews (two pages, a big photo), parameters, the web details page and a link it intercepts. */
public class ProductInfoJobTest extends JobTest {

    private static ProductDetailsActivity open(String pcid, String title) {
        ProductDetailsActivity screen = start(ProductDetailsActivity.class, new Intent().putExtra("pcid", pcid).putExtra("title", title));
        waitFor(() -> screen.findViewById(R.id.body_rl).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static <T extends android.app.Activity> T follow(android.app.Activity from, int button, Class<T> screen) {
        click(from, button);
        Intent intent = next(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    private static int rows(ListView list) {
        // A null adapter counts as zero rows, since the adapter may be set only after the first
        // load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void reviewsInPagesAndABigPhoto() {
        PrdCommentListActivity reviews = follow(open("901", "奔野 轻跑运动鞋"), R.id.comment_btn, PrdCommentListActivity.class);
        ListView list = reviews.findViewById(R.id.listView);
        // 21 reviews in all; the first page shows 20.
        waitFor(() -> rows(list) == 20);
        assertEquals("全部评价(21)", text(reviews, R.id.comment_num_text));
        assertEquals("五星评价(14)", text(reviews, R.id.start5_num_text));

        View first = list.getChildAt(0);
        assertEquals("跑者1", text(first, R.id.mname_text));
        assertEquals("鞋底很软，跑五公里脚不累", text(first, R.id.content_text));
        // Tapping the second image opens the viewer with both of the review's photo URLs.
        first.findViewById(R.id.content_img2).performClick();
        Intent big = next(reviews);
        ArrayList<String> photos = big.getStringArrayListExtra("imgUrl");
        assertEquals(2, photos.size());
        assertTrue(photos.get(1).endsWith("/img/review/9b.jpg"));

        // Selecting row 19 and idling triggers the second page. Row 20 is built with getView
        // because it is not laid out.
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> rows(list) == 21);
        assertEquals("木木3", text(list.getAdapter().getView(20, null, list), R.id.mname_text));

        ShowBigImgActivity viewer = start(ShowBigImgActivity.class, big);
        ViewGroup pager = (ViewGroup) ((ViewGroup) viewer.findViewById(R.id.rl_layout)).getChildAt(0);
        assertEquals(2, ((android.support.v4.view.ViewPager) pager).getAdapter().getCount());
        PhotoView photo = (PhotoView) pager.getChildAt(0);
        waitFor(() -> photo.getDrawable() != null); // the viewer takes taps once the photo has come
        // A down and an up 50 ms apart make a tap. Idling past the double-tap timeout lets it
        // count as a single tap, which closes the viewer.
        long now = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 50, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 50));
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void parametersAndWebDetailsWithAnInterceptedLink() throws Exception {
        logIn();
        ProductDetailsActivity details = open("101", "花颜 保湿精华液");
        ProductParameterActivity params = follow(details, R.id.parameter_btn, ProductParameterActivity.class);
        assertEquals("商品参数", text(params, R.id.title_text));
        ListView list = params.findViewById(R.id.listView);
        assertEquals(2, rows(list));
        // Row 1 is the second of the two parameters, shelf life.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("保质期 : ", text(row, R.id.canname_text));
        assertEquals("3年", text(row, R.id.canvalue_text));

        ProductDetailsWebActivity web = follow(details, R.id.details_btn, ProductDetailsWebActivity.class);
        assertEquals("商品详情", text(web, R.id.title_text));
        WebView view = web.findViewById(R.id.webView);
        String url = shadowOf(view).getLastLoadedUrl();
        // The loaded URL carries the user's session key and f=app.
        assertTrue(url, url.endsWith("/page/product/1.html?sk=" + com.solnonex.android.common.LoginState.getSessionKey(app) + "&f=app"));

        String html;
        // The same URL is read over HTTP to get the HTML that the WebView would show.
        try (InputStream in = new URL(url).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html.contains("花颜 保湿精华液"));
        Matcher link = Pattern.compile("href=\"(app://productDetails[^\"]*)\"").matcher(html);
        assertTrue(link.find());
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1)));
        Intent product = next(web);
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("101", product.getStringExtra("pcid"));
        assertEquals("花颜 保湿精华液", product.getStringExtra("title"));
    }
}
