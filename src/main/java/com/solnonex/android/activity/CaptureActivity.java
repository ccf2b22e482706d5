/*
 * Scans barcodes from the camera preview one frame at a time. The camera opens once the surface
 * exists and the activity is resumed, and requestFrame asks for a single preview frame.
 * onPreviewFrame maps the on-screen crop view into frame coordinates and posts the frame to a
 * HandlerThread. There, decode rotates the luminance plane, runs ZXing and posts success or
 * failure to the main-thread handler. A failure requests the next frame; a success vibrates and
 * opens ScanResultActivity with the decoded text.
 */
package com.solnonex.android.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;

/**
 * 扫一扫: 相机预览帧交给解码线程, 扫到条码/二维码后打开扫描结果页
 */
public class CaptureActivity extends SolnonexBaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	@ViewInject(R.id.capture_preview)
	private SurfaceView capture_preview;
	@ViewInject(R.id.capture_container)
	private View capture_container;
	@ViewInject(R.id.capture_crop_view)
	private View capture_crop_view;
	@ViewInject(R.id.capture_scan_line)
	private View capture_scan_line;

	private Camera camera;
	/**
	 * The camera needs the surface, so onResume opens it only if surfaceCreated has already run;
	 * otherwise surfaceCreated opens it later.
	 */
	private boolean hasSurface;
	private HandlerThread decodeThread;
	private Handler decodeHandler;
	private final MultiFormatReader multiFormatReader = new MultiFormatReader();
	/** 当前帧(旋转后)里扫描框的范围; 一次只解一帧, 下一帧在解码失败后才请求 */
	private Rect cropRect;

	/** 主线程: 接收解码结果 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == R.id.decode_succeeded) {
				handleResult((String) msg.obj);
			} else if (msg.what == R.id.decode_failed) {
				requestFrame();
			}
		}
	};

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_capture;
	}

	@Override
	protected void initPageView() {
		capture_preview.getHolder().addCallback(this);
		// Moves the scan line from the top of its parent down to 90% of the parent's height,
		// restarting every 2 seconds.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
				Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
		animation.setDuration(2000);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.RESTART);
		capture_scan_line.startAnimation(animation);
	}

	@Override
	protected void initPageViewListener() {
	}

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new decode thread is made on each resume because onPause quits the old one, and a
		// HandlerThread cannot be started again once quit.
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == R.id.decode) {
					decode((byte[]) msg.obj, msg.arg1, msg.arg2);
				}
			}
		};
		if (hasSurface) {
			initCamera(capture_preview.getHolder());
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		decodeThread.quit();
		// With decodeHandler null, onPreviewFrame drops frames; clearing the main handler throws
		// away results that are already queued.
		decodeHandler = null;
		handler.removeCallbacksAndMessages(null);
		super.onPause();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	private void initCamera(SurfaceHolder holder) {
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
			// 竖屏显示
			camera.setDisplayOrientation(90);
			camera.startPreview();
			requestFrame();
		} catch (Exception e) {
			e.printStackTrace();
			showToast("相机打开失败");
		}
	}

	private void requestFrame() {
		if (camera != null) {
			camera.setOneShotPreviewCallback(this);
		}
	}

	/**
	 * 每一帧预览数据(NV21)从这里进入: 算出扫描框在帧里的位置, 交给解码线程
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (decodeHandler == null) {
			return;
		}
		// For a 1280x720 preview, the portrait frame is 720 wide and 1280 tall; with a container
		// 360 wide and a crop view whose left edge is at 60, the crop starts at x = 60*720/360 =
		// 120.
		Camera.Size size = camera.getParameters().getPreviewSize();
		// 帧是横向的, 转成竖向后宽高互换
		int width = size.height, height = size.width;
		Rect rect = new Rect(0, 0, width, height);
		int cw = capture_container.getWidth(), ch = capture_container.getHeight();
		// Before layout the container reports a size of zero, and a crop lying outside the frame
		// fails intersect; in both cases the whole frame is used.
		if (cw > 0 && ch > 0) {
			Rect crop = new Rect(capture_crop_view.getLeft() * width / cw, capture_crop_view.getTop() * height / ch,
					capture_crop_view.getRight() * width / cw, capture_crop_view.getBottom() * height / ch);
			if (crop.intersect(rect)) {
				rect = crop;
			}
		}
		cropRect = rect;
		// arg1 and arg2 carry the original landscape width and height, which decode needs to index
		// the unrotated data.
		decodeHandler.obtainMessage(R.id.decode, size.width, size.height, data).sendToTarget();
	}

	/**
	 * 解码线程: 亮度平面转 90 度后在扫描框内解码
	 */
	private void decode(byte[] data, int width, int height) {
		// Only width*height bytes are copied, which is the luminance plane that NV21 stores first.
		// The rotation is 90 degrees clockwise: pixel (x, y) moves to row x, column height-1-y. In
		// a 4x2 frame, for example, pixel (0,0) lands at index 1.
		byte[] rotated = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				rotated[x * height + height - y - 1] = data[x + y * width];
			}
		}
		Rect rect = cropRect;
		Result result = null;
		try {
			// The source swaps the dimensions, passing height as width and width as height, to
			// match the portrait coordinates of cropRect.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rotated, height, width,
					rect.left, rect.top, rect.width(), rect.height(), false);
			result = multiFormatReader.decode(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// 这一帧没有可识别的码
		} finally {
			// The reader is reset between frames whether decoding succeeded or not.
			multiFormatReader.reset();
		}
		if (result != null) {
			handler.obtainMessage(R.id.decode_succeeded, result.getText()).sendToTarget();
		} else {
			handler.sendEmptyMessage(R.id.decode_failed);
		}
	}

	private void handleResult(String text) {
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
		Intent intent = new Intent(this, ScanResultActivity.class);
		intent.putExtra("barId", text);
		startActivity(intent);
		finish();
	}
}
