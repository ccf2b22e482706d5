/*
 * Shows a guide of three full-screen pages in a ViewPager, with a row of dots and a start button
 * that appears only on the last page. initData builds the page views and dots. It must run before
 * the adapter is set, because the adapter serves views straight from the views list. Pressing
 * start stores false under "ver100" in the "isFirstLand" preferences, opens
 * FragmentControlActivity and closes the guide.
 */
package com.solnonex.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;

import java.util.ArrayList;

public class GuideActivity extends SolnonexBaseActivity {
    private ViewPager viewPager;
	private ArrayList<View> views = new ArrayList<View>();
	private Button start_btn;
	private LinearLayout point_lay;
	float startx =0;
	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_guide;
	}

	@Override
	protected void initPageView() {
		viewPager = findViewById(R.id.viewpager_help);
		start_btn = findViewById(R.id.start_btn);
		point_lay = findViewById(R.id.point_lay);
	}

	@Override
	protected void initPageViewListener() {
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// All dots are reset and then the selected one is highlighted. Indexing point_lay
				// by page works because initData adds one dot per view.
				for (int i = 0; i < views.size(); i++) {
					point_lay.getChildAt(i).setBackgroundResource(
							R.drawable.carosel2);
				}
				point_lay.getChildAt(position).setBackgroundResource(
						R.drawable.carosel1);
				// With three pages the button shows only at position 2.
				if (position == views.size() - 1) {
					start_btn.setVisibility(View.VISIBLE);
				} else {
					start_btn.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		start_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences share = getSharedPreferences("isFirstLand",
						MODE_PRIVATE);
				// commit writes synchronously, so the value is stored before the next screen
				// starts.
				share.edit().putBoolean("ver100", false).commit();
				Intent intent = new Intent(GuideActivity.this,
						FragmentControlActivity.class);
				startActivity(intent);
				// Finishing keeps Back from returning to the guide.
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		initData();
		GuideAdapter adapter = new GuideAdapter();
		viewPager.setAdapter(adapter);
	}

	private void initData() {
		int[] pic = { R.drawable.yindao1, R.drawable.yindao2,
				R.drawable.yindao3 };
		// Colours pair with pic by index. The loop runs pic.length times, so this array needs at
		// least as many entries.
		int[] pciColor = { 0xFF6BBF5F, 0xFFFF8F4D, 0xFF5FA0C0 };
		for (int i = 0; i < pic.length; i++) {
			View v = getLayoutInflater().inflate(R.layout.item_guide,
					null);
			ImageView img = v.findViewById(R.id.img);
			ImageView img_bg = v.findViewById(R.id.img_bg);
			img.setBackgroundResource(pic[i]);
			img_bg.setBackgroundColor(pciColor[i]);
			views.add(v);
		}
		// 加小圆点
		for (int i = 0; i < views.size(); i++) {
			ImageView image = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// A 10-pixel right margin separates the dots.
			params.setMargins(0, 0, 10, 0);
			image.setLayoutParams(params);
			image.setBackgroundResource(R.drawable.carosel2);
			point_lay.addView(image);
		}
		// onPageSelected is not called for the starting page, so the first dot is highlighted
		// here.
		point_lay.getChildAt(0).setBackgroundResource(R.drawable.carosel1);
	}

	/**
	 * Serves the prebuilt views. instantiateItem adds a view and returns that same view as its
	 * key, which is why isViewFromObject compares identity. destroyItem removes the view, but the
	 * views list keeps it for reuse.
	 */
	class GuideAdapter extends PagerAdapter {
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved; process rebuilds the pages each time.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
