/*
 * Shows one product picture per entry of a URL array. Each picture loads through the activity's
 * bitmap loader with the product-details size suffix appended. setImgurl must be called before
 * use, because getCount reads the array's length.
 */
package com.solnonex.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.common.Constant;
import com.solnonex.android.utils.SolnonexUtils;
import com.solnonex.android.view.ViewHolder;

public class ProductGalleryAdapter extends SolnonexBaseAdapter {

	private String[] imgurl;
	
	public ProductGalleryAdapter(SolnonexBaseActivity activity) {
		super(activity);
	}

	@Override
	public int getCount() {
		return imgurl.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_gallery, null);
		}
		ImageView product_img = ViewHolder.get(convertView, R.id.product_img);
		
		// Entries without a value skip loading, and the image view is left as it was, not cleared.
		if (SolnonexUtils.hasValue(imgurl[position])) {
			activity.bitmapUtils.display(product_img, imgurl[position]+Constant.PRODUCTDETAILS_SIZE);
		}
		return convertView;
	}

	public void setImgurl(String[] imgurl) {
		this.imgurl = imgurl;
	}

}
