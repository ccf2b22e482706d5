/*
 * Supplies banner image entries to a gallery-style view, one adapter_homegallery item per entry,
 * and loads each image URL with Constant.TOPBANNER_SIZE appended. The length of the array from
 * setBannerList is the item count, so that array must be set before the view calls getCount.
 */
package com.solnonex.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.Constant;
import com.solnonex.android.model.HomeBean;
import com.solnonex.android.view.ViewHolder;

/**
 * 类说明:   首页广告图片滚动Gallery适配器
 */
public class HomeGalleryAdapter extends SolnonexBaseAdapter {
	
	private HomeBean.BannerImageList[] bannerImageList;
	
	public HomeGalleryAdapter(SolnonexBaseActivity activity) {
		super(activity);
	}

	@Override
	public int getCount() {
		return bannerImageList.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_homegallery, null);
		}
		ImageView topic_img = ViewHolder.get(convertView, R.id.topic_img);
		// An empty or null URL skips the load, and the image view keeps whatever it last showed;
		// for a recycled view that is an earlier banner.
		if (!TextUtils.isEmpty(bannerImageList[position].getImageurl())) {
			activity.bitmapUtils.display(topic_img, bannerImageList[position].getImageurl()+Constant.TOPBANNER_SIZE);
		}
		return convertView;
	}

	public void setBannerList(HomeBean.BannerImageList[] bannerList) {
		this.bannerImageList = bannerList;
	}

}
