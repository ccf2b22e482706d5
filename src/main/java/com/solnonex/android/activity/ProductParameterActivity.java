/*
 * Lists product parameters as name and value rows. process reads the list of maps passed in the
 * parameterList Intent extra, and the inner adapter reads the canname and canvalue keys of each
 * map to fill one row. The left button closes the page and the right button opens
 * FragmentControlActivity with pageTag 0 and then finishes.
 */
package com.solnonex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.solnonex.android.R;
import com.solnonex.android.adapter.SolnonexBaseAdapter;
import com.solnonex.android.base.SolnonexBaseActivity;
import com.solnonex.android.view.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class ProductParameterActivity extends SolnonexBaseActivity {
	@ViewInject(R.id.listView)
	private ListView listView;
	private ArrayList<HashMap<String, String>> parameterList;

	@Override
	protected void initPageView() {
		((ImageView) findViewById(R.id.left_img)).setBackgroundResource(R.drawable.topbar_back);
		((ImageView) findViewById(R.id.right_img)).setBackgroundResource(R.drawable.topbar_home);
		((TextView) findViewById(R.id.title_text)).setText("商品参数");
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(ProductParameterActivity.this, FragmentControlActivity.class);
				intent.putExtra("pageTag", 0);
				startActivity(intent);
				finish();

			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_productparameter;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		if (getIntent() != null) {
			// The extra is cast without a check; if it is absent the list stays null and no
			// adapter is set, so the list shows nothing.
			parameterList = (ArrayList<HashMap<String, String>>) getIntent().getSerializableExtra("parameterList");
		}
		if (parameterList != null) {
			// The adapter reads the outer parameterList field directly, so it is only created once
			// that field is known to be non-null.
			ListViewAdapter adapter = new ListViewAdapter(this);
			listView.setAdapter(adapter);
		}
	}

	class ListViewAdapter extends SolnonexBaseAdapter {
		public ListViewAdapter(SolnonexBaseActivity activity) {
			super(activity);
		}

		@Override
		public int getCount() {
			// The row count follows the list size, so each map becomes exactly one row.
			return parameterList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A row is inflated only when no recycled view is passed in; recycled rows are
				// refilled below.
				convertView = activity.getLayoutInflater().inflate(R.layout.adapter_productparameter, null);
			}
			TextView canname_text = ViewHolder.get(convertView, R.id.canname_text);
			TextView canvalue_text = ViewHolder.get(convertView, R.id.canvalue_text);
			// A map {canname: "Weight", canvalue: "2kg"} shows "Weight : " in the first column and
			// "2kg" in the second.
			canname_text.setText(parameterList.get(position).get("canname") + " : ");
			canvalue_text.setText(parameterList.get(position).get("canvalue"));
			return convertView;
		}
	}
}
