/*
 * Renders menu entries as adapter_mylist rows, each showing its name from getMname and an icon
 * loaded from getImg with no suffix added. setListmenu stores the array by reference and must be
 * called before the list view asks for getCount.
 */
package com.solnonex.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.ListMenuBean;
import com.solnonex.android.view.ViewHolder;

public class ListMenuAdapter extends SolnonexBaseAdapter {
	
	private ListMenuBean.Data[] listmenu;

	public ListMenuAdapter(SolnonexBaseActivity activity) {
		super(activity);
	}

	@Override
	public int getCount() {
		return listmenu.length;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when none is recycled; on a reused row both the text and the
			// image are set again below.
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_mylist, null);
		}
		ImageView icon_img = ViewHolder.get(convertView, R.id.icon_img);
		TextView iconname_text = ViewHolder.get(convertView, R.id.iconname_text);
		iconname_text.setText(listmenu[position].getMname());
		activity.bitmapUtils.display(icon_img , listmenu[position].getImg());
		return convertView;
	}

	public void setListmenu(ListMenuBean.Data[] listmenu) {
		this.listmenu = listmenu;
	}

}
