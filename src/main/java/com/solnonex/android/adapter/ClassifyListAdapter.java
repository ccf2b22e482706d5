/*
 * Shows an array of category names and highlights the row at the selected index with a white
 * background and orange text; all other rows get the background color and black text. The owner
 * supplies the array through setData and moves the highlight through setPos. pos starts at 0, so
 * the first row is highlighted until it is changed.
 */
package com.solnonex.android.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnonex.android.R;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.model.ClassifyBean;
import com.solnonex.android.view.ViewHolder;

public class ClassifyListAdapter extends SolnonexBaseAdapter {
	
	private ClassifyBean.Data[] data;
	/**
	 * Selected row index; a value outside 0 to length-1 simply leaves no row highlighted.
	 */
	private int pos = 0;
	public ClassifyListAdapter(SolnonexBaseActivity activity) {
		super(activity);
	}
	
	@Override
	public int getCount() {
		// data must be set before this is called, because a null array throws here.
		return data.length;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.adapter_classifylist, null);
		}
		TextView classifyName_text = ViewHolder.get(convertView, R.id.classifyName_text);
		RelativeLayout classify_bg = ViewHolder.get(convertView, R.id.classify_bg);
		classifyName_text.setText(data[position].getNames());
		// Both branches set the background and text color, so a recycled row never keeps the
		// highlight of its earlier position.
		if (pos == position) {
			classify_bg.setBackgroundColor(activity.getResources().getColor(R.color.white));
			classifyName_text.setTextColor(activity.getResources().getColor(R.color.orange));
		} else{
			classify_bg.setBackgroundColor(activity.getResources().getColor(R.color.background));
			classifyName_text.setTextColor(activity.getResources().getColor(R.color.black));
		}
		return convertView;
	}

	public void setData(ClassifyBean.Data[] data) {
		this.data = data;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}
	
	
}
