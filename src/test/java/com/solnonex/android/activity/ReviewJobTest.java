/*
 * Walks two screens that need a finished order: the product review form and the after-sales
 * request. In both tests finishedOrder runs after logIn and builds that order through shop API
 * calls and ShopServer. The review test fills one row's ratings, text and photos, answering the
 * camera intents with PNG files that photo generates. It then submits and reads the stored review
 * back from the server to check the text, the star value and the uploaded image size. The
 * after-sales test passes each validation toast in turn until a valid request is accepted, and a
 * second request for the same product is refused with a dialog.
 */
package com.solnonex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.solnonex.android.JobTest;
import com.solnonex.android.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;

import shop.ShopServer;

/** J17 Review of bought products (ratings, text, an uploaded photo) and an after-sales request from a finished order. */
public class ReviewJobTest extends JobTest {

    @Test
    public void reviewWithRatingsTextAndPhoto() throws Exception {
        logIn();
        // The order holds two products, so the form builds one row per product inside
        // pro_content_ll.
        ProAddCommentActivity screen = start(ProAddCommentActivity.class, new Intent().putExtra("oid", finishedOrder()));
        ViewGroup rows = screen.findViewById(R.id.pro_content_ll);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("宝贝熊 婴儿洗发沐浴露 300ml", text(rows.getChildAt(0), R.id.productname_text));
        assertEquals("果园记 每日坚果礼盒 750g", text(rows.getChildAt(1), R.id.productname_text));
        // Submitting before anything is entered is refused with a prompt toast.
        click(screen, R.id.submit_btn);
        assertEquals("请输入评价", toast());

        View row = rows.getChildAt(0);
        ((RatingBar) row.findViewById(R.id.qualityEvaluation_rb)).setRating(5);
        ((RatingBar) row.findViewById(R.id.serviceEvaluation_rb)).setRating(4);
        ((RatingBar) row.findViewById(R.id.logisticsEvaluation_rb)).setRating(3);
        ((EditText) row.findViewById(R.id.content_edit)).setText("洗完很舒服");
        // A 600 by 900 portrait image goes into the first slot.
        photo(screen, row, R.id.pic1_img, 600, 900);
        // Handling a photo replaces the row view, which makes the old reference stale. Waiting for
        // a different child is how the test knows the result has been handled, and the typed text
        // survives the rebuild.
        waitFor(() -> rows.getChildAt(0) != row);
        assertEquals("洗完很舒服", text(rows.getChildAt(0), R.id.content_edit));

        // the camera closed without a photo: nothing is uploaded
        Intent cancelled = camera(screen, rows.getChildAt(0), R.id.pic2_img);
        // A cancelled camera result leaves the slot empty and opens no dialog. This slot is later
        // stored with imgurl2 as an empty string.
        shadowOf(screen).receiveResult(cancelled, Activity.RESULT_CANCELED, null);
        assertNull(dialog());
        // a landscape photo in the fifth slot keeps its shape
        View again = rows.getChildAt(0);
        photo(screen, again, R.id.pic5_img, 900, 600);
        waitFor(() -> rows.getChildAt(0) != again);

        // Only the first row is filled, and submission still succeeds with the second row left
        // blank.
        click(screen, R.id.submit_btn);
        waitFor(screen::isFinishing);
        assertEquals("评价成功", toast());
        // The screen hands result code 1001 back to its caller once the review is saved.
        assertEquals(1001, shadowOf(screen).getResultCode());
        JSONObject review = call(R.string.doEvaluation_url, "pid", "6").getJSONObject("data")
                .getJSONArray("listEvaluation").getJSONObject(0);
        assertEquals("洗完很舒服", review.getString("content"));
        // The stored star value is 4.0, which equals both the mean of 5, 4 and 3 and the service
        // rating.
        assertEquals(4.0, review.getDouble("theStar"), 0);
        assertTrue(review.getString("imgurl1").contains("/upload/"));
        assertEquals("", review.getString("imgurl2"));
        // A PNG starts with an 8-byte signature followed by the IHDR chunk's length and type.
        // Bytes 16 and 20 therefore hold the width and height as big-endian ints. The 900 by 600
        // photo comes back as 480 by 320, the same 3:2 shape scaled down.
        try (InputStream in = new URL(review.getString("imgurl5")).openStream()) {
            ByteBuffer png = ByteBuffer.wrap(in.readNBytes(24));
            assertEquals(480, png.getInt(16));
            assertEquals(320, png.getInt(20));
        }
    }

