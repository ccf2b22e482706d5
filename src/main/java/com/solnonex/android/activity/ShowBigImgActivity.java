/*
 * Shows a swipeable full-screen gallery of the images whose URLs arrive in the "imgUrl" string
 * list extra. initPageView creates the pager and adds it to the layout. process then reads the
 * extra and attaches SamplePagerAdapter, so the adapter's page count and page contents both come
 * from that list. Each page is a PhotoView filled through bitmapUtils, and a tap on any photo
 * closes the screen.
 */
package com.solnonex.android.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.view.photoview.HackyViewPager;
import com.solnonex.android.view.photoview.PhotoView;
import com.solnonex.android.view.photoview.PhotoViewAttacher;

import java.util.ArrayList;

/**
 * @ClassName: ShowBigImgActivity
 * @Description: 显示大图
 */
public class ShowBigImgActivity extends SolnonexBaseActivity {
	private RelativeLayout rl_layout;
	private HackyViewPager mViewPager;

	/**
	 * Filled from the intent in process and read by the adapter for both the page count and each
	 * page's address.
	 */
	private ArrayList<String> imgUrl;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_showbigimg;
	}

	@Override
	protected void initPageView() {
		rl_layout = findViewById(R.id.rl_layout);
		// The pager is built in code and added to rl_layout rather than inflated from the layout
		// file, so it exists before process attaches the adapter.
		mViewPager = new HackyViewPager(this);
		rl_layout.addView(mViewPager);
	}

	@Override
	protected void initPageViewListener() {

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			imgUrl = getIntent().getStringArrayListExtra("imgUrl");
		}
		mViewPager.setAdapter(new SamplePagerAdapter(this));
	}

	public class SamplePagerAdapter extends PagerAdapter {

		public SamplePagerAdapter(ShowBigImgActivity showBigImgActivity) {
		}

		@Override
		public int getCount() {
			return imgUrl.size();
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			PhotoView photoView = new PhotoView(container.getContext());
			// Loading is handed to bitmapUtils with "_430" appended to the list entry, e.g.
			// "a.jpg" is requested as "a.jpg_430".
			bitmapUtils.display(photoView, imgUrl.get(position) + "_430");
			// Now just add PhotoView to ViewPager and return it
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			photoView.setOnPhotoTapListener(new PhotoTapListener());
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem added to the container.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// This works because instantiateItem returns the PhotoView itself as the page's key
			// object.
			return view == object;
		}

	}

	private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

		@Override
		public void onPhotoTap(View view, float x, float y) {
			// A tap anywhere on the photo ends the activity and returns to the previous screen.
			finish();
		}
	}

}
