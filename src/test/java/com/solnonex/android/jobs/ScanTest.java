/*
 * Tests the scan flow from the home screen's scan button to the list of matching products, using
 * Robolectric. The camera's fake preview surface gets its callbacks fired by hand so the capture
 * screen starts its preview. One synthetic NV21 frame, built by frame(), is then fed to the
 * camera's preview callback. It holds an EAN-13 code drawn where the crop view sits, rotated into
 * the sensor's landscape layout. The test waits for the capture screen to hand the decoded code to
 * the result screen, then checks that screen's single listed product.
 */
package com.solnonex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.solnonex.android.JobTest;
import com.solnonex.android.R;
import com.solnonex.android.activity.CaptureActivity;
import com.solnonex.android.activity.FragmentControlActivity;
import com.solnonex.android.activity.ScanResultActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

/** J5: the scan button opens the camera; a frame showing a product's barcode opens the products for that code. */
public class ScanTest extends JobTest {

    @Test
    public void aBarcodeInTheFrameOpensItsProducts() throws Exception {
        FragmentControlActivity main = start(FragmentControlActivity.class);
        click(main, R.id.scan_btn);
        Intent scan = next(main);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        CaptureActivity capture = start(CaptureActivity.class, scan);
        SurfaceView preview = capture.findViewById(R.id.capture_preview);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // The fake holder only records callbacks, so the test calls surfaceCreated on each one
        // itself; the camera is expected to be previewing after that.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Reads the activity's private field named "camera" by reflection, so renaming that field
        // breaks this test.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        // the server's barcode of product 7 (EAN-13: "69", the pid in 10 digits, the check digit), inside the scan frame
        String barId = "6900000000076";
        shadowOf(camera).invokePreviewCallback(frame(capture, camera, barId));
        Intent[] found = {null};
        // The one-element array lets the lambda keep the intent it found; waitFor polls until the
        // capture screen has started another screen.
        waitFor(() -> (found[0] = next(capture)) != null);
        assertEquals(ScanResultActivity.class.getName(), found[0].getComponent().getClassName());
        assertEquals(barId, found[0].getStringExtra("barId"));
        // The capture screen must finish itself once it hands the code on.
        assertTrue(capture.isFinishing());

        ScanResultActivity result = start(ScanResultActivity.class, found[0]);
        ListView list = result.findViewById(R.id.product_listview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("轻羽 女款轻薄羽绒服", text(list.getAdapter().getView(0, null, list), R.id.prdname_text));
    }

    /**
     * A landscape NV21 preview frame (the sensor's orientation) of a portrait scene: white, with the code drawn in
     * the middle of the scan frame the screen shows.
     */
    private static byte[] frame(CaptureActivity capture, Camera camera, String code) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Example: a 640x480 preview gives w=640, h=480, so the portrait scene is 480 wide and 640
        // high.
        int w = size.width, h = size.height; // portrait scene: h wide, w high
        View box = capture.findViewById(R.id.capture_container), crop = capture.findViewById(R.id.capture_crop_view);
        // Maps the crop view's centre from container pixels to scene pixels; the halving happens
        // before the scaling, in integer maths. Example: a crop from 90 to 390 in a 480-wide
        // container gives 240*480/480 = 240.
        int cx = (crop.getLeft() + crop.getRight()) / 2 * h / box.getWidth();
        int cy = (crop.getTop() + crop.getBottom()) / 2 * w / box.getHeight();
        // The code spans four fifths of the crop width in scene pixels, e.g. 300*480/480*4/5 =
        // 240, at half that height. ZXing may return a wider matrix than asked, so the centring
        // below uses the matrix's own size.
        int codeWidth = crop.getWidth() * h / box.getWidth() * 4 / 5;
        BitMatrix bars = new MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, codeWidth, codeWidth / 2);
        int left = cx - bars.getWidth() / 2, top = cy - bars.getHeight() / 2;
        byte[] frame = new byte[w * h * 3 / 2];
        // NV21 holds w*h luma bytes, then w*h/2 interleaved chroma bytes; 128 is neutral chroma,
        // so the frame is grey-scale.
        java.util.Arrays.fill(frame, w * h, frame.length, (byte) 128);
        for (int row = 0; row < w; row++) {
            for (int col = 0; col < h; col++) {
                int x = col - left, y = row - top;
                boolean black = x >= 0 && y >= 0 && x < bars.getWidth() && y < bars.getHeight() && bars.get(x, y);
                // Scene pixel (col, row) goes to sensor x = row, y = h-1-col, which turns the
                // portrait scene 90 degrees into the landscape buffer. Scene (0, 0) lands at x =
                // 0, y = h-1. Bars get luma 0 and everything else 255.
                frame[row + (h - 1 - col) * w] = black ? 0 : (byte) 255;
            }
        }
        return frame;
    }
}
