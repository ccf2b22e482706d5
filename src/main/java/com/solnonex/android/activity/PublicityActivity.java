/*
 * Splash screen that shows an image and then moves on after three seconds. process starts a thread
 * that sleeps 3000 ms and sends message 1 to the handler, which uses the "ver100" flag in the
 * "isFirstLand" preferences to open either GuideActivity or FragmentControlActivity, and then
 * finishes. onDestroy sets isDestroy so that a message arriving after the screen is gone does
 * nothing.
 */
package com.solnonex.android.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;

/**
 * 欢迎页
 * 
 * @Title: PublicityActivity.java
 * @Package com.solnonex.android.activity
 */
public class PublicityActivity extends SolnonexBaseActivity {
	private ImageView publicityImage;
	/**
	 * Static, so a bitmap set before launch replaces the default start picture; null means the
	 * default is used.
	 */
	public static Bitmap bitmap = null;
	boolean isDestroy = false;
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isDestroy) {
				return;
			}
			if (msg.what == 1) {
				// 判定用户是否第一次登陆
				boolean isFirstLand = getSharedPreferences("isFirstLand", MODE_PRIVATE).getBoolean("ver100", true);
				
				if (isFirstLand) {// 如果是第一次登陆
					Intent intent = new Intent(PublicityActivity.this, GuideActivity.class);
					startActivity(intent);
					finish();
				} else {// 如果不是第一次登陆直接跳转到主页
					Intent intent = new Intent(PublicityActivity.this, FragmentControlActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}
	};

	@Override
	protected void initPageView() {
		publicityImage = ((ImageView) findViewById(R.id.start_img));
	}

	@Override
	protected void initPageViewListener() {
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_index;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		RunnableTime();

		// 设置图片 bitmap!=null 有图片 ? 加载这个图片 : 加载默认图片
		if (bitmap != null) {
			publicityImage.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
		} else {
			publicityImage.setBackgroundResource(R.drawable.start_pic);
		}
	}

	@Override
	protected void onDestroy() {
		isDestroy = true;// 已离开欢迎页, 延迟到时不再跳转
		super.onDestroy();
	}

	/**
	 * 延迟跳转
	 */
	private void RunnableTime() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
					// An interrupted sleep is only logged, and the message is still sent right
					// away.
					e.printStackTrace();
				}
				handler.sendEmptyMessage(1);
			}
		}).start();
	}
}
