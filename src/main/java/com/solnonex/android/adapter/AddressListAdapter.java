/*
 * Renders delivery-address rows from the list given through setAddresslist. A row shows the
 * default marker when its getDefaultAddress is "1". When type is non-zero, the row shows an edit
 * area whose clicks go to the host activity, which must then be an AddressListActivity. It also
 * shows a checkbox that is ticked when the row's dzid equals the one from setDzid. The area name
 * is split on bars, and up to three of its parts are joined with two spaces and placed ahead of
 * the street address.
 */
package com.solnonex.android.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonex.android.R;
import com.solnonex.android.activity.AddressListActivity;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.AddressListBean;
import com.solnonex.android.view.ViewHolder;

import java.util.ArrayList;

/**
 * @ClassName: AddressListAdapter
 * @Description: 收获地址列表适配器
 */
public class AddressListAdapter extends SolnonexBaseAdapter {
	private ArrayList<AddressListBean.ListHarvestAddress> addresslist;
	/**
	 * Scratch values shared by every row; they are reset at the start of each row's area parsing.
	 */
	private String provCityConty[], provcity;
	/**
	 * 0 shows the arrow and hides the edit area; any other value shows the edit area and the
	 * checkbox.
	 */
	private int type = 0;
	private String dzid;

	public AddressListAdapter(SolnonexBaseActivity actvity) {
		super(actvity);
	}

	@Override
	public int getCount() {
		return addresslist.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.adapter_addresslist, null);
		}
		TextView name_text = ViewHolder.get(convertView, R.id.name_text);
		TextView phone_text = ViewHolder.get(convertView, R.id.phone_text);
		TextView province_text = ViewHolder.get(convertView,
				R.id.province_text);
		TextView city_text = ViewHolder.get(convertView, R.id.city_text);
		TextView default_text = ViewHolder.get(convertView,
				R.id.default_text);
		ImageView arrow_img = ViewHolder.get(convertView, R.id.arrow_img);
		RelativeLayout editbtn_rl = ViewHolder.get(convertView, R.id.editbtn_rl);
		ImageView checkbox_img = ViewHolder.get(convertView, R.id.checkbox_img);

		if ("1".equals(addresslist.get(position).getDefaultAddress())) {
			default_text.setVisibility(View.VISIBLE);
		} else {
			default_text.setVisibility(View.GONE);
		}
		if (type == 0) {
			arrow_img.setVisibility(View.VISIBLE);
			editbtn_rl.setVisibility(View.GONE);
		} else {
			// 设置position
			editbtn_rl.setTag(position);
			arrow_img.setVisibility(View.GONE);
			editbtn_rl.setVisibility(View.VISIBLE);
			// The row position stored as the tag lets a click on the edit area be traced back to
			// its row.
			editbtn_rl.setOnClickListener((AddressListActivity)activity);
			checkbox_img.setVisibility(View.VISIBLE);
			// equals is called on the row's id, so a null dzid from setDzid leaves every row
			// unchecked.
			if (addresslist.get(position).getDzid().equals(dzid)) {
				checkbox_img.setBackgroundResource(R.drawable.checkbox_checked);
			} else {
				checkbox_img.setBackgroundResource(R.drawable.checkbox_unchecked);
			}
		}
		// "[|]" matches a literal bar; a bare "|" would split between every character. "A|B|C"
		// gives ["A","B","C"]. An empty area name shows no area, not the previous row's.
		provCityConty = null;
		// provcity is cleared so that a row with no area name shows no leftover text from an
		// earlier row.
		provcity = "";
		if (!TextUtils.isEmpty(addresslist.get(position).getProvCityContyName()))
			provCityConty = addresslist.get(position).getProvCityContyName()
					.split("[|]");
		name_text.setText(addresslist.get(position).getUserAddress());
		phone_text.setText(addresslist.get(position).getPhone());
		if (provCityConty != null) {
			// Parts after the third are dropped, e.g. "A|B|C|D" shows "A  B  C".
			if (provCityConty.length > 2) {
				provcity = provCityConty[0] + "  "
						+ provCityConty[1] + "  " + provCityConty[2];
			} else if (provCityConty.length > 1) {
				// Only the two-part case writes city_text; e.g. "A|B" sets city_text to "B" and
				// provcity to "A  B".
				city_text.setText(provCityConty[1]);
				provcity = provCityConty[0] + "  " + provCityConty[1];
			} else if(provCityConty.length > 0){
				provcity = provCityConty[0];
			}
		}
		// With no area name provcity is "", so the text starts with two spaces, e.g. "  Road 5".
		province_text.setText(provcity + "  " + addresslist.get(position).getHavAddress());

		return convertView;
	}

	public void setAddresslist(ArrayList<AddressListBean.ListHarvestAddress> addresslist) {
		this.addresslist = addresslist;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDzid(String dzid) {
		this.dzid = dzid;
	}
}