    /** Taps a picture slot of the row and picks the camera; the camera's intent. */
    private static Intent camera(Activity screen, View row, int slot) {
        // Item 0 of the picker dialog is the camera choice, confirmed by the IMAGE_CAPTURE action
        // of the started intent.
        row.findViewById(slot).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent camera = next(screen);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        return camera;
    }

    /** Takes a photo of this size into the slot, as the camera does. */
    private static void photo(Activity screen, View row, int slot, int width, int height) throws Exception {
        Intent camera = camera(screen, row, slot);
        // The screen names its output file in EXTRA_OUTPUT. The test writes a real PNG of the
        // requested size there, creating missing folders first, and only then reports RESULT_OK,
        // so the screen reads the file as if the camera had saved it.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void afterSalesRequestFromFinishedOrder() throws Exception {
        logIn();
        String oid = finishedOrder();
        OrderDetailsActivity detail = start(OrderDetailsActivity.class, new Intent().putExtra("oid", oid));
        // The details screen fills in asynchronously, so the wait is on the state text.
        waitFor(() -> "已完成".equals(text(detail, R.id.state_text)));
        ViewGroup lines = detail.findViewById(R.id.productlist_ll);
        assertEquals(2, lines.getChildCount());
        // The apply button of the second product line opens the request screen, carrying the order
        // id.
        lines.getChildAt(1).findViewById(R.id.serve_apply_btn).performClick();
        Intent apply = next(detail);
        assertEquals(oid, apply.getStringExtra("oid"));

        ApplyServiceActivity screen = start(ApplyServiceActivity.class, apply);
        // Each submit checks one field and stops there. The order is service type, then issue
        // type, then description, then waybill number, each with its own toast.
        click(screen, R.id.submit_btn);
        assertEquals("请选择服务类型", toast());
        click(screen, R.id.retreat_btn);
        click(screen, R.id.submit_btn);
        assertEquals("请选择问题类型", toast());
        click(screen, R.id.sel_issue_btn);
        // Issue item 3 fills issue_edit with 商品破损.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("商品破损", text(screen, R.id.issue_edit));
        click(screen, R.id.submit_btn);
        assertEquals("请输入问题描述", toast());
        ((EditText) screen.findViewById(R.id.describe_edit)).setText("盒子压坏了");
        click(screen, R.id.submit_btn);
        assertEquals("请输入运单号", toast());
        ((EditText) screen.findViewById(R.id.ydh_edit)).setText("SF100200300");
        click(screen, R.id.submit_btn);
        waitFor(screen::isFinishing);
        assertEquals("售后申请已提交，请等待审核", toast());

        // Reusing the same intent makes the second request target the same order line. Here the
        // issue text is typed straight into issue_edit, and the server refuses the request with an
        // already-applied dialog rather than a toast.
        ApplyServiceActivity again = start(ApplyServiceActivity.class, apply);
        click(again, R.id.retreat_btn);
        ((EditText) again.findViewById(R.id.issue_edit)).setText("其他");
        ((EditText) again.findViewById(R.id.describe_edit)).setText("再申请一次");
        ((EditText) again.findViewById(R.id.ydh_edit)).setText("SF1");
        click(again, R.id.submit_btn);
        waitFor(() -> "该商品已申请售后".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    /** Two products bought from the cart, paid, shipped (the test's own calls) and received, as the app would. */
    private String finishedOrder() throws Exception {
        // Child products 601 and 1101 each go into the cart once. The first cart group's first two
        // scids are then joined as "a,b" for settlement with dzid 1.
        call(R.string.addCart_url, "productChildId", "601", "number", "1");
        call(R.string.addCart_url, "productChildId", "1101", "number", "1");
        JSONArray carts = call(R.string.cartlist_url).getJSONArray("data").getJSONObject(0).getJSONArray("shoppingCarts");
        String scids = carts.getJSONObject(0).getString("scid") + "," + carts.getJSONObject(1).getString("scid");
        // Settlement returns a ticket, and submitOrder turns that ticket into the order id.
        String ticket = call(R.string.settlement_url, "scidArr", scids, "dzid", "1").getJSONObject("data").getString("ticket");
        String oid = call(R.string.submitOrder_url, "ticket", ticket).getJSONObject("data").getString("oid");
        ShopServer.markPaid(oid);
        ShopServer.markShipped(oid);
        call(R.string.doReceipt_url, "oid", oid);
        return oid;
    }
}
